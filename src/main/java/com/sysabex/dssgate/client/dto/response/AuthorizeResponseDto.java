package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.model.Account;

import java.util.List;

/**
 * Answer to authorizeClient / authorizeClientResult. When the flow type is neither
 * CONTINUE_LOGIN, EXIT nor NONE, url is the web login page to open.
 */
public class AuthorizeResponseDto extends BaseLoginResponseDto {

	/**
	 * Instances saved with the session are read back only while this value stays the same.
	 * Changing it makes Java deserialization of earlier saved objects fail.
	 */
	public static final long	serialVersionUID	= -6317486254590912311L;

	public String				url;

	/** The accounts remembered on this device, with SHOW_ACCOUNT_LIST. */
	public List<Account>		accountList;

	public List<Account> getAccountList() {
		return accountList;
	}

	public void setAccountList(List<Account> accountList) {
		this.accountList = accountList;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// The account list is left out. The token and secret arrive already masked from
		// super.toString().
		return "AuthorizeResponseDto [url=" + url + ", " + super.toString() + ", resultStatus=" + resultStatus + "]";
	}
}

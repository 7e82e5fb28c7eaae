/*
 * Response carrying a list of Account entries, null until set; toString prints the list through
 * each element's own toString, followed by resultStatus.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;
import com.sysabex.dssgate.client.model.Account;

import java.util.List;

public class GetAccountListResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= 1L;

	public List<Account>		accountList;

	public List<Account> getAccountList() {
		return accountList;
	}

	public void setAccountList(List<Account> accountList) {
		this.accountList = accountList;
	}

	@Override
	public String toString() {
		return "GetAccountListResponseDto [accountList=" + accountList + ", resultStatus=" + resultStatus + "]";
	}
}

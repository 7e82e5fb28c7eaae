/*
 * Holds the account id, email and msisdn returned by a seamless token validation. Each is a public
 * string with a getter and setter.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class SeamlessTokenValidateResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= -1699223853313336867L;
	public String				accountId;
	public String				email;
	public String				msisdn;

	public String getAccountId() {
		return accountId;
	}

	public String getEmail() {
		return email;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	@Override
	public String toString() {
		// Lists the fields in the reverse of their declaration order. Unset fields print as the
		// text null.
		return "SeamlessTokenValidateResponseDto [msisdn=" + msisdn + ", email=" + email + ", accountId=" + accountId + "]";
	}

}

/*
 * Request body for a new user: region code id, msisdn, email, password and a Google account flag.
 * regionCodeId is a primitive int, so it is 0 when never set, and googleAccount defaults to false.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

public class RegisterUserInfoRequestDto extends BaseRequestDto {

	public static final long serialVersionUID = 1L;

	public int regionCodeId;
	public String msisdn;
	public String email;
	public String password;
	public boolean googleAccount;

	public int getRegionCodeId() {
		return regionCodeId;
	}

	public void setRegionCodeId(final int regionCodeId) {
		this.regionCodeId = regionCodeId;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(final String msisdn) {
		this.msisdn = msisdn;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public boolean isGoogleAccount() {
		return googleAccount;
	}

	public void setGoogleAccount(final boolean googleAccount) {
		this.googleAccount = googleAccount;
	}

	@Override
	public String toString() {
		// Only the password is masked; msisdn and email appear in the output unchanged.
		return "RegisterUserInfoRequestDto [" + " regionCodeId=" + regionCodeId + " msisdn=" + msisdn + " email=" + email + " password=" + (password != null ? "***" : null) + " googleAccount=" + googleAccount + "]";
	}
}

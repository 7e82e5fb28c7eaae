/*
 * Result of validating a login token. It identifies the account by id, email and msisdn, and adds
 * the login type, region code, country ISO code and the mobileConnectUserInfo JSON tree. Every
 * field is a public, nullable value with a plain getter and setter, and no check ties the fields
 * to one another.
 */
package com.sysabex.dssgate.client.dto.response;

import com.fasterxml.jackson.databind.JsonNode;
import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class ValidateLoginTokenResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= -1699223853913536867L;

	public String				accountId;
	public String				email;
	public String				msisdn;
	/**
	 * Kept as an untyped Jackson JsonNode, so any JSON shape is accepted and callers must read its
	 * members by name.
	 */
	public JsonNode				mobileConnectUserInfo;
	public String				loginType;

	/**
	 * Region code and country ISO code are separate strings. Neither is derived from the other
	 * here.
	 */
	public String				regionCode;

	public String				countryIsoCode;

	public String getAccountId() {
		return accountId;
	}

	public String getCountryIsoCode() {
		return countryIsoCode;
	}

	public String getEmail() {
		return email;
	}

	public String getLoginType() {
		return loginType;
	}

	public JsonNode getMobileConnectUserInfo() {
		return mobileConnectUserInfo;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setCountryIsoCode(String countryIsoCode) {
		this.countryIsoCode = countryIsoCode;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setMobileConnectUserInfo(JsonNode mobileConnectUserInfo) {
		this.mobileConnectUserInfo = mobileConnectUserInfo;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	@Override
	public String toString() {
		// Leaves out mobileConnectUserInfo, so the JSON tree never appears in this text. The other
		// six fields print with no space after each comma.
		return "ValidateLoginTokenResponseDto [msisdn=" + msisdn + ",email=" + email + ",loginType=" + loginType + ",accountId=" + accountId + ",regionCode=" + regionCode + ",countryIsoCode=" + countryIsoCode
				+ "]";
	}
}

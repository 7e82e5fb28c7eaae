/*
 * Input for choosing a login type. It holds an email or an msisdn with a region id and country ISO
 * code, the raw entered text, a captcha, and flags for GSM login, password login and remember-me.
 * It is a plain bean whose setters store values unchanged; only toString reads every field, going
 * through the getters.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

public class GetLoginTypeRequestDto extends BaseRequestDto {

	/**
	 * This is the same numeric value used as serialVersionUID by ChangePasswordRequestDto.
	 */
	public static final long serialVersionUID = 109225707526131363L;

	public String captcha;
	public String email;
	public String emailEntry;
	public String gsmEntry;
	/**
	 * Uses the Boolean wrapper, so it can also be null when never set. The other two flags are
	 * primitives and default to false.
	 */
	public Boolean isGSMLogin;
	public boolean loginWithPassword;
	public String msisdn;
	public String msisdnCountryIsoCode;
	/**
	 * Defaults to 0 when no region has been chosen.
	 */
	public int regionCodeId;
	public boolean rememberMe;

	public String getCaptcha() {
		return captcha;
	}

	public String getEmail() {
		return email;
	}

	public String getEmailEntry() {
		return emailEntry;
	}

	public String getGsmEntry() {
		return gsmEntry;
	}

	/**
	 * Returns the wrapper as it is, without unboxing, so a null value reaches the caller without
	 * an exception. Bean introspection sees this property as isGSMLogin.
	 */
	public Boolean getIsGSMLogin() {
		return isGSMLogin;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public String getMsisdnCountryIsoCode() {
		return msisdnCountryIsoCode;
	}

	public int getRegionCodeId() {
		return regionCodeId;
	}

	public boolean isLoginWithPassword() {
		return loginWithPassword;
	}

	public boolean isRememberMe() {
		return rememberMe;
	}

	public void setCaptcha(final String captcha) {
		this.captcha = captcha;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setEmailEntry(final String emailEntry) {
		this.emailEntry = emailEntry;
	}

	public void setGsmEntry(final String gsmEntry) {
		this.gsmEntry = gsmEntry;
	}

	public void setIsGSMLogin(final Boolean isGSMLogin) {
		this.isGSMLogin = isGSMLogin;
	}

	public void setLoginWithPassword(final boolean loginWithPassword) {
		this.loginWithPassword = loginWithPassword;
	}

	public void setMsisdn(final String msisdn) {
		this.msisdn = msisdn;
	}

	public void setMsisdnCountryIsoCode(final String msisdnCountryIsoCode) {
		this.msisdnCountryIsoCode = msisdnCountryIsoCode;
	}

	public void setRegionCodeId(final int regionCodeId) {
		this.regionCodeId = regionCodeId;
	}

	public void setRememberMe(final boolean rememberMe) {
		this.rememberMe = rememberMe;
	}

	@Override
	public String toString() {
		// Prints every field, including the captcha. An unset isGSMLogin shows as null, and an
		// unset regionCodeId shows as 0.
		return "GetLoginTypeRequestDto [ email=" + getEmail() + " msisdn=" + getMsisdn() + " regionCodeId="
				+ getRegionCodeId() + " rememberMe=" + isRememberMe() + " captcha=" + getCaptcha() + " isGSMLogin="
				+ getIsGSMLogin() + " loginWithPassword=" + isLoginWithPassword() + " msisdnCountryIsoCode="
				+ getMsisdnCountryIsoCode() + " gsmEntry=" + getGsmEntry() + " emailEntry=" + getEmailEntry() + "]";
	}

}

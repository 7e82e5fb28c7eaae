/*
 * Request for verifying a phone line. It carries an msisdn with its region id and country ISO
 * code, a captcha, and a password given either as plain text or as a SealedObject. It is a plain
 * bean with no validation, and its setters store values unchanged.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

import javax.crypto.SealedObject;

public class GsmVerificationRequestDto extends BaseRequestDto {

	public static final long serialVersionUID = 7973669232985057787L;

	public String captcha;
	public String msisdn;
	public String msisdnCountryIsoCode;
	public String password;
	public SealedObject passwordSealed;
	/**
	 * Being a primitive int, this defaults to 0 when never set.
	 */
	public int regionCodeId;
	public boolean loginWithPassword;

	public String getCaptcha() {
		return captcha;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public String getMsisdnCountryIsoCode() {
		return msisdnCountryIsoCode;
	}

	public String getPassword() {
		return password;
	}

	public SealedObject getPasswordSealed() {
		return passwordSealed;
	}

	public int getRegionCodeId() {
		return regionCodeId;
	}

	public void setCaptcha(final String captcha) {
		this.captcha = captcha;
	}

	public void setMsisdn(final String msisdn) {
		this.msisdn = msisdn;
	}

	public void setMsisdnCountryIsoCode(final String msisdnCountryIsoCode) {
		this.msisdnCountryIsoCode = msisdnCountryIsoCode;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public void setPasswordSealed(final SealedObject passwordSealed) {
		this.passwordSealed = passwordSealed;
	}

	public void setRegionCodeId(final int regionCodeId) {
		this.regionCodeId = regionCodeId;
	}

	@Override
	public String toString() {
		// Reports only msisdn, regionCodeId and msisdnCountryIsoCode. The password, the sealed
		// password and the captcha are left out of the text.
		return "GsmVerificationRequestDto [msisdn=" + msisdn + ", regionCodeId=" + regionCodeId
				+ ", msisdnCountryIsoCode=" + msisdnCountryIsoCode + "]";
	}

}

/*
 * Response data for a password login. It adds a captcha flag to the login fields inherited from
 * the base login response, and toString prints all of them in one line.
 */
package com.sysabex.dssgate.client.dto.response;

public class PasswordLoginResponseDto extends BaseLoginResponseDto {

	public static final long	serialVersionUID	= 1099469632657970355L;

	/**
	 * Exposed both as a public field and through the getter and setter. It stays false unless set.
	 */
	public boolean				showCaptcha;

	public boolean getShowCaptcha() {
		return showCaptcha;
	}

	public void setShowCaptcha(boolean showCaptcha) {
		this.showCaptcha = showCaptcha;
	}

	@Override
	public String toString() {
		return "PasswordLoginResponseDto [loginToken=" + getLoginToken() + " clientSecret=" + getClientSecret() + " email="
				+ getEmail() + " msisdn=" + getMsisdn() + " regionCodeId=" + getRegionCodeId() + " showCaptcha="
				+ showCaptcha + "]";
	}

}

/*
 * Request body holding a password and a captcha answer, both null until set.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

public class PasswordLoginRequestDto extends BaseRequestDto {

	public static final long serialVersionUID = 1L;

	public String password;
	public String captcha;

	public String getPassword() {
		return password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(final String captcha) {
		this.captcha = captcha;
	}

	@Override
	public String toString() {
		// The password is masked as *** when present; the captcha prints as it is.
		return "PasswordLoginRequestDto [" + " password=" + (password != null ? "***" : null) + " captcha=" + captcha + "]";
	}
}

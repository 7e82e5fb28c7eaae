/*
 * Holds a captcha answer and a code entered as separate parts in smsCode. getOtp joins those parts
 * into one string and rejects input of the wrong shape.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

import org.apache.commons.lang3.StringUtils;

public class EmailOtpRequestDTO extends BaseRequestDto {

	public static final long serialVersionUID = 4646922633647652340L;

	public String captcha;

	public String[] smsCode;

	public String getCaptcha() {
		return captcha;
	}

	/**
	 * Returns the joined code only when the array has exactly four elements and at least one of
	 * them is non-empty. For example, {"1","2","3","4"} gives "1234", while a null array, three
	 * parts, or four empty strings give null.
	 */
	public String getOtp() {
		if (!StringUtils.isAllEmpty(smsCode) && smsCode.length == 4) {
			return String.join("", smsCode);
		}
		return null;
	}

	public void setCaptcha(final String captcha) {
		this.captcha = captcha;
	}

	public void setSmsCode(final String[] smsCode) {
		this.smsCode = smsCode;
	}

	@Override
	public String toString() {
		return "EmailOtpRequestDTO [otp=" + getOtp() + ", captcha=" + captcha + "]";
	}

}

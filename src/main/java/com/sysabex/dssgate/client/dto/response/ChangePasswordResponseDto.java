package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class ChangePasswordResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= 1L;

	/**
	 * Set when the server wants the change to be repeated with a captcha.
	 */
	public boolean				showCaptcha;

	/**
	 * The flag is a primitive, so an answer without it reads as false.
	 */
	public boolean getShowCaptcha() {
		return showCaptcha;
	}

	public void setShowCaptcha(boolean showCaptcha) {
		this.showCaptcha = showCaptcha;
	}

	@Override
	public String toString() {
		// Only the captcha flag and the result status are printed.
		return "ChangePasswordResponseDto [showCaptcha=" + showCaptcha + ", resultStatus=" + resultStatus + "]";
	}
}

package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class GetLoginTypeResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= 1L;

	/**
	 * Set when the login type must be asked again with a captcha.
	 */
	public boolean				showCaptcha;

	/**
	 * Detail of the login type, such as the address of the next login page.
	 */
	public String				loginTypeDetail;

	/**
	 * The flag is a primitive, so an answer without it reads as false.
	 */
	public boolean getShowCaptcha() {
		return showCaptcha;
	}

	public void setShowCaptcha(boolean showCaptcha) {
		this.showCaptcha = showCaptcha;
	}

	public String getLoginTypeDetail() {
		return loginTypeDetail;
	}

	public void setLoginTypeDetail(String loginTypeDetail) {
		this.loginTypeDetail = loginTypeDetail;
	}

	@Override
	public String toString() {
		// loginTypeDetail is printed in full, including any page address it holds.
		return "GetLoginTypeResponseDto [showCaptcha=" + showCaptcha + ", loginTypeDetail=" + loginTypeDetail
				+ ", resultStatus=" + resultStatus + "]";
	}
}

/*
 * Response to starting a password reset. It holds one URL string beside the inherited response
 * fields.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class PasswordResetStartResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= 8825704136940340928L;
	/**
	 * Null unless set directly or through the setter, in which case toString prints the text null
	 * for it.
	 */
	public String				mcUrl;

	public PasswordResetStartResponseDto() {
	}

	public String getMcUrl() {
		return mcUrl;
	}

	public void setMcUrl(String mcUrl) {
		this.mcUrl = mcUrl;
	}

	@Override
	public String toString() {
		return "PasswordResetStartResponseDto [mcUrl=" + mcUrl + "]";
	}
}

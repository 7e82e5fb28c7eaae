/*
 * Update-my-info response with one URL string. Unlike most of the sibling responses here, its
 * toString also prints the inherited result status.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class UpdateMyInfoResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= 916146124038938100L;
	/**
	 * Null unless set through the setter or directly on the field.
	 */
	public String				mcUrl;

	public String getMcUrl() {
		return mcUrl;
	}

	public void setMcUrl(String mcUrl) {
		this.mcUrl = mcUrl;
	}

	@Override
	public String toString() {
		return "UpdateMyInfoResponseDto [mcUrl=" + mcUrl + ", getResultStatus()=" + getResultStatus() + "]";
	}
}

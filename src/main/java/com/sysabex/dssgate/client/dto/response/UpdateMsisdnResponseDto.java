/*
 * Update-msisdn response carrying one URL string next to the inherited response fields.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class UpdateMsisdnResponseDto extends BaseResponseDto {
	public static final long	serialVersionUID	= -3289367480643754359L;
	/**
	 * Public field with matching accessors. It stays null when no URL is set.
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
		return "UpdateEmailResponseDto [mcUrl" + mcUrl + "]";
	}

}

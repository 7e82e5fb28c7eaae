/*
 * Request body with an msisdn and its region code id; regionCodeId is an int, so it is 0 until
 * set, and toString prints both fields unmasked.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

public class UpdateMsisdnRequestDto extends BaseRequestDto {

	public static final long serialVersionUID = 1L;

	public String msisdn;
	public int regionCodeId;

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(final String msisdn) {
		this.msisdn = msisdn;
	}

	public int getRegionCodeId() {
		return regionCodeId;
	}

	public void setRegionCodeId(final int regionCodeId) {
		this.regionCodeId = regionCodeId;
	}

	@Override
	public String toString() {
		return "UpdateMsisdnRequestDto [" + " msisdn=" + msisdn + " regionCodeId=" + regionCodeId + "]";
	}
}

/*
 * Answer type of the mcResult call in DGService; its toString joins the parent's text with
 * resultStatus.
 */
package com.sysabex.dssgate.client.dto.response;

public class McLoginResultResponseDto extends BaseLoginResponseDto {

	public static final long	serialVersionUID	= 1L;

	@Override
	public String toString() {
		return "McLoginResultResponseDto [" + super.toString() + ", resultStatus=" + resultStatus + "]";
	}
}

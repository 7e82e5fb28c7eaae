/*
 * Empty response type. The explicit no-argument constructor does nothing, and toString leaves out
 * all inherited fields.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class SaveDigitalIdResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= 3700070291570923117L;

	public SaveDigitalIdResponseDto() {
	}

	@Override
	public String toString() {
		return "SaveDigitalIdResponseDto ["
				+ "]";
	}

}

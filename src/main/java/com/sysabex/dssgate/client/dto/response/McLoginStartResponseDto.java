/*
 * Answer DTO with no fields of its own; toString prints the inherited resultStatus under this
 * class's name.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class McLoginStartResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= 1L;

	@Override
	public String toString() {
		return "McLoginStartResponseDto [resultStatus=" + resultStatus + "]";
	}
}

/*
 * Response with no fields of its own; toString shows only the resultStatus inherited from its
 * base.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class LogoutResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= 1L;

	@Override
	public String toString() {
		return "LogoutResponseDto [resultStatus=" + resultStatus + "]";
	}
}

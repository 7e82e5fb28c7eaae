/*
 * Carries no data beyond what it inherits. toString prints only the class name with an empty
 * bracket and none of the inherited fields.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class PasswordResetResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= 8825704136940340928L;

	public PasswordResetResponseDto() {
	}

	@Override
	public String toString() {
		return "PasswordResetResponseDto [=" + "]";
	}
}

/*
 * Response adding no fields to its base; toString wraps the base string and appends resultStatus.
 */
package com.sysabex.dssgate.client.dto.response;

public class AutoLoginForAccountResponseDto extends BaseLoginResponseDto {

	public static final long	serialVersionUID	= 1L;

	@Override
	public String toString() {
		return "AutoLoginForAccountResponseDto [" + super.toString() + ", resultStatus=" + resultStatus + "]";
	}
}

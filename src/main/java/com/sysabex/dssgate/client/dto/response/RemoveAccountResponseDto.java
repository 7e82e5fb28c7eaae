/*
 * Holds nothing beyond the inherited response fields. toString prints only the class name with
 * empty brackets.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class RemoveAccountResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= 768609366683598657L;

	@Override
	public String toString() {
		return "RemoveAccountResponseDto ["
				+ "]";
	}
}

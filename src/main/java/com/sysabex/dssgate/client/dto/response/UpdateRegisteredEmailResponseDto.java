/*
 * Response type with no fields of its own. toString prints only the class name and empty brackets.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class UpdateRegisteredEmailResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= -3893052999419626376L;

	@Override
	public String toString() {
		return "UpdateRegisteredEmailResponseDto ["
				+ "]";
	}

}

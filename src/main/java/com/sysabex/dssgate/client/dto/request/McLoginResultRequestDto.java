/*
 * Request body with no fields of its own; toString prints the class name with empty brackets.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

public class McLoginResultRequestDto extends BaseRequestDto {

	public static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "McLoginResultRequestDto [" + "]";
	}
}

/*
 * Request with no fields of its own; everything it carries comes from BaseRequestDto.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

/**
 * RequestDto for <code>GetContextUrl</code> service.
 */
public class GetContextUrlRequestDto extends BaseRequestDto {

	public static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		// Always produces the text "GetContextUrlRequestDto []", because the class adds no fields
		// to report.
		return new StringBuilder().append("GetContextUrlRequestDto [").append("]").toString();
	}

}

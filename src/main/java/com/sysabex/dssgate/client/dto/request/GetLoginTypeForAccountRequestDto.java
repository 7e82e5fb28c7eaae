/*
 * Request body with one long id, 0 until set; toString renders it as the class name followed by
 * id.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

public class GetLoginTypeForAccountRequestDto extends BaseRequestDto {

	public static final long serialVersionUID = 1L;

	public long id;

	public long getId() {
		return id;
	}

	public void setId(final long id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "GetLoginTypeForAccountRequestDto [" + " id=" + id + "]";
	}
}

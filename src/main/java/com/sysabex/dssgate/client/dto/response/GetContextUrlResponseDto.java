/*
 * Response that carries a list of ContextUrlAppIdContext entries, each pairing an app id and name
 * with a context URL. The list is null until set, and toString prints every entry and then
 * resultStatus.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

import java.util.List;

public class GetContextUrlResponseDto extends BaseResponseDto {

	public static final long				serialVersionUID	= 1L;

	public List<ContextUrlAppIdContext>	contextUrlAppIdContextList;

	public List<ContextUrlAppIdContext> getContextUrlAppIdContextList() {
		return contextUrlAppIdContextList;
	}

	public void setContextUrlAppIdContextList(List<ContextUrlAppIdContext> contextUrlAppIdContextList) {
		this.contextUrlAppIdContextList = contextUrlAppIdContextList;
	}

	@Override
	public String toString() {
		return "GetContextUrlResponseDto [contextUrlAppIdContextList=" + contextUrlAppIdContextList
				+ ", resultStatus=" + resultStatus + "]";
	}
}

/*
 * Request with no fields of its own; it sends only what BaseRequestDto holds, under a fixed
 * serialVersionUID.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

/**
 * RequestDto for <code>GetAccountList</code> service.
 */
public class GetAccountListRequestDto extends BaseRequestDto {

	public static final long serialVersionUID = 5949818428730008034L;

}

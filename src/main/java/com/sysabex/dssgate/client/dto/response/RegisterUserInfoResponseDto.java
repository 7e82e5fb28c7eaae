/*
 * Response to registering user information, carrying a single URL string. With no constructor
 * declared, it uses the implicit default one.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class RegisterUserInfoResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= 9006741313463903740L;
	/**
	 * Readable directly as a public field or through the getter.
	 */
	public String				mcUrl;

	public String getMcUrl() {
		return mcUrl;
	}

	public void setMcUrl(String mcUrl) {
		this.mcUrl = mcUrl;
	}

	@Override
	public String toString() {
		return "RegisterUserInfoResponseDto [mcUrl" + mcUrl + "]";
	}

}

/*
 * Response holding a token string and an int expiry value, with plain accessors and a toString
 * that prints both.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class SeamlessTokenResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= -1699223853913336867L;
	/**
	 * This is a primitive int, so it reads 0 rather than null when the response never sets it.
	 */
	public int					expire;
	public String				token;

	public int getExpire() {
		return expire;
	}

	public String getToken() {
		return token;
	}

	public void setExpire(int expire) {
		this.expire = expire;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		return "SeamlessTokenResponseDto [token=" + token + ",expire=" + expire + "]";
	}

}

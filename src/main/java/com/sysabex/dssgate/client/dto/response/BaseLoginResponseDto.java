package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

/**
 * Base for responses that can end a login: the login token for the host application, the client
 * secret to remember the device, and the identity the user logged in with.
 */
public abstract class BaseLoginResponseDto extends BaseResponseDto {

	/**
	 * This is kept fixed so that subclasses saved in Bundles or session state can still be
	 * deserialized.
	 */
	public static final long	serialVersionUID	= 4830021936457815371L;

	public String				loginToken;
	public String				clientSecret;
	public String				email;
	public String				msisdn;
	public int					regionCodeId;

	public String getLoginToken() {
		return loginToken;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	/**
	 * email, msisdn and regionCodeId have getters but no setters here.
	 */
	public String getEmail() {
		return email;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public int getRegionCodeId() {
		return regionCodeId;
	}

	@Override
	public String toString() {
		// The token and secret print as *** when present. The email and msisdn print in full.
		return "BaseLoginResponseDto [loginToken=" + (loginToken != null ? "***" : null) + ",clientSecret="
				+ (clientSecret != null ? "***" : null) + ",email=" + email + ",msisdn=" + msisdn + ",regionCodeId="
				+ regionCodeId + "]";
	}
}

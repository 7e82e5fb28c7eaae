/*
 * Update-email response that adds no fields of its own. toString prints the inherited login token,
 * client secret, email, msisdn and region code id.
 */
package com.sysabex.dssgate.client.dto.response;

public class UpdateEmailResponseDto extends BaseLoginResponseDto {
	public static final long	serialVersionUID	= -3289367480643754359L;

	@Override
	public String toString() {
		return "UpdateEmailResponseDto [loginToken=" + getLoginToken() + ",clientSecret=" + getClientSecret() + ",email=" + getEmail() + ",msisdn=" + getMsisdn() + ",regionCodeId=" + getRegionCodeId()
				+ "]";
	}

}

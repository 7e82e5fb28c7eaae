/*
 * Request body with an app id, client secret, client version and device id. appId is a boxed
 * Integer, so it stays null until set and then prints as null.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

public class LogoutRequestDto extends BaseRequestDto {

	public static final long serialVersionUID = 1L;

	public Integer appId;
	public String clientSecret;
	public String clientVersion;
	public String deviceId;

	public Integer getAppId() {
		return appId;
	}

	public void setAppId(final Integer appId) {
		this.appId = appId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(final String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(final String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(final String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public String toString() {
		// The client secret prints as *** when set and as null when not, so toString never exposes
		// it; the other three fields print unchanged.
		return "LogoutRequestDto [" + " appId=" + appId + " clientSecret=" + (clientSecret != null ? "***" : null) + " clientVersion=" + clientVersion + " deviceId=" + deviceId + "]";
	}
}

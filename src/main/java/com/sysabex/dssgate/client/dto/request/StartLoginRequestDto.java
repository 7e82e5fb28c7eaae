/*
 * Request body that opens a login: three switches (disable cell login, auto login only, disable
 * auto login) plus a client secret and a transfer token. The switches are primitives, so an unset
 * switch is false, while the two strings stay null until set.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

public class StartLoginRequestDto extends BaseRequestDto {

	public static final long serialVersionUID = 1L;

	public boolean disableCellLogin;
	public boolean autoLoginOnly;
	public boolean disableAutoLogin;
	public String clientSecret;
	public String transferToken;

	public boolean isDisableCellLogin() {
		return disableCellLogin;
	}

	public void setDisableCellLogin(final boolean disableCellLogin) {
		this.disableCellLogin = disableCellLogin;
	}

	public boolean isAutoLoginOnly() {
		return autoLoginOnly;
	}

	public void setAutoLoginOnly(final boolean autoLoginOnly) {
		this.autoLoginOnly = autoLoginOnly;
	}

	public boolean isDisableAutoLogin() {
		return disableAutoLogin;
	}

	public void setDisableAutoLogin(final boolean disableAutoLogin) {
		this.disableAutoLogin = disableAutoLogin;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(final String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getTransferToken() {
		return transferToken;
	}

	public void setTransferToken(final String transferToken) {
		this.transferToken = transferToken;
	}

	@Override
	public String toString() {
		// Both the client secret and the transfer token print as *** when present and as null when
		// absent; the three switches print as true or false.
		return "StartLoginRequestDto [" + " disableCellLogin=" + disableCellLogin + " autoLoginOnly=" + autoLoginOnly + " disableAutoLogin=" + disableAutoLogin + " clientSecret=" + (clientSecret != null ? "***" : null) + " transferToken=" + (transferToken != null ? "***" : null) + "]";
	}
}

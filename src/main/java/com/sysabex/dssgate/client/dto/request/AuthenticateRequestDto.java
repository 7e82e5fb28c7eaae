/*
 * Request carrying an msisdn, a password given either as plain text or as a SealedObject, and a
 * type string, on top of the fields inherited from BaseSecureRequestDto. It is a plain bean with
 * no validation.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseSecureRequestDto;

import javax.crypto.SealedObject;

public class AuthenticateRequestDto extends BaseSecureRequestDto {

	public static final long serialVersionUID = -4866686392643372103L;

	public String msisdn;
	public String password;
	public SealedObject passwordSealed;
	public String type;

	public String getMsisdn() {
		return msisdn;
	}

	public String getPassword() {
		return password;
	}

	public SealedObject getPasswordSealed() {
		return passwordSealed;
	}

	public String getType() {
		return type;
	}

	public void setMsisdn(final String msisdn) {
		this.msisdn = msisdn;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public void setPasswordSealed(final SealedObject passwordSealed) {
		this.passwordSealed = passwordSealed;
	}

	public void setType(final String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Leaves out password and passwordSealed, so logging this object does not print either
		// one. serviceId is read through the inherited getter.
		return "AuthenticateRequestDto [msisdn=" + getMsisdn() + " , type=" + type + " , serviceId=" + getServiceId() + "]";
	}

}

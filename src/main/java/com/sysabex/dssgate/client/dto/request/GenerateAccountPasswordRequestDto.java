/*
 * Request carrying an email, an msisdn and a secret key, on top of the fields inherited from
 * BaseSecureRequestDto. The email is normalized to lower case only when it is read through its
 * getter.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseSecureRequestDto;

public class GenerateAccountPasswordRequestDto extends BaseSecureRequestDto {

	public static final long serialVersionUID = 7788736632774666123L;

	/**
	 * E-mail
	 */
	public String email;

	/**
	 * Telephone number
	 */
	public String msisdn;

	public String secretKey;

	public String getEmail() {
		return email != null ? email.toLowerCase() : null;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setMsisdn(final String msisdn) {
		this.msisdn = msisdn;
	}

	public void setSecretKey(final String secretKey) {
		this.secretKey = secretKey;
	}

	@Override
	public String toString() {
		// Reads the email field directly, so it shows the email in its original case, not the
		// lowercased form.
		return "GenerateAccountPasswordRequestDto [secretKey=" + secretKey + ", msisdn=" + msisdn + ", email=" + email
				+ "]";
	}

}

/*
 * Request body holding a single email string, null until set; toString prints it unmasked after
 * the class name.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

public class UpdateRegisteredEmailRequestDto extends BaseRequestDto {

	public static final long serialVersionUID = 1L;

	public String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	@Override
	public String toString() {
		return "UpdateRegisteredEmailRequestDto [" + " email=" + email + "]";
	}
}

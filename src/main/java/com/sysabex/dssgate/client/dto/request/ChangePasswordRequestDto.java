package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

import javax.crypto.SealedObject;

/**
 * Carries the old and new passwords, each in plain text or as a sealed object, with the captcha
 * answer.
 */
public class ChangePasswordRequestDto extends BaseRequestDto {

	public static final long serialVersionUID = 109225707526131363L;

	/**
	 * Ara katmanın mobil istemciden aldığı captcha cevabı
	 */
	public String captcha;

	/**
	 * Ara katmanın mobil istemciden aldığı kullanıcıya ilişkin E-Mail adresi
	 */
	public String email;

	/**
	 * Ara katmanın mobil istemciden aldığı kullanıcıya ilişkin MSISDN numarası
	 */
	public String msisdn;

	/**
	 * Şifrelenmemiş yeni parola
	 */
	public String newPassword;

	/**
	 * Şifrelenmiş yeni parola
	 */
	public SealedObject newPasswordSealed;

	/**
	 * Şifrelenmemiş eski parola
	 */
	public String oldPassword;

	/**
	 * Şifrelenmiş eski parola
	 */
	public SealedObject oldPasswordSealed;

	/**
	 * Ara katmanın mobil istemciden aldığı ülke kodu id parametresidir.
	 */
	public int regionCodeId;

	public String getCaptcha() {
		return captcha;
	}

	public String getEmail() {
		return email;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public SealedObject getNewPasswordSealed() {
		return newPasswordSealed;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public SealedObject getOldPasswordSealed() {
		return oldPasswordSealed;
	}

	public int getRegionCodeId() {
		return regionCodeId;
	}

	public void setCaptcha(final String captcha) {
		this.captcha = captcha;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setMsisdn(final String msisdn) {
		this.msisdn = msisdn;
	}

	public void setNewPassword(final String newPassword) {
		this.newPassword = newPassword;
	}

	public void setNewPasswordSealed(final SealedObject newPasswordSealed) {
		this.newPasswordSealed = newPasswordSealed;
	}

	public void setOldPassword(final String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setOldPasswordSealed(final SealedObject oldPasswordSealed) {
		this.oldPasswordSealed = oldPasswordSealed;
	}

	public void setRegionCodeId(final int regionCodeId) {
		this.regionCodeId = regionCodeId;
	}

	/**
	 * Leaves out all four password fields, so logging this object does not print a password.
	 */
	@Override
	public String toString() {
		return "ChangePasswordRequestDto [msisdn=" + msisdn + " , regionCodeId=" + regionCodeId + " , email=" + email
				+ " , captcha=" + captcha + "]";
	}

}

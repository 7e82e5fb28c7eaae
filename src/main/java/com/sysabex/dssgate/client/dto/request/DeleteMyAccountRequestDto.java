/*
 * Request carrying an account id, a secret key and an msisdn, on top of the fields inherited from
 * BaseSecureRequestDto. The setters store values unchanged, and toString reports all three fields
 * together with the inherited serviceId.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseSecureRequestDto;

/**
 * RequestDto for <code>DeleteMyAccount</code> service.
 */
public class DeleteMyAccountRequestDto extends BaseSecureRequestDto {

	public static final long serialVersionUID = 1L;

	public String accountId;

	public String secretKey;

	public String msisdn;

	public String getAccountId() {
		return accountId;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setAccountId(final String accountId) {
		this.accountId = accountId;
	}

	public void setMsisdn(final String msisdn) {
		this.msisdn = msisdn;
	}

	public void setSecretKey(final String secretKey) {
		this.secretKey = secretKey;
	}

	@Override
	public String toString() {
		return "DeleteMyAccountRequestDto [secretKey=" + secretKey + ", msisdn=" + msisdn + ", accountId=" + accountId + ", getServiceId()=" + getServiceId() + "]";
	}

	/**
	 * Static accessor that returns the class's serialVersionUID constant, 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}

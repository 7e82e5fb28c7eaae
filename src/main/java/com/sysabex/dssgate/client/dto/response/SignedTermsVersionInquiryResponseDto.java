/*
 * Carries a signed terms and conditions version and language as two strings, set and read through
 * plain accessors.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;

public class SignedTermsVersionInquiryResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= 4845488367234954341L;

	/**
	 * Both fields are public, so callers may bypass the setters. Nothing here checks that version
	 * and language are set together.
	 */
	public String				signedTermsAndConditionsLanguage;
	public String				signedTermsAndConditionsVersion;

	public String getSignedTermsAndConditionsLanguage() {
		return signedTermsAndConditionsLanguage;
	}

	public String getSignedTermsAndConditionsVersion() {
		return signedTermsAndConditionsVersion;
	}

	public void setSignedTermsAndConditionsLanguage(String signedTermsAndConditionsLanguage) {
		this.signedTermsAndConditionsLanguage = signedTermsAndConditionsLanguage;
	}

	public void setSignedTermsAndConditionsVersion(String signedTermsAndConditionsVersion) {
		this.signedTermsAndConditionsVersion = signedTermsAndConditionsVersion;
	}

	@Override
	public String toString() {
		// Reads the values through the getters rather than the fields, so a subclass that
		// overrides a getter changes what is printed. Version comes before language, the reverse
		// of field order.
		return "SignedTermsVersionInquiryResponseDto [signedTermsAndConditionsVersion=" + getSignedTermsAndConditionsVersion()
				+ ", signedTermsAndConditionsLanguage=" + getSignedTermsAndConditionsLanguage() + "]";
	}

}

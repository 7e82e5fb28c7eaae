package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;
import com.sysabex.dssgate.client.model.DGLanguage;
import com.sysabex.dssgate.client.model.NativeType;

/**
 * Collects the client's authorize parameters and derives the app-config and start-login requests
 * from them.
 */
public class AuthorizeRequestDto extends BaseRequestDto {

	public static final long serialVersionUID = 5070566232122320146L;

	/**
	 * İş servisi tarafından o istemciye ait olarak tanımlanan ara katmana ilişkin kimlik numarası.
	 */
	public Integer appId;

	/**
	 * İstemciye ilişkin parola bilgisi.
	 */
	public String clientSecret;

	/**
	 * Mobil istemcinin cihaz bilgisini içerir.
	 */
	public String deviceId;
	/**
	 * Ara katmanın mobil istemciden aldığı kullanıcıya ilişkin E-Mail adresidir.
	 */
	public String email;
	/**
	 * Ara katmanın mobil istemciden aldığı dil parametresinin Dssgate Enum karşılığı
	 */
	public DGLanguage enumLanguage;

	/**
	 * Ara katmanın mobil istemciden aldığı dil parametresidir.
	 */
	public String language;
	/**
	 * Ara katmanın mobil istemciden aldığı kullanıcıya ilişkin MSISDN numarası
	 */
	public String msisdn;
	/**
	 * Login işlemi başarı ile gerçekleştiğinde yönlendirilecek sayfa adresi
	 */
	public String serviceRedirectUrl;

	/**
	 * İstemci tipi.
	 * <p>
	 * Varsayılan olarak WEB değeri geçerlidir.
	 * </p>
	 */
	public NativeType nativeType = NativeType.WEB;

	/**
	 * Mobil uygulamaya ait versiyon bilgisidir.
	 */
	public String clientVersion = "1.0.0";

	/**
	 * true değeri aktif Sysabex hattı olduğunu, false değeri olmadığını belirtir
	 * <p>
	 * Varsayılan olarak sysabexSim true geçerlidir.
	 * </p>
	 */
	public Boolean sysabexSim = true;

	/**
	 * disableCellLogin true olarak gönderilirse cihaz üzerinde bulunan Sysabex hattı ile otomatik giriş yapılamaz
	 * <p>
	 * Varsayılan olarak disableCellLogin false geçerlidir.
	 * </p>
	 */
	public Boolean disableCellLogin = false;

	/**
	 * autoLoginOnly true olarak gönderilirse otomatik giriş dışında giriş yapılamaz.
	 * <p>
	 * Varsayılan olarak autoLoginOnly false geçerlidir.
	 * </p>
	 */
	public Boolean autoLoginOnly = false;

	/**
	 * disableAutoLogin true olarak gönderilirse otomatik giriş pasif hale getirilir.
	 * <p>
	 * Varsayılan olarak disableAutoLogin false geçerlidir.
	 * </p>
	 */
	public Boolean disableAutoLogin = false;

	/**
	 * Varsayılan olarak boş değer geçerlidir.
	 */
	public String state = "";

	/**
	 * Boolean fields are unboxed by the is* getters, so setting any of them to null makes its
	 * getter throw NullPointerException.
	 */
	public Boolean darkMode = false;

	public String transferToken;

	public Integer getAppId() {
		return appId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getEmail() {
		return email;
	}

	public DGLanguage getEnumLanguage() {
		return enumLanguage;
	}

	/**
	 * Copies the parsed enum language, not the raw language string, so setEnumLanguage must run
	 * first or the language sent is null.
	 */
	public GetAppConfigRequestDto getGetAppConfigRequestDto() {
		GetAppConfigRequestDto getAppConfigRequestDto = new GetAppConfigRequestDto();
		getAppConfigRequestDto.setAppId(getAppId());
		getAppConfigRequestDto.setDeviceId(getDeviceId());
		getAppConfigRequestDto.setLanguage(getEnumLanguage());
		getAppConfigRequestDto.setNativeType(getNativeType());
		getAppConfigRequestDto.setClientVersion(getClientVersion());
		getAppConfigRequestDto.setSysabexSim(isSysabexSim());

		return getAppConfigRequestDto;
	}

	public String getLanguage() {
		return language;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public NativeType getNativeType() {
		return nativeType;
	}

	public String getServiceRedirectUrl() {
		return serviceRedirectUrl;
	}

	/**
	 * Copies only the login flags, the client secret and the transfer token; other fields such as
	 * msisdn and state are not carried over.
	 */
	public StartLoginRequestDto getStartLoginRequestDto() {
		StartLoginRequestDto startLoginRequestDto = new StartLoginRequestDto();
		startLoginRequestDto.setDisableCellLogin(isDisableCellLogin());
		startLoginRequestDto.setAutoLoginOnly(isAutoLoginOnly());
		startLoginRequestDto.setDisableAutoLogin(isDisableAutoLogin());
		startLoginRequestDto.setClientSecret(getClientSecret());
		startLoginRequestDto.setTransferToken(getTransferToken());
		return startLoginRequestDto;
	}

	public String getState() {
		return state;
	}

	public String getTransferToken() {
		return transferToken;
	}

	public boolean isAutoLoginOnly() {
		return autoLoginOnly;
	}

	public boolean isDarkMode() {
		return darkMode;
	}

	public boolean isDisableAutoLogin() {
		return disableAutoLogin;
	}

	public boolean isDisableCellLogin() {
		return disableCellLogin;
	}

	public boolean isSysabexSim() {
		return sysabexSim;
	}

	public void setAppId(final Integer appId) {
		this.appId = appId;
	}

	public void setAutoLoginOnly(final boolean autoLoginOnly) {
		this.autoLoginOnly = autoLoginOnly;
	}

	public void setClientSecret(final String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public void setClientVersion(final String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setDarkMode(final Boolean darkMode) {
		this.darkMode = darkMode;
	}

	public void setDeviceId(final String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDisableAutoLogin(final boolean disableAutoLogin) {
		this.disableAutoLogin = disableAutoLogin;
	}

	public void setDisableCellLogin(final boolean disableCellLogin) {
		this.disableCellLogin = disableCellLogin;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	/**
	 * Uses the language string only when its trimmed upper-case form appears inside constant;
	 * otherwise the given default is used. For example, " tr " becomes "TR". Throws
	 * NullPointerException if setLanguage has not been called yet. Because the check is a
	 * substring match, "R" would pass when constant holds "TR".
	 */
	public void setEnumLanguage(final DGLanguage language, final String constant) {
		String languageUpper = this.language.trim().toUpperCase();
		this.enumLanguage = constant.contains(languageUpper) ? DGLanguage.lookupByName(languageUpper) : language;
	}

	public void setLanguage(final String language) {
		this.language = language;
	}

	public void setMsisdn(final String msisdn) {
		this.msisdn = msisdn;
	}

	public void setNativeType(final NativeType nativeType) {
		this.nativeType = nativeType;
	}

	public void setServiceRedirectUrl(final String serviceRedirectUrl) {
		this.serviceRedirectUrl = serviceRedirectUrl;
	}

	public void setState(final String state) {
		this.state = state;
	}

	public void setTransferToken(final String transferToken) {
		this.transferToken = transferToken;
	}

	public void setSysabexSim(final boolean sysabexSim) {
		this.sysabexSim = sysabexSim;
	}

	/**
	 * Unlike the other request DTOs, this includes clientSecret and transferToken in its output.
	 */
	@Override
	public String toString() {
		return "AuthorizeRequestDto [appId=" + appId + ", deviceId=" + deviceId + ", language=" + language
				+ ", nativeType=" + nativeType + ", clientVersion=" + clientVersion + ", sysabexSim=" + sysabexSim
				+ ", disableCellLogin=" + disableCellLogin + ", autoLoginOnly=" + autoLoginOnly + ", disableAutoLogin="
				+ disableAutoLogin + ", clientSecret=" + clientSecret + ", transferToken=" + transferToken
				+ ", serviceRedirectUrl=" + serviceRedirectUrl + ", state=" + state + ", darkMode=" + darkMode
				+ ", msisdn=" + msisdn + ", email=" + email + "]";
	}

}

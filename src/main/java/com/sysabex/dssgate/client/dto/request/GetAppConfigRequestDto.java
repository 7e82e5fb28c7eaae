package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;
import com.sysabex.dssgate.client.model.ActionType;
import com.sysabex.dssgate.client.model.DGLanguage;
import com.sysabex.dssgate.client.model.NativeType;

public class GetAppConfigRequestDto extends BaseRequestDto {

	public static final long serialVersionUID = 4344643995184656615L;

	/**
	 * nativeType parametresi ile birlikte kullanılan Enum tipindedir.
	 */
	public ActionType actionType;

	/**
	 * İş servisi tarafından o istemciye ait olarak tanımlanan ara katmana ilişkin kimlik numarası.
	 */
	public Integer appId;

	/**
	 * Mobil uygulamaya ait versiyon bilgisidir.
	 */
	public String clientVersion;

	/**
	 * Mobil istemcinin cihaz bilgisini içerir.
	 */
	public String deviceId;

	/**
	 * Ara katmanın mobil istemciden aldığı dil parametresidir.
	 */
	public DGLanguage language;

	/**
	 * İstemci tipi.
	 */
	public NativeType nativeType;

	/**
	 * true değeri aktif Sysabex hattı olduğunu, false değeri olmadığını belirtir
	 */
	public boolean sysabexSim;

	public ActionType getActionType() {
		return actionType;
	}

	public Integer getAppId() {
		return appId;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	/**
	 * Strips every character other than letters, digits, spaces, dots, underscores and hyphens,
	 * and writes the result back to the field. For example, "ab#1/c" becomes "ab1c". Repeat calls
	 * give the same value.
	 */
	public String getDeviceId() {
		if (deviceId != null) {
			deviceId = deviceId.replaceAll("[^A-Za-z 0-9._-]", "");
		}
		return deviceId;
	}

	public DGLanguage getLanguage() {
		return language;
	}

	public NativeType getNativeType() {
		return nativeType;
	}

	public boolean isSysabexSim() {
		return sysabexSim;
	}

	public void setActionType(final ActionType actionType) {
		this.actionType = actionType;
	}

	public void setAppId(final Integer appId) {
		this.appId = appId;
	}

	public void setClientVersion(final String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setDeviceId(final String deviceId) {
		this.deviceId = deviceId;
	}

	public void setLanguage(final DGLanguage language) {
		this.language = language;
	}

	public void setNativeType(final NativeType nativeType) {
		this.nativeType = nativeType;
	}

	public void setSysabexSim(final boolean sysabexSim) {
		this.sysabexSim = sysabexSim;
	}

	/**
	 * Reads the deviceId field directly, so it shows the value as stored, or as last cleaned if
	 * getDeviceId has already run.
	 */
	@Override
	public String toString() {
		return "GetAppConfigRequestDto [appId=" + getAppId() + ",deviceId=" + deviceId + ",clientVersion="
				+ clientVersion + ",sysabexSim=" + sysabexSim + ",language=" + language + ",actionType=" + actionType
				+ ",nativeType=" + nativeType + "]";
	}

}

/*
 * Holds the application configuration as plain fields with getters and setters. No field is
 * checked or given a default beyond Java's own, so an unset list or map stays null.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;
import com.sysabex.dssgate.client.model.RegionCode;

import java.util.List;
import java.util.Map;

/**
 * Application configuration: region codes and default region, the screen switches and the
 * localized texts (configMap).
 */
public class GetAppConfigResponseDto extends BaseResponseDto {

	public static final long	serialVersionUID	= 1L;

	public List<RegionCode>		regionCodeList;
	/**
	 * An int, so it is 0 when the response leaves it out.
	 */
	public int					defaultRegion;
	/**
	 * Null when the response carries no map.
	 */
	public Map<String, String>	configMap;
	/**
	 * This switch and the three below are primitives, so each reads false when absent.
	 */
	public boolean				showRegion;
	public boolean				rememberMeChecked;
	public boolean				showRegister;
	public boolean				registerEmailOptional;

	public List<RegionCode> getRegionCodeList() {
		return regionCodeList;
	}

	public void setRegionCodeList(List<RegionCode> regionCodeList) {
		this.regionCodeList = regionCodeList;
	}

	/**
	 * Returns the stored int as it is; nothing checks it against regionCodeList.
	 */
	public int getDefaultRegion() {
		return defaultRegion;
	}

	public void setDefaultRegion(int defaultRegion) {
		this.defaultRegion = defaultRegion;
	}

	public Map<String, String> getConfigMap() {
		return configMap;
	}

	public void setConfigMap(Map<String, String> configMap) {
		this.configMap = configMap;
	}

	public boolean isShowRegion() {
		return showRegion;
	}

	public void setShowRegion(boolean showRegion) {
		this.showRegion = showRegion;
	}

	public boolean isRememberMeChecked() {
		return rememberMeChecked;
	}

	public void setRememberMeChecked(boolean rememberMeChecked) {
		this.rememberMeChecked = rememberMeChecked;
	}

	public boolean isShowRegister() {
		return showRegister;
	}

	public void setShowRegister(boolean showRegister) {
		this.showRegister = showRegister;
	}

	public boolean isRegisterEmailOptional() {
		return registerEmailOptional;
	}

	public void setRegisterEmailOptional(boolean registerEmailOptional) {
		this.registerEmailOptional = registerEmailOptional;
	}

	@Override
	public String toString() {
		// configMap is left out, so its texts never reach this string; the region list prints
		// through its elements' toString.
		return "GetAppConfigResponseDto [regionCodeList=" + regionCodeList + ", defaultRegion=" + defaultRegion
				+ ", showRegion=" + showRegion + ", rememberMeChecked=" + rememberMeChecked + ", showRegister="
				+ showRegister + ", registerEmailOptional=" + registerEmailOptional + ", resultStatus=" + resultStatus + "]";
	}
}

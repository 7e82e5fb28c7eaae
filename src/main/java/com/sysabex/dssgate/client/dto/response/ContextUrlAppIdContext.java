package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseDto;

/**
 * One entry of the context list: the application, its name and the base address its requests go
 * to.
 */
public class ContextUrlAppIdContext extends BaseDto {

	public static final long	serialVersionUID	= 1L;

	/**
	 * This is boxed, so an entry without an app id gives null. Compare it with equals, not ==.
	 */
	public Integer				appId;
	public String				appName;
	public String				contextUrl;

	/**
	 * This is an explicit no-argument constructor. Keep it if another constructor is added, since
	 * mappers that create entries before filling fields need one.
	 */
	public ContextUrlAppIdContext() {
	}

	public Integer getAppId() {
		return appId;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getContextUrl() {
		return contextUrl;
	}

	public void setContextUrl(String contextUrl) {
		this.contextUrl = contextUrl;
	}

	@Override
	public String toString() {
		return "ContextUrlAppIdContext [appId=" + appId + ", appName=" + appName + ", contextUrl=" + contextUrl + "]";
	}
}

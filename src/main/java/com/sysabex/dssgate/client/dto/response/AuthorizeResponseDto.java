package com.sysabex.dssgate.client.dto.response;

/**
 * Answer to authorizeClient / authorizeClientResult. When the flow type is neither
 * CONTINUE_LOGIN, EXIT nor NONE, url is the web login page to open.
 */
public class AuthorizeResponseDto extends BaseLoginResponseDto {

	public static final long	serialVersionUID	= -6317486254590912311L;

	public String				url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "AuthorizeResponseDto [url=" + url + ", " + super.toString() + ", resultStatus=" + resultStatus + "]";
	}
}

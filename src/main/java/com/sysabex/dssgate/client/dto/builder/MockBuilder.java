/*
 * Static factory methods that build fixed sample login-flow responses: an account list,
 * auto-login, password-login, login-type and app-config results. The methods share no state, and
 * each call builds new objects, so a caller may change what it gets without affecting later calls.
 * getAccountList feeds both getAccountListResponseDtoResponse and getAutoLoginResponseDtoResponse.
 * getGetAppConfigResponseDtoResponse is assembled from getConfigMap and getRegionList.
 */
package com.sysabex.dssgate.client.dto.builder;

import com.sysabex.dssgate.client.dto.response.AutoLoginForAccountResponseDto;
import com.sysabex.dssgate.client.dto.response.GetAccountListResponseDto;
import com.sysabex.dssgate.client.dto.response.GetAppConfigResponseDto;
import com.sysabex.dssgate.client.dto.response.GetLoginTypeResponseDto;
import com.sysabex.dssgate.client.dto.response.PasswordLoginResponseDto;
import com.sysabex.dssgate.client.dto.response.StartLoginResponseDto;
import com.sysabex.dssgate.client.model.Account;
import com.sysabex.dssgate.client.model.RegionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MockBuilder {

	/**
	 * Builds a new list of three accounts with consecutive ids from 6053361 to 6053363. All three
	 * have cell login enabled, and only the first has loginRequired true, so the list contains
	 * both values of that flag.
	 */
	public static List<Account> getAccountList() {
		List<Account> accountList = new ArrayList<Account>();

		Account account1 = new Account();
		account1.setCellLogin(true);
		account1.setId(6053361L);
		account1.setLoginRequired(true);
		account1.setMaskedEmail("user**@*exampl**.example");
		account1.setMaskedMsisdn("532**00*000");
		accountList.add(account1);

		Account account2 = new Account();
		account2.setCellLogin(true);
		account2.setId(6053362L);
		account2.setLoginRequired(false);
		account2.setMaskedEmail("aa**@*exampl**.example");
		account2.setMaskedMsisdn("532**11*00*");
		accountList.add(account2);

		Account account3 = new Account();
		account3.setCellLogin(true);
		account3.setId(6053363L);
		account3.setLoginRequired(false);
		account3.setMaskedEmail("aa**@*exampl**.example");
		account3.setMaskedMsisdn("532**22*00*");
		accountList.add(account3);

		return accountList;
	}

	/**
	 * Wraps a fresh result of getAccountList, so two responses never share one list instance.
	 */
	public static GetAccountListResponseDto getAccountListResponseDtoResponse() {
		GetAccountListResponseDto getAccountListResponseDto = new GetAccountListResponseDto();
		getAccountListResponseDto.setAccountList(getAccountList());
		return getAccountListResponseDto;
	}

	/**
	 * Sets the same secret and token values as getAutoLoginResponseDtoResponse but no account
	 * list.
	 */
	public static AutoLoginForAccountResponseDto getAutoLoginForAccountResponse() {
		AutoLoginForAccountResponseDto autoLoginForAccountResponseDto = new AutoLoginForAccountResponseDto();
		autoLoginForAccountResponseDto.setClientSecret("");
		autoLoginForAccountResponseDto.setLoginToken("00000000-0000-0000-0000-000000000000");
		return autoLoginForAccountResponseDto;
	}

	/**
	 * Combines the three-account list with the same secret and token values used by
	 * getAutoLoginForAccountResponse and getPasswordLoginResponseDto.
	 */
	public static StartLoginResponseDto getAutoLoginResponseDtoResponse() {
		StartLoginResponseDto startLoginResponseDto = new StartLoginResponseDto();
		startLoginResponseDto.setAccountList(getAccountList());
		startLoginResponseDto.setClientSecret("");
		startLoginResponseDto.setLoginToken("00000000-0000-0000-0000-000000000000");
		return startLoginResponseDto;
	}

	/**
	 * Returns a new HashMap holding two text entries, so iteration order is unspecified. The keys
	 * are spelled as they stand, and a lookup with any other spelling gets null from get.
	 */
	public static Map<String, String> getConfigMap() {
		Map<String, String> configMap = new HashMap<String, String>();
		configMap.put("loginpage.remeberme.hint", "Beni hat\u0131rla \u00f6zelli\u011fini se\u00e7erek Sysabex Hesab\u0131m, Sysabex M\u00fczik, GN\u00c7TRKCLL, \u00c7ocu\u011fum ve Ben, Sysabex Platinum ve \u00c7alarken Dinlet mobil uygulamalar\u0131na \u015fifre kullanmadan kolayca ve g\u00fcvenli bir \u015fekilde giri\u015f yapabilirsiniz.");
		configMap.put("loginpage.remeberme.text", "Beni Hat\u0131rla");
		return configMap;
	}

	/**
	 * Turns on both showRegion and rememberMeChecked, and attaches a fresh config map and region
	 * list built by the two helper methods.
	 */
	public static GetAppConfigResponseDto getGetAppConfigResponseDtoResponse() {
		GetAppConfigResponseDto getAppConfigResponseDto = new GetAppConfigResponseDto();
		getAppConfigResponseDto.setDefaultRegion(2);
		getAppConfigResponseDto.setShowRegion(true);
		getAppConfigResponseDto.setRememberMeChecked(true);
		getAppConfigResponseDto.setConfigMap(getConfigMap());
		getAppConfigResponseDto.setRegionCodeList(getRegionList());
		return getAppConfigResponseDto;
	}

	public static GetLoginTypeResponseDto getLoginTypeResponseDtoResponse() {
		GetLoginTypeResponseDto getLoginTypeResponseDto = new GetLoginTypeResponseDto();
		getLoginTypeResponseDto.setLoginTypeDetail("https://sdk.example/dssgate_android/login/mcLogin.json");
		return getLoginTypeResponseDto;
	}

	/**
	 * showCaptcha is true, so this sample password-login result always asks for a captcha.
	 */
	public static PasswordLoginResponseDto getPasswordLoginResponseDto() {
		PasswordLoginResponseDto passwordLoginResponseDto = new PasswordLoginResponseDto();
		passwordLoginResponseDto.setClientSecret("");
		passwordLoginResponseDto.setLoginToken("00000000-0000-0000-0000-000000000000");
		passwordLoginResponseDto.setShowCaptcha(true);
		return passwordLoginResponseDto;
	}

	/**
	 * Builds a list with a single region entry whose id is 1.
	 */
	public static List<RegionCode> getRegionList() {
		List<RegionCode> list = new ArrayList<RegionCode>();
		RegionCode regionCode = new RegionCode();
		regionCode.setId(1);
		regionCode.setCountryName("T\u00fcrkiye");
		regionCode.setCountryIsoCode("TR");
		regionCode.setRegionCode("+380");
		list.add(regionCode);
		return list;
	}

}

/*
 * Holds the process-wide login session state in one lazily created instance: app id, language, app
 * config, theme, environment, the selected context entry and a set of raw cookie strings. Two
 * Retrofit clients are built on demand from that state: the main service against the context or
 * static URL, and an analytics client. Both use the user agent built from the app id and client
 * id. Cookies added here are mirrored into the WebView CookieManager, and clearSession empties
 * selected session cookies there. saveState and restoreState copy the fields through a Bundle so
 * the session survives recreation of the host component.
 */
package com.sysabex.dssgate;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sysabex.dssgate.client.dto.response.ContextUrlAppIdContext;
import com.sysabex.dssgate.client.dto.response.GetAppConfigResponseDto;
import com.sysabex.dssgate.client.model.DGLanguage;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.model.DGEnv;
import com.sysabex.dssgate.service.BaseUrlInterceptor;
import com.sysabex.dssgate.service.DGAuthInterceptor;
import com.sysabex.dssgate.service.DGHeaderInterceptor;
import com.sysabex.dssgate.service.DGService;
import com.sysabex.dssgate.service.GoogleAnalyticsService;
import com.sysabex.dssgate.service.UrlConfig;
import com.sysabex.dssgate.service.UserAgentInterceptor;
import com.sysabex.dssgate.util.DGLog;
import com.sysabex.dssgate.util.DgUtils;
import com.sysabex.dssgate.util.LocalizedText;

import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class DGSessionStore {

	/**
	 * Shared instance handed out by getInstance; being public, it can also be replaced directly.
	 */
	public static DGSessionStore instance;

	public ContextUrlAppIdContext contextList;

	public String uniqueId;

	public DGService dgService;

	public GoogleAnalyticsService analyticsService;

	public Integer appId;

	public GetAppConfigResponseDto appConfig;

	public String language;

	public Boolean autoLoginOnly;

	/**
	 * Raw cookie strings as passed to addCookie, in no fixed order; getCookieString joins them and
	 * addCookie replays all of them into the WebView.
	 */
	public HashSet<String> cookies = new HashSet<>();

	public DGTheme theme;

	public DGEnv env;

	/**
	 * Boxed, so setDarkMode can store null; isDarkMode maps that to false.
	 */
	public Boolean darkMode = false;

	public DGSessionStore() {
		contextList = new ContextUrlAppIdContext();
	}

	/**
	 * Creates the instance on first call and gives it a default theme from DGTheme.Builder, so
	 * getTheme only falls back to the stored theme when the theme was later set to null.
	 */
	public static DGSessionStore getInstance() {

		if (instance == null) {
			instance = new DGSessionStore();
			instance.theme = new DGTheme.Builder().build();
		}

		return instance;
	}

    /**
     * If the cookie string for the given URL holds a DGSession cookie,
     * empties the mcrm, openTab and email cookies for that URL.
     */
	private void expireDGSessionCookies(CookieManager cookieManager, String cookies, String url) {
		// The string is split only when it contains a semicolon; a null string or a single cookie
		// leaves an array holding just ";", which never matches, so nothing is emptied. For "a=1;
		// DGSession=x" the element " DGSession=x" is found.
		String[] cookieArray = (cookies != null && cookies.contains(";")) ? cookies.split(";") : new String[]{";"};
		String dgSession = null;
		for (String session : cookieArray) {
			if (session.contains("DGSession")) {
				dgSession = session;
				break;
			}
		}

		if (dgSession != null) {
			// These checks run on the whole cookie string, so they match the text anywhere in it;
			// setting "name=" with no value leaves the cookie present but empty.
			if (cookies.contains("mcrm")) {
				cookieManager.setCookie(url, "mcrm" + "=");
			}
			if (cookies.contains("openTab")) {
				cookieManager.setCookie(url, "openTab" + "=");
			}
			if (cookies.contains("email")) {
				cookieManager.setCookie(url, "email" + "=");
			}
		}
	}

	/**
	 * Appends a semicolon after each stored cookie, e.g. {"a=1","b=2"} gives "a=1;b=2;" in set
	 * iteration order; an empty set gives "".
	 */
	public static String getCookieString() {
		HashSet<String> cookieSet = getInstance().getCookieSet();

		StringBuilder cookieBuilder = new StringBuilder();
		for (String cookie : cookieSet) {
			cookieBuilder.append(cookie).append(";");
		}
		return cookieBuilder.toString();
	}

	/**
	 * Starts from the http.agent system property and adds " Mobile " when it lacks "mobile" in any
	 * case. It then appends the app name, version, the stored app id (the text "null" when unset)
	 * and the client id from DgUtils.
	 */
	public static String getUserAgent(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(System.getProperty("http.agent"));

		if (!sb.toString().toLowerCase(Locale.ENGLISH).contains("mobile")) {
			sb.append(" Mobile ");
		}

		sb.append(" ;App=Digital Gate (")
				.append("2.0.15")
				.append("), ")
				.append("AppID(")
				.append(DGSessionStore.getInstance().getAppId())
				.append("); ")
				.append("UniqueId=(")
				.append(DgUtils.getClientId(context))
				.append("); ");
		return sb.toString();
	}

	/**
	 * Empties the in-memory cookie set, then empties the mcrm, openTab and email cookies in the
	 * WebView store for the context URL and the web app URL when they carry a DGSession cookie.
	 * The weblogin cookies are only read for logging, and all other WebView cookies stay.
	 */
	private void clearCookies(Context context) {
		if (cookies == null) {
			cookies = new HashSet<>();
		}
		cookies.clear();

		String s = CookieManager.getInstance().getCookie(UrlConfig.getContextOrStaticUrl());
		String f = CookieManager.getInstance().getCookie(UrlConfig.getWebAppUrl());
		String w = CookieManager.getInstance().getCookie(UrlConfig.getWebAppUrl() + "weblogin");
		DGLog.log("DG_COOKIE: clearCookies: WILL NOT REMOVE ALL COOKIES" + " contextURL:" + UrlConfig.getContextOrStaticUrl() + " current cookies:" + s);
		DGLog.log("DG_COOKIE: clearCookies: WILL NOT REMOVE ALL COOKIES" + " fastLoginURL:" + UrlConfig.getWebAppUrl() + " current cookies:" + f);
		DGLog.log("DG_COOKIE: clearCookies: WILL NOT REMOVE ALL COOKIES" + " webLoginURL:" + UrlConfig.getWebAppUrl() + "weblogin" + " current cookies:" + w);

		CookieManager cookieManager = CookieManager.getInstance();
		// API 22 and above persist with flush; older releases wrap the writes in a
		// CookieSyncManager and sync it afterwards.
		if (Build.VERSION.SDK_INT >= 22) {
			expireDGSessionCookies(cookieManager, s, UrlConfig.getContextOrStaticUrl());
			expireDGSessionCookies(cookieManager, f, UrlConfig.getWebAppUrl());
			cookieManager.flush();
			DGLog.log("DG_COOKIE: clearCookies: FASTLOGIN EMPTIED OWN COOKIES:");
		} else {
			CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
			syncManager.startSync();
			expireDGSessionCookies(cookieManager, s, UrlConfig.getContextOrStaticUrl());
			expireDGSessionCookies(cookieManager, f, UrlConfig.getWebAppUrl());
			syncManager.stopSync();
			syncManager.sync();
		}
	}

	/**
	 * Builds the analytics client with the shared timeouts and a user-agent header only, without
	 * the auth, header or base-URL interceptors of initDGService. The user agent is captured once
	 * here, so a later app id change is not reflected in it.
	 */
	private void initAnalyticsService(final Context context) {
		OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
		httpClient.connectTimeout(UrlConfig.connectTimeoutSeconds, TimeUnit.SECONDS);
		httpClient.readTimeout(UrlConfig.readTimeoutSeconds, TimeUnit.SECONDS);
		httpClient.writeTimeout(UrlConfig.writeTimeoutSeconds, TimeUnit.SECONDS);
		String userAgent = getUserAgent(context);
		httpClient.addInterceptor(new UserAgentInterceptor(userAgent));

		JacksonConverterFactory converterFactory = createJacksonConverterFactory();

		Retrofit retrofitAnalytics = new Retrofit.Builder()
				.baseUrl(UrlConfig.getAnalyticsUrl())
				.client(httpClient.build())
				.addConverterFactory(converterFactory)
				.build();

		this.analyticsService = retrofitAnalytics.create(GoogleAnalyticsService.class);
	}

	private HashSet<String> getCookieSet() {
		return cookies;
	}

	@NonNull
	private JacksonConverterFactory createJacksonConverterFactory() {
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return JacksonConverterFactory.create(objectMapper);
	}

	/**
	 * Loads the stored theme only when none is held; since getInstance sets a default, this runs
	 * after setTheme(null) or a restore that read a null theme.
	 */
	public DGTheme getTheme(Context context) {
		if (this.theme == null) {
			this.theme = DgUtils.loadTheme(context);
		}

		return this.theme;
	}

	/**
	 * Linear search of the configured region codes by id; an unknown id falls back to
	 * getDefaultRegionCode instead of returning null. appConfig must already be set.
	 */
	public RegionCode getRegionCodeById(int id) {
		for (RegionCode regionCode : getRegionCodeList()) {
			if (regionCode.getId() == id) {
				return regionCode;
			}
		}
		return getDefaultRegionCode();
	}

	/**
	 * Returns the screen-view call without running it, so the caller must enqueue or execute it.
	 * The client id is sent both as application id and as post data, and the same user agent fills
	 * two parameters.
	 */
	public Call<ResponseBody> trackScreenView(Context context, String pageName) {
		String applicationId = DgUtils.getClientId(context);
		String postData = applicationId;
		String token = DgUtils.getStoredToken(context);
		String userAgent = getUserAgent(context);
		String userAgentOverride = getUserAgent(context);
		GoogleAnalyticsService service = getAnalyticsService(context);
		return service.sendScreenView(
				applicationId,
				postData,
				"Android",
				token,
				userAgent,
				userAgentOverride,
				"FastLogin",
				"2.0.15",
				"com.sysabex.fastlogin",
				pageName
		);
	}

	/**
	 * A null error marks the event "Success" and any non-null error, even an empty one, "Failure";
	 * that word is sent as both event and message. The call is returned unexecuted.
	 */
	public Call<ResponseBody> trackEvent(Context context, String error, String pageName) {
		String applicationId = DgUtils.getClientId(context);
		String postData = applicationId;
		String token = DgUtils.getStoredToken(context);
		String event = null == error ? "Success" : "Failure";
		String userAgent = getUserAgent(context);
		String userAgentOverride = getUserAgent(context);
		String message = null == error ? "Success" : "Failure";
		GoogleAnalyticsService service = getAnalyticsService(context);
		return service.sendGaEvent(
				applicationId,
				postData,
				pageName,
				error,
				event,
				"Android",
				token,
				userAgent,
				userAgentOverride,
				"FastLogin",
				"2.0.15",
				"com.sysabex.fastlogin",
				"Function",
				"Login",
				message
		);
	}

	/**
	 * appConfig, contextList, env and the cookie set are stored as Serializable and theme as
	 * Parcelable. Neither client is stored, only a flag saying dgService existed, so restoreState
	 * can rebuild it.
	 */
	public void saveState(Bundle outState) {
		outState.putSerializable("bundle.key.login.app.config", appConfig);
		outState.putString("bundle.key.login.app.lang", language);
		outState.putSerializable("bundle.key.login.cookies", cookies);
		outState.putParcelable("bundle.key.login.theme", theme);
		// putInt unboxes appId, so it is stored only when set; autoLoginOnly is handled the same
		// way below, while darkMode still has the unboxing requirement.
		if (null != appId) {
			outState.putInt("bundle.key.login.app.id", appId);
		}
		outState.putBoolean("bundle.key.login.dgservice.flag", null != dgService);
		outState.putSerializable("bundle.key.login.context.list", contextList);
		outState.putSerializable("bundle.key.login.env", env);
		outState.putString("bundle.key.login.unique.id", uniqueId);
		if (null != autoLoginOnly) {
			outState.putBoolean("bundle.key.login.auto.login.only", autoLoginOnly);
		}
		outState.putBoolean("bundle.key.login.dark.mode", darkMode);
	}

	/**
	 * Each field is overwritten only when its key is present, so missing keys keep current values,
	 * and a null Bundle changes nothing. Theme and app id are restored before initDGService runs,
	 * because it saves the theme and builds its user agent from the app id.
	 */
	public void restoreState(Bundle savedInstanceState, Context context) {
		if (null == savedInstanceState) {
			return;
		}

		if (savedInstanceState.containsKey("bundle.key.login.app.config")) {
			this.appConfig = (GetAppConfigResponseDto) savedInstanceState.getSerializable("bundle.key.login.app.config");
		}

		if (savedInstanceState.containsKey("bundle.key.login.app.lang")) {
			this.language = savedInstanceState.getString("bundle.key.login.app.lang");
		}

		if (savedInstanceState.containsKey("bundle.key.login.cookies")) {
			this.cookies = (HashSet<String>) savedInstanceState.getSerializable("bundle.key.login.cookies");
		}

		if (savedInstanceState.containsKey("bundle.key.login.theme")) {
			this.theme = savedInstanceState.getParcelable("bundle.key.login.theme");
		}

		if (savedInstanceState.containsKey("bundle.key.login.app.id")) {
			// The key exists only when appId was non-null at save time; the int read is boxed back
			// into the field.
			this.appId = savedInstanceState.getInt("bundle.key.login.app.id");
		}

		if (savedInstanceState.containsKey("bundle.key.login.dark.mode")) {
			this.darkMode = savedInstanceState.getBoolean("bundle.key.login.dark.mode", false);
		}

		// Rebuilds the main service only when one existed at save time; the analytics client is
		// left to be built lazily.
		if (savedInstanceState.getBoolean("bundle.key.login.dgservice.flag", false)) {
			initDGService(context);
		}

		if (savedInstanceState.containsKey("bundle.key.login.context.list")) {
			this.contextList = (ContextUrlAppIdContext) savedInstanceState.getSerializable("bundle.key.login.context.list");
		}

		if (savedInstanceState.containsKey("bundle.key.login.env")) {
			this.env = (DGEnv) savedInstanceState.getSerializable("bundle.key.login.env");
		}

		if (savedInstanceState.containsKey("bundle.key.login.unique.id")) {
			this.uniqueId = savedInstanceState.getString("bundle.key.login.unique.id");
		}
		if (savedInstanceState.containsKey("bundle.key.login.auto.login.only")) {
			this.autoLoginOnly = savedInstanceState.getBoolean("bundle.key.login.auto.login.only");
		}
	}

	public void setTheme(DGTheme dgTheme) {
		this.theme = dgTheme;
	}

	public void setEnv(DGEnv env) {
		this.env = env;
	}

	public void setAutoLoginOnly(Boolean autoLoginOnly) {
		this.autoLoginOnly = autoLoginOnly;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	/**
	 * Takes the first entry whose app id equals the singleton's app id; with no match contextList
	 * keeps its previous value. equals is called on each entry's id, so entries need a non-null
	 * app id.
	 */
	public void selectContext(List<ContextUrlAppIdContext> res) {
		for (ContextUrlAppIdContext start : res) {
			if (start.getAppId().equals(DGSessionStore.getInstance().getAppId())) {
				contextList = start;
				break;
			}
		}
	}

	/**
	 * Double-checked creation under the class lock. With no client yet and a null context it
	 * returns null instead of building one; once built, the context is ignored.
	 */
	public GoogleAnalyticsService getAnalyticsService(Context context) {
		if (null == analyticsService) {
			synchronized (DGSessionStore.class) {
				if (null == analyticsService) {
					if (null == context) {
						return null;
					}
					initAnalyticsService(context);
				}
			}
		}

		return analyticsService;
	}

	public void setDarkMode(Boolean darkMode) {
		this.darkMode = darkMode;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	/**
	 * Saves the current theme through DgUtils first, then builds the main client. OkHttp runs
	 * application interceptors in the order added: header, auth, user agent, base URL. Each call
	 * replaces dgService with a new instance.
	 */
	public void initDGService(final Context context) {
		DgUtils.saveTheme(context, DGSessionStore.getInstance().getTheme(context));

		OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
		httpClient.connectTimeout(UrlConfig.connectTimeoutSeconds, TimeUnit.SECONDS);
		httpClient.readTimeout(UrlConfig.readTimeoutSeconds, TimeUnit.SECONDS);
		httpClient.writeTimeout(UrlConfig.writeTimeoutSeconds, TimeUnit.SECONDS);

		httpClient.addInterceptor(new DGHeaderInterceptor());
		httpClient.addInterceptor(new DGAuthInterceptor());
		httpClient.addInterceptor(new UserAgentInterceptor(getUserAgent(context)));
		httpClient.addInterceptor(new BaseUrlInterceptor());

		java.net.CookieManager manager = new java.net.CookieManager();
		manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

		// Below API 22 the CookieSyncManager must exist before addCookie calls
		// CookieSyncManager.getInstance().sync().
		if (Build.VERSION.SDK_INT < 22) {
			CookieSyncManager.createInstance(context);
		}

		JacksonConverterFactory converterFactory = createJacksonConverterFactory();

		Retrofit retrofitService = new Retrofit.Builder()
				.baseUrl(UrlConfig.getContextOrStaticUrl())
				.client(httpClient.build())
				.addConverterFactory(converterFactory)
				.build();

		this.dgService = retrofitService.create(DGService.class);
	}

	/**
	 * cookie must be non-null. Iterating a copy lets matching entries be removed from cookies
	 * during the loop. A DGSession cookie removes every stored entry containing that text before
	 * it is added, and re-adding an identical string leaves the set unchanged.
	 */
	public void addCookie(String cookie) {
		List<String> cookieList = new ArrayList<>(cookies);

		// a new DGSession cookie replaces any stored one
		if (cookie.contains("DGSession")) {
			for (String t : cookieList) {
				if (null != t && t.contains("DGSession")) {
					cookies.remove(t);
				}
			}
		}

		cookies.add(cookie);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.acceptCookie();
		List<String> cookieList2 = new ArrayList<>(cookies);

		// Every stored cookie, not just the new one, is written for the context or static URL, so
		// the WebView store holds the whole set; null entries are skipped.
		for (String s : cookieList2) {
			if (null == s) {
				continue;
			}
			cookieManager.setCookie(UrlConfig.getContextOrStaticUrl(), s);
			String s2 = CookieManager.getInstance().getCookie(UrlConfig.getContextOrStaticUrl());
		}

		// Persists the writes; older releases sync through the CookieSyncManager that
		// initDGService creates.
		if (Build.VERSION.SDK_INT >= 22)
			cookieManager.flush();
		else
			CookieSyncManager.getInstance().sync();
	}

	/**
	 * Builds the main service on first use; after that the context is not used, and getService
	 * returns the field without building.
	 */
	public DGService getDGService(Context context) {
		if (null == dgService) {
			initDGService(context);
		}

		return dgService;
	}

	public Boolean getAutoLoginOnly() {
		return autoLoginOnly;
	}

	public DGEnv getEnv() {
		// An unset environment reads as PROD, though the field itself stays null.
		return null == env ? DGEnv.PROD : env;
	}

	/**
	 * Cookie cleanup needs a context and is skipped without one, but contextList and localized
	 * text are reset either way. Language, app id, config, theme and both clients are kept.
	 */
	public void clearSession(Context context) {
		if (null != context) {
			DGSessionStore dgSessionStore = DGSessionStore.getInstance();
			dgSessionStore.clearCookies(context);
		}

		contextList = null;
		LocalizedText.reset();
	}

	public String getLanguage() {
		// A null or empty language reads as the TR language's string form.
		return null == language || language.isEmpty() ? DGLanguage.TR.toString() : this.language;
	}

	public Boolean isDarkMode() {
		return null == this.darkMode ? false : this.darkMode;
	}

	public GetAppConfigResponseDto getAppConfig() {
		return appConfig;
	}

	public ContextUrlAppIdContext getContextList() {
		return contextList;
	}

	/**
	 * Reads appConfig directly, so the region lookups above require it to be set.
	 */
	public List<RegionCode> getRegionCodeList() {
		return appConfig.getRegionCodeList();
	}

	/**
	 * Returns the region whose id equals the config's default region. With no match, a new
	 * RegionCode for "+90", "Türkiye" and "TR" is built on each call.
	 */
	public RegionCode getDefaultRegionCode() {
		for (RegionCode regionCode : getRegionCodeList()) {
			if (regionCode.getId() == appConfig.getDefaultRegion()) {
				return regionCode;
			}
		}

		RegionCode regionCode = new RegionCode();
		regionCode.setRegionCode("+90");
		regionCode.setCountryName("Türkiye");
		regionCode.setCountryIsoCode("TR");

		return regionCode;
	}

	public DGService getService() {
		return this.dgService;
	}

	public Integer getAppId() {
		return appId;
	}

	/**
	 * A null config yields a new empty map, so callers can look up keys without a null check;
	 * otherwise the config's own map is returned.
	 */
	public Map<String, String> getConfigMap() {
		if (appConfig == null) {
			return new HashMap<>();
		}
		return appConfig.getConfigMap();
	}
}

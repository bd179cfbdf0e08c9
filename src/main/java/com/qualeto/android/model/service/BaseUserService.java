/*
 * Keeps the user's state in the private "user" preferences: the authentication token, the user id
 * and its expiry. A stored id is what counts as logged in.
 */
package com.qualeto.android.model.service;

import com.google.inject.*;
import com.qualeto.model.domain.mobile.MobileUserInfo;
import org.codehaus.jackson.type.TypeReference;

@Singleton
public class BaseUserService {
	public static final TypeReference<MobileUserInfo> USER_TYPE = new TypeReference<MobileUserInfo>() {
	};
	final android.content.SharedPreferences preferences;
	@Inject
	com.qualeto.android.model.helper.HttpHelper httpHelper;
	@Inject
	public BaseUserService(android.app.Application application) {
		preferences = application.getSharedPreferences("user", android.content.Context.MODE_PRIVATE);
	}
	public boolean checkAuthentication() { return preferences.contains("token"); }
	public void setToken(String token) { preferences.edit().putString("token", token).commit(); }
	public boolean isLoggedIn() { return preferences.contains("userId"); }
	public String getUserId() { return preferences.getString("userId", ""); }
	public boolean isUserInfoInvalid() {
		// A missing expiry reads as Long.MAX_VALUE and so never counts as invalid; expires 1000 at
		// time 2000 does.
		return preferences.getLong("expires", Long.MAX_VALUE) < System.currentTimeMillis();
	}
	/**
	 * The token stays, so authentication survives a logout.
	 */
	public void logoutAndClean() { preferences.edit().remove("userId").remove("expires").commit(); }
	public void login(String email, String password, boolean register) throws java.io.IOException {
		java.util.Map<String, Object> params = httpHelper.params("email", email, "password", password);
		// A failed registration throws before the login, leaving nothing stored.
		if (register) {
			httpHelper.get("mobile/register", params, USER_TYPE, "user");
		}
		MobileUserInfo user = httpHelper.get("mobile/login", params, USER_TYPE, "user");
		preferences.edit().putString("userId", user.id).putLong("expires", user.expires).commit();
	}
}

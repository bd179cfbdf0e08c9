/*
 * Reads this app's QUALETO_ID from the manifest meta-data, exchanges it at mobile/authenticate for
 * a token, stores the token and tells the callback.
 */
package com.qualeto.android.activity.task;

import android.app.Activity;

public class AuthenticateTask extends QualetoAsyncTask<String> {
	Activity activity;
	LoadCallback callback;
	@com.google.inject.Inject
	public AuthenticateTask(android.content.Context context) { super(context); }
	/**
	 * Use this overload, since call reads activity and the results go to callback.
	 */
	public void execute(Activity activity, LoadCallback callback) {
		this.activity = activity;
		this.callback = callback;
		execute();
	}
	public String call() throws Exception {
		String id = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
				android.content.pm.PackageManager.GET_META_DATA).metaData.getString("QUALETO_ID");
		return httpHelper.get("mobile/authenticate", httpHelper.params("id", id),
				new org.codehaus.jackson.type.TypeReference<String>() {
				}, "token");
	}
	protected void onSuccess(String token) {
		userService.setToken(token);
		callback.onSuccess();
	}
	/**
	 * Any failure, including absent meta-data, is logged and reported through the callback.
	 */
	protected void onException(Exception e) {
		logger.w("Authentication failed.", e);
		callback.onException();
	}
	public abstract static class LoadCallback {
		protected abstract void onSuccess();
		protected abstract void onException();
	}
}

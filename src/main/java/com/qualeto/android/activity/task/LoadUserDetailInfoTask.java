/*
 * Shows the user's name in a given view, fetching it from mobile/user the first time and reusing
 * the static copy afterwards across all instances.
 */
package com.qualeto.android.activity.task;

import android.widget.TextView;
import com.google.inject.Inject;
import com.qualeto.model.domain.mobile.MobileUserInfo;

public class LoadUserDetailInfoTask extends QualetoAsyncTask<MobileUserInfo> {
	/** Loaded once. */
	static MobileUserInfo userInfo;
	TextView nameView;
	@Inject
	public LoadUserDetailInfoTask(android.content.Context context) { super(context); }
	public void execute(TextView nameView) {
		this.nameView = nameView;
		if (userInfo == null) {
			execute();
		} else {
			// The cached path sets the text directly without a request.
			onSuccess(userInfo);
		}
	}
	public MobileUserInfo call() throws Exception {
		return httpHelper.get("mobile/user", httpHelper.params("userId", userService.getUserId()),
				com.qualeto.android.model.service.BaseUserService.USER_TYPE, "user");
	}
	protected void onSuccess(MobileUserInfo result) {
		userInfo = result;
		nameView.setText(result.name);
	}
	/**
	 * The next execute then fetches again.
	 */
	public void clearCache() { userInfo = null; }
}

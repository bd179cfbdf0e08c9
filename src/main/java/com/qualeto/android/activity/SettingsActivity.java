/*
 * Sets the settings title and, for a logged-in user, has LoadUserDetailInfoTask fill the name
 * view; the offline download button opens OfflineDownloadActivity.
 */
package com.qualeto.android.activity;

import com.google.inject.Inject;
import com.qualeto.android.R;

@roboguice.inject.ContentView(R.layout.activity_settings)
public class SettingsActivity extends roboguice.activity.RoboActivity {
	@Inject
	com.qualeto.android.model.service.BaseUserService userService;
	@Inject
	com.qualeto.android.activity.task.LoadUserDetailInfoTask loadUserDetailInfoTask;
	@Inject
	com.qualeto.android.view.TopBar topBar;
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topBar.setTitle(getString(R.string.settings));
		// Guests have no stored user id, so no request is made and the name view keeps its layout
		// text.
		if (userService.isLoggedIn()) {
			loadUserDetailInfoTask.execute(findViewById(R.id.user_name));
		}
	}
	public void clickOnOfflineDownload(android.view.View view) {
		startActivity(new android.content.Intent(this, OfflineDownloadActivity.class));
	}
}

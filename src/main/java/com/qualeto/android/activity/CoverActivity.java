/*
 * Shows the cover image for two seconds and then finishes; a back press instead finishes at once
 * with RESULT_OK.
 */
package com.qualeto.android.activity;

import android.os.*;

public class CoverActivity extends roboguice.activity.RoboActivity {
	@roboguice.inject.InjectExtra("authenticated")
	boolean authenticated;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(com.qualeto.android.R.drawable.cover);
		new Handler().postDelayed(() -> {
			// Skips the delayed step if a back press already finished the screen.
			if (!isFinishing()) {
				// the main screen closed to authenticate after the cover
				if (!authenticated) {
					MainActivity.startFrom(this);
				}
				finish();
			}
		}, 2000);
	}
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}
}

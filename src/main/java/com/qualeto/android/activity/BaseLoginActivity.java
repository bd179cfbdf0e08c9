/*
 * Base for login screens: the optional remainInCurrentActivity extra stays false when absent, and
 * startFrom opens LoginActivity from any context.
 */
package com.qualeto.android.activity;

import android.content.*;

public abstract class BaseLoginActivity extends roboguice.activity.RoboActivity {
	@roboguice.inject.InjectExtra(value = "remainInCurrentActivity", optional = true)
	protected boolean remainInCurrentActivity;
	public abstract void clickOnLoginBtn(android.view.View view);
	public static void startFrom(Context context) { context.startActivity(new Intent(context, LoginActivity.class)); }
}

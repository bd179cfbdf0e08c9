/*
 * Reuses the login form unchanged, only relabelling the title and the button and hiding the
 * register button.
 */
package com.qualeto.android.activity;

import android.content.*;
import android.widget.*;
import com.qualeto.android.R;

/** The login form; its LoginTask creates the account first. */
public class RegistrationActivity extends LoginActivity {
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.top_bar_title)).setText(R.string.register);
		((Button) findViewById(R.id.login_btn)).setText(R.string.register);
		findViewById(R.id.register_btn).setVisibility(android.view.View.GONE);
	}
	/**
	 * The flag lands in the optional extra read by BaseLoginActivity.
	 */
	public static void startFrom(Context context, boolean remainInCurrentActivity, String email) {
		context.startActivity(new Intent(context, RegistrationActivity.class)
				.putExtra("remainInCurrentActivity", remainInCurrentActivity));
	}
}

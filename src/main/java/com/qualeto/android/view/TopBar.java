/*
 * One instance per activity; each call looks the bar's views up in that activity, so its layout
 * must contain them. setRightBtn also makes the button visible.
 */
package com.qualeto.android.view;

import android.view.View;
import android.widget.*;
import com.qualeto.android.R;

@roboguice.inject.ContextSingleton
public class TopBar {
	@com.google.inject.Inject
	android.app.Activity activity;
	public void setTitle(String title) { ((TextView) activity.findViewById(R.id.top_bar_title)).setText(title); }
	public void setRightBtn(String text, View.OnClickListener listener) {
		Button button = activity.findViewById(R.id.top_bar_right_btn);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(listener);
	}
}

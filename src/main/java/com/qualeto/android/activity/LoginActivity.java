/*
 * Login screen: the top bar is titled on creation, and the login button reads the email and
 * password fields, checks both with a ValidatorHelper, and then either shows the first validation
 * error as a short toast or starts a LoginTask with the credentials. The register button opens
 * RegistrationActivity and passes on the same remainInCurrentActivity flag that the login path
 * uses.
 */
package com.qualeto.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.inject.Inject;
import com.qualeto.android.R;
import com.qualeto.android.activity.task.LoginTask;
import com.qualeto.android.model.helper.ValidatorHelper;
import com.qualeto.android.util.ToastUtil;
import com.qualeto.android.view.TopBar;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseLoginActivity {
	@InjectView(R.id.email)
	private EditText emailField;
	@InjectView(R.id.password)
	private EditText passwordField;
	@InjectExtra(value = "title", optional = true)
	private String title;
	@InjectExtra(value = "url", optional = true)
	private String url;
	@InjectExtra(value = "shareType", optional = true)
	private Integer shareType;
	@Inject
	private TopBar topBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topBar.setTitle(getString(R.string.login));
	}

	@Override
	public void clickOnLoginBtn(View view) {
		String email = emailField.getText().toString();
		String password = passwordField.getText().toString();
		ValidatorHelper validatorHelper = new ValidatorHelper();
		// Both validators run before hasError is checked, and the user sees only what
		// getFirstError returns.
		validatorHelper
				.validate(ValidatorHelper.EMAIL_VALIDATOR, email)
				.validate(ValidatorHelper.PASSWORD_VALIDATOR, password);
		if (validatorHelper.hasError()) {
			ToastUtil.show(this, validatorHelper.getFirstError(),
					Toast.LENGTH_SHORT);
			return;
		}

		// remainInCurrentActivity comes from BaseLoginActivity, and the task receives the raw
		// field text in email, password order.
		new LoginTask(this, remainInCurrentActivity).execute(email, password);

	}

	public void clickOnRegisterBtn(View view) {
		RegistrationActivity.startFrom(this, remainInCurrentActivity, null);
	}
}

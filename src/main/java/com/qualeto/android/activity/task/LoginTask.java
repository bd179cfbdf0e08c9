/*
 * Logs in, or registers and then logs in when started from RegistrationActivity; on success it
 * opens MainActivity unless asked to stay, then finishes the calling screen.
 */
package com.qualeto.android.activity.task;

import android.app.Activity;
import com.qualeto.android.activity.*;

public class LoginTask extends QualetoAsyncTask<Void> {
	final boolean register, remainInCurrentActivity;
	String email, password;
	public LoginTask(Activity activity, boolean remainInCurrentActivity) {
		super(activity);
		register = activity instanceof RegistrationActivity;
		this.remainInCurrentActivity = remainInCurrentActivity;
	}
	public void execute(String email, String password) {
		this.email = email;
		this.password = password;
		execute();
	}
	public Void call() throws Exception {
		userService.login(email, password, register);
		return null;
	}
	protected void onSuccess(Void result) {
		if (!remainInCurrentActivity) {
			MainActivity.startFrom(context);
		}
		((Activity) context).finish();
	}
	protected void onException(Exception e) {
		// Any failure shows one of two short messages chosen by the register flag.
		com.qualeto.android.util.ToastUtil.show(context, register ? "注册失败" : "登录失败", android.widget.Toast.LENGTH_SHORT);
	}
}

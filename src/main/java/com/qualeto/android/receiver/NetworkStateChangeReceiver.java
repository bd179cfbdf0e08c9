/*
 * Shows a short toast when a connectivity broadcast reports no connection; other broadcasts, or a
 * missing extra, show nothing.
 */
package com.qualeto.android.receiver;

import android.content.*;

public class NetworkStateChangeReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
		if (intent.getBooleanExtra(android.net.ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
			com.qualeto.android.util.ToastUtil.show(context, "网络连接已断开", android.widget.Toast.LENGTH_SHORT);
		}
	}
}

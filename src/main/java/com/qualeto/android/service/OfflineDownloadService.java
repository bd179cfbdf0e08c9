/*
 * Downloads each requested channel in time order and writes it to the offline file named by its
 * id, where LoadReaderItemsTask looks when online loading fails. A single notification, always id
 * 1, shows the channel in progress and is removed at the end.
 */
package com.qualeto.android.service;

import android.app.*;
import com.google.inject.Inject;
import com.qualeto.android.R;
import com.qualeto.android.activity.domain.*;
import com.qualeto.android.model.helper.*;

public class OfflineDownloadService extends roboguice.service.RoboIntentService {
	@Inject
	HttpHelper httpHelper;
	@Inject
	FileHelper fileHelper;
	@Inject
	com.qualeto.android.model.service.BaseUserService userService;
	@Inject
	NotificationManager notificationManager;
	public OfflineDownloadService() { super("OfflineDownloadService"); }
	protected void onHandleIntent(android.content.Intent intent) {
		String title = getString(R.string.offline_download);
		notificationManager.createNotificationChannel(new NotificationChannel("offline", title, NotificationManager.IMPORTANCE_LOW));
		// The items come from the intent sent by the download screens.
		for (ProcessItem item : (java.util.List<ProcessItem>) intent.getSerializableExtra("processItems")) {
			notificationManager.notify(1, new Notification.Builder(this, "offline").setContentTitle(title)
					.setSmallIcon(intent.getIntExtra("icResId", 0)).setContentText(item.getName()).build());
			// A failing channel is logged and the loop goes on to the next one.
			try {
				fileHelper.write(com.qualeto.android.activity.task.LoadReaderItemsTask.load(httpHelper, item.getId(),
						Order.TIME_DESC, userService.getUserId()), getString(R.string.path_offline_filename, item.getId()), false);
			} catch (java.io.IOException e) {
				new com.qualeto.android.util.Logger().w("Not downloaded: " + item.getName(), e);
			}
		}
		notificationManager.cancel(1);
	}
}

/*
 * Loads a channel's items in the chosen order into the reader list adapter, falling back to the
 * offline copy when the request fails.
 */
package com.qualeto.android.activity.task;

import com.qualeto.android.activity.adapter.ReaderListAdapter;
import com.qualeto.android.activity.domain.*;
import com.qualeto.model.domain.mobile.MobileReaderModule;
import org.codehaus.jackson.type.TypeReference;

public class LoadReaderItemsTask extends QualetoAsyncTask<MobileReaderModule> {
	static final TypeReference<MobileReaderModule> READER_MODULE_TYPE = new TypeReference<MobileReaderModule>() {
	};
	final ReaderListAdapter readerListAdapter;
	ReaderChannel channel;
	Order order = Order.TIME_DESC;
	public LoadReaderItemsTask(android.content.Context context, ReaderListAdapter readerListAdapter) {
		super(context);
		this.readerListAdapter = readerListAdapter;
	}
	/**
	 * Each overload changes one setting and keeps the other, so re-sorting stays on the current
	 * channel; a channel must be set before the first run.
	 */
	public void execute(ReaderChannel channel) {
		this.channel = channel;
		execute();
	}
	public void execute(Order order) {
		this.order = order;
		execute();
	}
	public MobileReaderModule call() throws Exception {
		try {
			return load(httpHelper, channel.getId(), order, userService.getUserId());
		} catch (java.io.IOException e) {
			logger.w("Fallback to the offline copy.", e);
			// Reads the file OfflineDownloadService writes under the same name pattern; without a
			// copy this read throws too and the task fails.
			return fileHelper.read(context.getString(com.qualeto.android.R.string.path_offline_filename,
					channel.getId()), READER_MODULE_TYPE);
		}
	}
	/**
	 * Static so OfflineDownloadService fetches exactly what this task shows.
	 */
	public static MobileReaderModule load(com.qualeto.android.model.helper.HttpHelper httpHelper, String channelId,
			Order order, String userId) throws java.io.IOException {
		return httpHelper.get("mobile/items", httpHelper.params("channelId", channelId, "order", order, "userId", userId),
				READER_MODULE_TYPE, "readerModule");
	}
	protected void onSuccess(MobileReaderModule result) { readerListAdapter.setReaderModule(result); }
}

/*
 * Sends the recorded article ids to mobile/viewRecords joined by commas, so ["a","b"] goes as
 * "a,b", then replaces the file with an empty list.
 */
package com.qualeto.android.activity.task;

import java.util.*;
import org.codehaus.jackson.type.TypeReference;

public class FlushViewRecordsTask extends QualetoAsyncTask<Object> {
	public FlushViewRecordsTask(android.content.Context context) { super(context); }
	public Object call() throws Exception {
		String filename = context.getString(com.qualeto.android.R.string.path_view_records_filename);
		List<String> itemIds = fileHelper.read(filename, new TypeReference<List<String>>() {
		});
		httpHelper.get("mobile/viewRecords", httpHelper.params("itemIds", android.text.TextUtils.join(",", itemIds)),
				new TypeReference<Object>() {
				}, "count");
		// Reached only after a successful send, so a failed send keeps the ids for the next flush.
		fileHelper.write(new ArrayList<>(), filename, false);
		return null;
	}
}

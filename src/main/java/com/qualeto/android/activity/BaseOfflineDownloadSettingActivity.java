/*
 * Settings screen for offline download: each channel becomes a checkbox that writes its on or off
 * state to the shared preferences. The download button builds the items from those states, starts
 * the service, returns RESULT_OK and finishes so the list screen rebuilds.
 */
package com.qualeto.android.activity;

import android.widget.*;
import com.qualeto.android.activity.domain.ProcessItem;
import java.util.*;

public abstract class BaseOfflineDownloadSettingActivity<T> extends BaseOfflineDownloadActivity<T> {
	void initDownloadList(Map<ProcessItem, Boolean> processItemToDownloadState, List<T> channels) {
		initChannelList(channels);
	}
	void addItem(final ProcessItem item, int bgResId) {
		CheckBox row = new CheckBox(this);
		row.setText(item.getName());
		row.setBackgroundResource(bgResId);
		// Default true keeps a channel with no stored state on.
		row.setChecked(getDownloadStatePreferences().getBoolean(item.getId(), true));
		row.setOnCheckedChangeListener((button, checked) -> getDownloadStatePreferences().edit()
				.putBoolean(item.getId(), checked).commit());
		items.addView(row);
	}
	public void clickOnDownload(android.view.View view) {
		startService(createDownloadServiceIntent().putExtra("processItems", processItems(getDownloadStates(), channels)));
		setResult(RESULT_OK);
		finish();
	}
	abstract void initChannelList(List<T> channels);
	abstract ArrayList<ProcessItem> processItems(Map<ProcessItem, Boolean> processItemToDownloadState,
			List<T> channels);
}

/*
 * Lists channels for offline download. initList reads the cached channel list from a file and the
 * per-id download states from private preferences, then hands both to the subclass, which adds
 * rows through addItem. The download button sends the collected items to the service intent built
 * by the subclass, and a RESULT_OK from a child screen rebuilds the list.
 */
package com.qualeto.android.activity;

import android.content.*;
import android.widget.*;
import com.qualeto.android.R;
import com.qualeto.android.activity.domain.ProcessItem;
import java.util.*;
import roboguice.inject.*;

/** Download states by item id; a missing one is on. */
@ContentView(R.layout.activity_offline_download)
public abstract class BaseOfflineDownloadActivity<T> extends roboguice.activity.RoboActivity {
	@InjectView(R.id.items)
	LinearLayout items;
	@com.google.inject.Inject
	com.qualeto.android.model.helper.FileHelper fileHelper;
	/**
	 * Kept parallel to the rows in items: the item at index i belongs to row i.
	 */
	final ArrayList<ProcessItem> processItems = new ArrayList<>();
	List<T> channels = new ArrayList<>();
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopBar();
		initList();
	}
	private void initList() {
		// Both are cleared together so a rebuild keeps rows and items aligned.
		items.removeAllViews();
		processItems.clear();
		try {
			// If the read fails, channels keeps its earlier value, which is an empty list on the
			// first run.
			channels = fileHelper.read(getString(R.string.path_reader_channels_filename), getChannelsTypeRef());
		} catch (java.io.IOException e) {
			// no channels cached yet
		}
		initDownloadList(getDownloadStates(), channels);
	}
	SharedPreferences getDownloadStatePreferences() { return getSharedPreferences("download_states", MODE_PRIVATE); }
	/**
	 * Keys are item ids and the items carry no name; they still work as map keys because
	 * ProcessItem equality uses the id only.
	 */
	Map<ProcessItem, Boolean> getDownloadStates() {
		Map<ProcessItem, Boolean> states = new HashMap<>();
		for (Map.Entry<String, ?> state : getDownloadStatePreferences().getAll().entrySet())
			states.put(new ProcessItem(state.getKey(), null), (Boolean) state.getValue());
		return states;
	}
	void addItem(int index, ProcessItem item, int bgResId) {
		TextView row = new TextView(this);
		row.setText(item.getName());
		row.setBackgroundResource(bgResId);
		items.addView(row, index);
		processItems.add(index, item);
	}
	int getCurrentDownloadChannelCount() { return processItems.size(); }
	public void clickOnDownload(android.view.View view) {
		startService(createDownloadServiceIntent().putExtra("processItems", processItems));
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For example, the settings screen finishes with RESULT_OK after its download, so the list
		// re-reads the channels and states.
		if (resultCode == RESULT_OK)
			initList();
	}
	abstract void initTopBar();
	abstract void initDownloadList(Map<ProcessItem, Boolean> processItemToDownloadState, List<T> channels);
	abstract org.codehaus.jackson.type.TypeReference<List<T>> getChannelsTypeRef();
	abstract ProcessItem create(T channel);
	abstract Intent createDownloadServiceIntent();
}

/*
 * Offline download settings for reader channels: initChannelList shows every choice with rounded
 * backgrounds set by position, and processItems turns the saved per-item states into the list of
 * items to download, capped at 30. Both use the same order: MY_LIKES when logged in, MAIN when the
 * manifest QUALETO_TYPE is SITE, then the channels. The MY_LIKES and MAIN constants are also the
 * keys that OfflineDownloadActivity uses to read those states.
 */
package com.qualeto.android.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.inject.Inject;
import com.qualeto.android.R;
import com.qualeto.android.activity.domain.ChannelType;
import com.qualeto.android.activity.domain.ProcessItem;
import com.qualeto.android.activity.domain.ReaderChannel;
import com.qualeto.android.model.service.BaseUserService;
import com.qualeto.android.service.OfflineDownloadService;
import com.qualeto.android.view.TopBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class OfflineDownloadSettingActivity extends
		BaseOfflineDownloadSettingActivity<ReaderChannel> {
	/**
	 * Fixed items built from the id and name of the matching ReaderChannel constants.
	 */
	public static final ProcessItem MY_LIKES = new ProcessItem(
			ReaderChannel.MY_LIKES.getId(), ReaderChannel.MY_LIKES.getName());
	public static final ProcessItem MAIN = new ProcessItem(
			ReaderChannel.MAIN.getId(), ReaderChannel.MAIN.getName());
	@Inject
	private BaseUserService userService;
	@Inject
	private TopBar topBar;

	@Override
	protected void initTopBar() {
		topBar.setTitle(getString(R.string.offline_download_settings));
	}

	@Override
	protected void initChannelList(List<ReaderChannel> channels) {
		int index = 0;
		if (userService.isLoggedIn()) {
			addItem(MY_LIKES, R.drawable.round_corner_item_above_bg);
			index++;
		}

		Bundle metaData;
		try {
			metaData = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException(e);
		}
		ChannelType type = ChannelType.valueOf(metaData
				.getString("QUALETO_TYPE"));
		
		if (type == ChannelType.SITE) {
			// MAIN takes the above background when it opens the list, and middle when it follows
			// MY_LIKES.
			addItem(MAIN, index != 0 ? R.drawable.round_corner_item_middle_bg : R.drawable.round_corner_item_above_bg);
			index++;
		}

		for (int i = 0; i < channels.size(); i++) {
			// The first list slot gets the above background and the last channel the below one.
			// For example, logged out in a non-SITE build with one channel, i + index = 0 decides
			// first and that channel gets above.
			addItem(
					create(channels.get(i)),
					i + index == 0 ? R.drawable.round_corner_item_above_bg :
					i == channels.size() - 1 ? R.drawable.round_corner_item_below_bg
							: R.drawable.round_corner_item_middle_bg);
		}
	}

	@Override
	protected ArrayList<ProcessItem> processItems(
			Map<ProcessItem, Boolean> processItemToDownloadState,
			List<ReaderChannel> channels) {
		ArrayList<ProcessItem> processItems = new ArrayList<ProcessItem>();
		if (userService.isLoggedIn()) {
			// Only an explicit false in the saved states drops MY_LIKES or MAIN; a missing entry
			// keeps them.
			if (!Boolean.FALSE.equals(processItemToDownloadState.get(MY_LIKES))) {
				processItems.add(MY_LIKES);
			}
		}
		Bundle metaData;
		try {
			metaData = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException(e);
		}
		ChannelType type = ChannelType.valueOf(metaData
				.getString("QUALETO_TYPE"));
		if (type == ChannelType.SITE) {
			if (!Boolean.FALSE.equals(processItemToDownloadState.get(MAIN))) {
				processItems.add(MAIN);
			}
		}
		
		// Channels are added without checking the saved states, and the size check after each add
		// caps the whole list at 30 with the fixed items counted, e.g. MY_LIKES and MAIN plus 40
		// channels give 2 + 28 = 30.
		for (ReaderChannel channel : channels) {
			processItems.add(create(channel));
			if (processItems.size() >= 30) {
				break;
			}
		}
		return processItems;
	}

	@Override
	protected TypeReference<List<ReaderChannel>> getChannelsTypeRef() {
		return new TypeReference<List<ReaderChannel>>() {
		};
	}

	@Override
	protected ProcessItem create(ReaderChannel rc) {
		return new ProcessItem(rc.getId(), rc.getName());
	}

	@Override
	protected Intent createDownloadServiceIntent() {
		Intent intent = new Intent(this, OfflineDownloadService.class);
		// The notification icon reaches OfflineDownloadService through the icResId extra.
		intent.putExtra("icResId", R.drawable.ic_notification);
		return intent;
	}
}

/*
 * Offline download screen for reader channels: the top bar's right button opens the download
 * settings screen, and initDownloadList builds the list from the saved per-item download states
 * and the channels supplied by the base class. Items go in a fixed order (MY_LIKES when logged in,
 * MAIN for SITE builds, then the channels), and each gets a rounded background chosen by its
 * position. The MY_LIKES and MAIN items and the create mapping match those in
 * OfflineDownloadSettingActivity.
 */
package com.qualeto.android.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.google.inject.Inject;
import com.qualeto.android.R;
import com.qualeto.android.activity.domain.ChannelType;
import com.qualeto.android.activity.domain.ProcessItem;
import com.qualeto.android.activity.domain.ReaderChannel;
import com.qualeto.android.model.service.BaseUserService;
import com.qualeto.android.service.OfflineDownloadService;
import com.qualeto.android.view.TopBar;

import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class OfflineDownloadActivity extends
		BaseOfflineDownloadActivity<ReaderChannel> {
	@Inject
	private BaseUserService userService;
	@Inject
	private TopBar topBar;

	@Override
	protected void initTopBar() {
		topBar.setTitle(getString(R.string.offline_download));
		topBar.setRightBtn("设置", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(OfflineDownloadActivity.this,
						OfflineDownloadSettingActivity.class), 0);
			}
		});
	}

	@Override
	protected void initDownloadList(
			Map<ProcessItem, Boolean> processItemToDownloadState,
			List<ReaderChannel> channels) {
		int index = 0;
		if (userService.isLoggedIn()) {
			// A missing state counts as enabled; only an explicit false skips the item.
			if (!Boolean.FALSE.equals(processItemToDownloadState
					.get(OfflineDownloadSettingActivity.MY_LIKES))) {
				addItem(index++, OfflineDownloadSettingActivity.MY_LIKES,
						R.drawable.round_corner_item_above_bg);
			}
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
			if (!Boolean.FALSE.equals(processItemToDownloadState
					.get(OfflineDownloadSettingActivity.MAIN))) {
				int bg = R.drawable.round_corner_item_below_bg;
				// MAIN's background depends on its neighbours: alone it is single, when first with
				// channels after it it is above, after MY_LIKES with channels following it is
				// middle, and otherwise it is below.
				if (index == 0) {
					if (channels.size() <= 0) {
						bg = R.drawable.round_corner_item_single_bg;
					} else {
						bg = R.drawable.round_corner_item_above_bg;
					}
				} else {
					if (channels.size() > 0) {
						bg = R.drawable.round_corner_item_middle_bg;
					}
				}
				addItem(index++, OfflineDownloadSettingActivity.MAIN, bg);
			}
		}

		// Channels stop once the base class counts 30 in the download list. lastOne marks the
		// final row either at the end of the list or at that cap, e.g. a count of 29 gives 29 + 1
		// = 30.
		for (int i = 0; i < channels.size()
				&& getCurrentDownloadChannelCount() < 30; i++) {
			int bg = R.drawable.round_corner_item_middle_bg;
			boolean lastOne = i == channels.size() - 1
					|| getCurrentDownloadChannelCount() + 1 == 30;
			if (i + index == 0) {
				bg = R.drawable.round_corner_item_above_bg;
			} else {
				if (lastOne) {
					bg = R.drawable.round_corner_item_below_bg;
				}
			}
			// Positions continue after the fixed items, so i + index is the list slot.
			addItem(i + index, create(channels.get(i)), bg);
		}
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
		// The notification icon resource reaches OfflineDownloadService through the icResId extra.
		intent.putExtra("icResId", R.drawable.ic_notification);
		return intent;
	}
}

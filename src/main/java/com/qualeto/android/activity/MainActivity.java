/*
 * Main reader screen with a sliding channel menu. onCreate registers the activity, checks
 * authentication and, unless skipCover is set, shows the cover screen first; it then places
 * ChannelListFragment behind and ReaderListFragment in front, and calls initData either directly
 * or only after AuthenticateTask succeeds. initData fetches the channel list for the build's
 * QUALETO_TYPE, falls back to a file cache, prepends the built-in channels and selects one, which
 * sets the reader list's loading, title and sort state. The type field is set inside that fetch
 * and read later by selectChannel, so channel selection depends on initData having run. A
 * confirmed back key and a cover result both end in cleanAndFinish.
 */
package com.qualeto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.androidquery.util.AQUtility;
import com.google.inject.Inject;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.TrackedRoboSlidingFragmentActivity;
import com.qualeto.android.R;
import com.qualeto.android.activity.adapter.ChannelListAdapter;
import com.qualeto.android.activity.domain.ArticleInfo;
import com.qualeto.android.activity.domain.ChannelType;
import com.qualeto.android.activity.domain.Order;
import com.qualeto.android.activity.domain.ReaderChannel;
import com.qualeto.android.activity.task.AuthenticateTask;
import com.qualeto.android.activity.task.FlushViewRecordsTask;
import com.qualeto.android.activity.task.LoadUserDetailInfoTask;
import com.qualeto.android.activity.task.QualetoAsyncTask;
import com.qualeto.android.model.helper.FileHelper;
import com.qualeto.android.model.helper.HttpHelper;
import com.qualeto.android.model.service.ActivityService;
import com.qualeto.android.model.service.ArticlePageFactory;
import com.qualeto.android.model.service.BaseUserService;
import com.qualeto.android.model.service.ExecutorManager;
import com.qualeto.android.receiver.NetworkStateChangeReceiver;
import com.qualeto.android.view.MessageDialog;
import com.qualeto.model.domain.mobile.MobileCollectionFolder;
import com.qualeto.model.domain.mobile.MobileSiteCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

import roboguice.inject.InjectExtra;

public class MainActivity extends TrackedRoboSlidingFragmentActivity {
	@Inject
	private BaseUserService userService;
	@Inject
	private LoadUserDetailInfoTask loadUserDetailInfoTask;
	@Inject
	private ActivityService activityService;
	@Inject
	private ArticlePageFactory articlePageFactory;
	@Inject
	private NetworkStateChangeReceiver networkReceiver;
	@Inject
	private AuthenticateTask authenticateTask;
	@InjectExtra(optional = true, value = "skipCover")
	private boolean skipCover;
	/**
	 * Created lazily on the first onSortSelected call and reused afterwards.
	 */
	private PopupWindow sortPopup;
	@Inject
	private ExecutorManager executorManager;
	private ReaderListFragment readerListFrag;
	private ChannelListFragment channelListFrag;
	/**
	 * Channel type read from the manifest metadata; it stays null until initData's fetch sets it.
	 */
	private ChannelType type;
	/**
	 * Records whether initData registered networkReceiver, so onDestroy unregisters it only in
	 * that case.
	 */
	private boolean receiverRegistered;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityService.add(this, false);
		boolean authenticated = userService.checkAuthentication();
		// Request code 13 marks the cover screen, and onActivityResult closes this activity when
		// that screen returns RESULT_OK. Without authentication the activity finishes at once, so
		// the authenticate branch below runs only when skipCover is true.
		if (!skipCover) {
			Intent intent = new Intent(this, CoverActivity.class);
			intent.putExtra("authenticated", authenticated);
			startActivityForResult(intent, 13);
			if (!authenticated) {
				finish();
				return;
			}
		}
		// Both fragment replacements go into one transaction that is committed once.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		setBehindContentView(R.layout.menu_frame);
		channelListFrag = new ChannelListFragment();
		ft.replace(R.id.menu_frame, channelListFrag);
		setContentView(R.layout.content_frame);
		readerListFrag = new ReaderListFragment();
		ft.replace(R.id.content_frame, readerListFrag);
		ft.commit();

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// Data loading waits for authentication: success runs initData, and an exception closes
		// the activity.
		if (!authenticated) {
			// Any earlier run of the injected task is cancelled first; an
			// UnsupportedOperationException from cancel is ignored so that execute still runs.
			try {
				authenticateTask.cancel(true);
			} catch (UnsupportedOperationException e) {
				// ignore
			}
			authenticateTask.execute(this,
					new AuthenticateTask.LoadCallback() {

						@Override
						protected void onSuccess() {
							initData();
						}

						@Override
						protected void onException() {
							finish();
						}
					});
		} else {
			initData();
		}
	}

	private void initData() {
		new QualetoAsyncTask<List<ReaderChannel>>(
				MainActivity.this.getApplicationContext()) {
			@Inject
			private FileHelper fileHelper;
			@Inject
			private HttpHelper httpHelper;

			@Override
			public List<ReaderChannel> call() throws Exception {
				// The channel type and the id sent to the server come from the application's
				// manifest metadata; valueOf throws if QUALETO_TYPE is missing or names no
				// ChannelType constant.
				Bundle metaData = context
						.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA).metaData;
				type = ChannelType.valueOf(metaData.getString("QUALETO_TYPE"));
				String qualetoId = metaData.getString("QUALETO_ID");

				Map<String, Object> httpParams = new HashMap<String, Object>();
				String cacheFilename = MainActivity.this
						.getString(R.string.path_reader_channels_filename);
				List<ReaderChannel> channels;

				try {
					channels = new ArrayList<ReaderChannel>();
					// SITE builds request site categories keyed by obSiteId, every other type
					// requests collection folders keyed by sn, and each result is wrapped as a
					// ReaderChannel.
					if (type == ChannelType.SITE) {

						httpParams.put("obSiteId", qualetoId);

						List<MobileSiteCategory> categories = httpHelper.get(
								type.getChannelUrl(),
								httpParams,
								new TypeReference<ArrayList<MobileSiteCategory>>() {
								}, "categories");
						for (MobileSiteCategory category : categories) {
							channels.add(new ReaderChannel(category));
						}
					} else {
						httpParams.put("sn", qualetoId);

						List<MobileCollectionFolder> collectionFolders = httpHelper
								.get(type.getChannelUrl(),
										httpParams,
										new TypeReference<ArrayList<MobileCollectionFolder>>() {
										}, "collectionFolderInfos");
						for (MobileCollectionFolder folder : collectionFolders) {
							channels.add(new ReaderChannel(folder));
						}
					}
					// The write sits inside the try, so an IOException from either the request or
					// the cache write switches to the cached copy.
					fileHelper.write(channels, cacheFilename, false);
				} catch (IOException e) {
					// fallback to cache
					logger.w("Fallback to get channels from file cache.", e);
					channels = fileHelper.read(cacheFilename,
							new TypeReference<List<ReaderChannel>>() {
							});
				}
				return channels;
			}

			@Override
			protected void onSuccess(List<ReaderChannel> result)
					throws Exception {
				// Displayed order: MY_LIKES first, MAIN second in SITE builds, then the fetched
				// channels.
				List<ReaderChannel> channels = new ArrayList<ReaderChannel>();
				channels.add(ReaderChannel.MY_LIKES);
				// 添加网站首页模块
				if (type == ChannelType.SITE) {
					channels.add(ReaderChannel.MAIN);
				}
				channels.addAll(result);

				ChannelListAdapter channelListAdapter = channelListFrag
						.getChannelListAdapter();
				channelListAdapter.setChannels(channels);
				// Index 1 is preferred, clamped to the last index: a SITE build selects MAIN;
				// otherwise the first fetched channel is selected, or MY_LIKES when the fetch
				// returned nothing (size 1 gives min(1, 0) = 0).
				selectChannel(channels.get(Math.min(1, channels.size() - 1)));
			}
		}.execute();

		// register network listener
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// Registration happens here rather than in onCreate, so it is skipped when the activity
		// finishes before initData runs.
		registerReceiver(networkReceiver, filter);
		receiverRegistered = true;

		// flush view records at startup
		new FlushViewRecordsTask(this).execute();
		// prepare article web pages cache
		articlePageFactory.prepare();
	}

	private void selectChannel(ReaderChannel channel) {
		// Choosing MY_LIKES while logged out opens login and leaves the current channel and list
		// unchanged.
		if (ReaderChannel.MY_LIKES.equals(channel) && !userService.isLoggedIn()) {
			LoginActivity.startFrom(MainActivity.this);
			return;
		}
		ChannelListAdapter channelListAdapter = channelListFrag
				.getChannelListAdapter();
		channelListAdapter.setCurrentChannel(channel);
		// In SITE builds website names are hidden in every channel except MY_LIKES.
		if (type == ChannelType.SITE) {
			readerListFrag.getReaderListAdapter().setHideWebSiteName(
					!ReaderChannel.MY_LIKES.equals(channel));
		}
		readerListFrag.getLoadReaderItemsTask().execute(
				channelListAdapter.getCurrentChannel());
		readerListFrag.setTitle(channelListAdapter.getCurrentChannel()
				.getName());
		// MAIN always resets the sort icon to TIME_DESC, and only MAIN is sortable.
		if (ReaderChannel.MAIN.equals(channel)) {
			readerListFrag.getSortBy().setImageResource(
					Order.TIME_DESC.getImageResId());
		}
		readerListFrag.setSortable(ReaderChannel.MAIN.equals(channel));
	}

	public void onMenuSelected(View view) {
		toggle();
	}

	public void onSortSelected(View view) {
		if (sortPopup == null) {
			View layout = getLayoutInflater().inflate(R.layout.sort_popup,
					null);
			sortPopup = new PopupWindow(layout,
					getResources()
							.getDimensionPixelSize(R.dimen.sort_popup_width),
					getResources().getDimensionPixelSize(
							R.dimen.sort_popup_height));
			sortPopup.setFocusable(true);
			sortPopup.setOutsideTouchable(true);

			// An empty BitmapDrawable background goes with the focusable and outside-touchable
			// flags, so that a touch outside the popup can dismiss it.
			sortPopup.setBackgroundDrawable(new BitmapDrawable());
			sortPopup
					.setOnDismissListener(new PopupWindow.OnDismissListener() {

						// However the popup is dismissed, this turns the trigger arrow back down.
						@Override
						public void onDismiss() {
							// 动态代码控制popup触发view的样式
							readerListFrag
									.getTriangle()
									.setImageResource(R.drawable.triangle_down);

						}
					});
		}
		// The x offset lines the popup's right edge up with the triangle's, plus 5 px: a 40 px
		// triangle and a 200 px popup give 40 - 200 + 5 = -155. The y offset raises the popup by a
		// third of the top bar height.
		sortPopup.showAsDropDown(readerListFrag.getTriangle(),
				readerListFrag.getTriangle().getWidth() - sortPopup.getWidth()
						+ 5,
				-getResources()
						.getDimensionPixelSize(R.dimen.top_bar_height) / 3);
		// 动态代码控制popup触发view的样式
		readerListFrag.getTriangle().setImageResource(R.drawable.triangle_up);
	}

	public void selectSort(View view) {
		// The dismissal is posted 50 ms later on this thread's Handler, while the new sort is
		// applied at once.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				sortPopup.dismiss();
			}
		}, 50);
		// The tapped view's tag must hold the exact name of an Order constant; otherwise valueOf
		// throws.
		Order order = Order.valueOf((String) view.getTag());
		readerListFrag.getSortBy().setImageResource(
				order.getImageResId());
		readerListFrag.getLoadReaderItemsTask().execute(order);
	}

	/**
	 * The channel shown is the ReaderChannel stored as the tapped menu item's tag, and the menu
	 * closes first.
	 */
	public void OnChannelSelected(View view) {
		toggle();
		selectChannel((ReaderChannel) view.getTag());
	}

	public void clickOnSettings(View view) {
		startActivity(new Intent(this, SettingsActivity.class));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on both down and up events, and the exit dialog appears only on up, so
		// one press opens one dialog.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				new MessageDialog.ConfirmDialogBuilder(this, R.string.exit_msg) {
					@Override
					protected void onConfirm() {
						cleanAndFinish();
					}
				}.show();
			}
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK
				&& requestCode == 13) {
			cleanAndFinish();
		}
	}

	@Override
	protected void onDestroy() {
		if (receiverRegistered) {
			unregisterReceiver(networkReceiver);
			receiverRegistered = false;
		}
		loadUserDetailInfoTask.clearCache();
		super.onDestroy();
	}

	private void cleanAndFinish() {
		// Stored login data is wiped only when the user service reports it as invalid.
		if (userService.isUserInfoInvalid()) {
			userService.logoutAndClean();
		}
		// AQuery trims its file cache in the background, with 30,000,000 as the trigger size and
		// 20,000,000 as the target size.
		AQUtility.cleanCacheAsync(this, 30000000L, 20000000L);
		finish();
		executorManager.closeAll();
	}

	public void showArticlePage(View view) {
		// The tag is an index into the reader module's item list. The article page is loaded
		// through the factory before ArticleActivity starts, and the index goes along as an extra.
		int index = (Integer) view.getTag();
		ArticleInfo articleInfo = new ArticleInfo(readerListFrag.getReaderListAdapter()
				.getReaderModule().getItemInfos().get(index));
		articlePageFactory.get().load(articleInfo);
		Intent intent = ArticleActivity.createDefaultIntent(this, articleInfo);
		intent.putExtra("index", index);
		startActivityForResult(intent, 0);
	}

	public static void startFrom(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		// CLEAR_TOP closes any activities above an existing MainActivity in the task, and
		// skipCover bypasses the cover screen and its early finish.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("skipCover", true);
		context.startActivity(intent);
	}
}

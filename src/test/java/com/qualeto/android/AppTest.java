/*
 * End-to-end tests that drive the activities under Robolectric against the test server and compare
 * the texts the screens show. Each test follows one user path: browsing and sorting, leaving with
 * an expired user, login and registration, offline download, and the download list limit.
 */
package com.qualeto.android;

import android.app.*;
import android.view.*;
import android.widget.EditText;
import com.qualeto.android.activity.*;
import com.qualeto.android.activity.domain.ReaderChannel;
import com.qualeto.android.model.service.BaseUserService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AppTest extends Start {
	/**
	 * Menu texts that begin every main screen listing.
	 */
	static final String MENU = "我的喜欢 网站首页 Tech Life 设置 菜单 ";

	/**
	 * Stores a logged-in user through the service directly, skipping the screens.
	 */
	void login() throws Exception { get(BaseUserService.class).login("reader@qualeto.com", "secret1", false); }

	/**
	 * The optional position clicks that child of the view instead of the view itself, then settles
	 * and returns the screen's texts.
	 */
	String click(Activity activity, int id, int... position) throws Exception {
		View view = activity.findViewById(id);
		(position.length > 0 ? ((ViewGroup) view).getChildAt(position[0]) : view).performClick();
		settle();
		return texts(activity);
	}

	String submit(Activity activity, String email, String password) throws Exception {
		((EditText) activity.findViewById(R.id.email)).setText(email);
		((EditText) activity.findViewById(R.id.password)).setText(password);
		click(activity, R.id.login_btn);
		// Returns the latest toast, which is how both validation and server errors show.
		return ShadowToast.getTextOfLatestToast();
	}

	@Override
	@Test
	public void showsTheMainScreen() throws Exception {
		MainActivity main = start();
		assertEquals(MENU + "网站首页 排序 Linux Garden Battery ", texts(main));
		click(main, R.id.sort);
		// HOT_DESC reverses the order seen with the default TIME_DESC.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewWithTag("HOT_DESC").performClick();
		assertEquals(MENU + "网站首页 排序 Battery Garden Linux ", click(main, R.id.menu));
		// The third channel row opens that channel and shows its items.
		assertEquals(MENU + "Tech Battery Linux ", click(main, R.id.channel_list, 2));
		click(main, R.id.channel_list, 0);
		// For a guest the first channel row opens LoginActivity.
		assertTrue(next() instanceof LoginActivity);
		click(main, R.id.reader_list, 0);
		next();
		// "noConnectivity" is the key of EXTRA_NO_CONNECTIVITY, which the receiver reads.
		app.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra("noConnectivity", true));
		settle();
		assertEquals("网络连接已断开", ShadowToast.getTextOfLatestToast());
		start();
		// The article opened above must have been counted on the server.
		assertEquals(10, server.data.get("items").get(0).get("views").getIntValue());
		server.stop();
		// With the server down and no offline copy, the list shows no items.
		assertEquals(MENU + "网站首页 排序 ", texts(start()));
	}

	@Test
	public void leavingCleansAnExpiredUserThatTheSettingsShow() throws Exception {
		login();
		MainActivity main = start();
		click(main, R.id.settings);
		assertEquals("设置 Reader 离线下载 ", click(next(), R.id.user_name));
		// Back on the main screen asks for confirmation; confirming must finish it and clear the
		// expired user.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(main.isFinishing() && !get(BaseUserService.class).isLoggedIn());
		// back on the cover leaves too
		main = Robolectric.setupActivity(MainActivity.class);
		Activity cover = next();
		cover.onBackPressed();
		// Feeds the cover's RESULT_OK back to the main screen, which must then finish.
		shadowOf(main).receiveResult(cover.getIntent(), shadowOf(cover).getResultCode(), null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void loginAndRegistrationCheckTheInputThenStoreTheUser() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// A malformed email fails locally with the email message.
		assertEquals("请输入正确的邮箱", submit(login, "reader", "1"));
		assertEquals("登录失败", submit(login, "reader@qualeto.com", "secret2"));
		click(login, R.id.register_btn);
		Activity registration = next();
		// Registering an existing email must fail.
		assertEquals("注册失败", submit(registration, "reader@qualeto.com", "secret2"));
		submit(registration, "new@qualeto.com", "secret2");
		// A new account ends logged in, closes registration and opens MainActivity.
		assertTrue(get(BaseUserService.class).isLoggedIn() && registration.isFinishing() && next() instanceof MainActivity);
	}

	@Test
	public void chosenChannelsAreDownloadedAndReadOffline() throws Exception {
		login();
		MainActivity main = start();
		OfflineDownloadActivity list = Robolectric.setupActivity(OfflineDownloadActivity.class);
		click(list, R.id.top_bar_right_btn);
		Activity settings = next();
		// Unchecks the second channel before downloading.
		click(settings, R.id.items, 1);
		click(settings, R.id.download);
		// Hands the settings result to the list screen so it rebuilds.
		shadowOf(list).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
		assertEquals("离线下载 设置 我的喜欢 Tech Life 下载 ", texts(list));
		// Runs the download service with the intent the screen started.
		Robolectric.buildIntentService(com.qualeto.android.service.OfflineDownloadService.class,
				shadowOf(app).getNextStartedService()).create().handleIntent();
		server.stop();
		// The fourth channel row shows the downloaded items though the server is stopped.
		assertEquals(MENU + "Life Garden ", click(main, R.id.channel_list, 3));
	}

	@Test
	public void theDownloadListStopsAtThirtyRows() throws Exception {
		get(com.qualeto.android.model.helper.FileHelper.class).write(java.util.Collections.nCopies(40, ReaderChannel.MAIN),
				"reader_channels.json", false);
		ViewGroup items = Robolectric.setupActivity(OfflineDownloadActivity.class).findViewById(R.id.items);
		// Forty cached channels give only thirty rows, the last one with the bottom-corner
		// background.
		assertEquals(30, items.getChildCount());
		assertEquals(R.drawable.round_corner_item_below_bg, shadowOf(items.getChildAt(29).getBackground())
				.getCreatedFromResId());
	}
}

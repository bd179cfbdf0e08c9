/*
 * Drives the app under Robolectric: start() follows the launch intent through the activities it
 * starts and advances the main looper, settle() waits for background work, and texts() reads the
 * screen depth first.
 */
package com.qualeto.android;

import android.app.*;
import android.view.*;
import android.widget.TextView;
import com.qualeto.android.activity.MainActivity;
import com.qualeto.stub.QualetoServer;
import org.junit.*;
import org.robolectric.*;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app against QualetoServer and prints its main screen (mvn -q test -Dtest=Start). */
@org.junit.runner.RunWith(RobolectricTestRunner.class)
public class Start {
	final Application app = RuntimeEnvironment.getApplication();
	QualetoServer server;

	@Before
	public void startServer() throws Exception { server = new QualetoServer(app.getString(R.string.server_url)); }

	@After
	public void stopServer() { server.stop(); }

	@Test
	public void showsTheMainScreen() throws Exception { System.out.println(texts(start())); }

	<T> T get(Class<T> type) { return roboguice.RoboGuice.getInjector(app).getInstance(type); }

	<T extends Activity> T next() throws Exception {
		// Takes the oldest activity start recorded by the shadow application, so calls must follow
		// the order in which activities were started.
		android.content.Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()),
				intent).setup().get();
	}

	void settle() throws Exception {
		// Runs at least once, waiting 10 ms and then running queued main-thread work, and repeats
		// while the ExecutorManager's executor, cast to ThreadPoolExecutor, reports any active
		// task.
		do {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		} while (((java.util.concurrent.ThreadPoolExecutor) get(com.qualeto.android.model.service.ExecutorManager.class)
				.getExecutor()).getActiveCount() > 0);
	}

	MainActivity start() throws Exception {
		app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		MainActivity main = next();
		// Builds the activity that the first one starts; its instance is not kept.
		next();
		shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		// If the first activity finished within those two seconds, the next started one is taken
		// as the main screen.
		main = main.isFinishing() ? next() : main;
		settle();
		return main;
	}

	static String texts(Activity activity) { return texts(activity.getWindow().getDecorView()); }

	static String texts(View view) {
		// Every TextView adds its text and a space, so labels A then B give "A B ".
		String texts = view instanceof TextView ? ((TextView) view).getText() + " " : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View child = ((ViewGroup) view).getChildAt(i);
			// GONE children are skipped, while INVISIBLE ones still add their text.
			texts += child.getVisibility() == View.GONE ? "" : texts(child);
		}
		return texts;
	}
}

package com.slidingmenu.lib.app;

import com.slidingmenu.lib.SlidingMenu;

/** Stand-in for the SlidingMenu library's activity: its window is a SlidingMenu; no tracking. */
public class TrackedRoboSlidingFragmentActivity extends roboguice.activity.RoboFragmentActivity {
	SlidingMenu slidingMenu;
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(slidingMenu = new SlidingMenu(this));
	}
	public SlidingMenu getSlidingMenu() { return slidingMenu; }
	/**
	 * The SlidingMenu library's activity sets this layout as the menu behind the content, while
	 * this stub inflates it into the SlidingMenu and hides it.
	 */
	public void setBehindContentView(int layoutResId) {
		setContentView(layoutResId);
		slidingMenu.getChildAt(0).setVisibility(android.view.View.INVISIBLE);
	}
	public void setContentView(int layoutResId) { getLayoutInflater().inflate(layoutResId, slidingMenu); }
	public void toggle() { slidingMenu.toggle(); }
}

package com.slidingmenu.lib;

/**
 * Stand-in for the SlidingMenu library: toggle() shows or hides the menu beside the content.
 */
public class SlidingMenu extends android.widget.FrameLayout {
	public static final int TOUCHMODE_FULLSCREEN = 1;
	int behindOffset;
	public SlidingMenu(android.content.Context context) { super(context); }
	public void toggle() {
		boolean showing = getChildAt(0).getVisibility() != VISIBLE;
		getChildAt(0).setVisibility(showing ? VISIBLE : INVISIBLE);
		getChildAt(1).setTranslationX(showing ? getWidth() - behindOffset : 0);
	}
	public void setBehindOffsetRes(int resId) { behindOffset = getResources().getDimensionPixelSize(resId); }
	/**
	 * These setters are ignored here, while the library's SlidingMenu applies shadow width,
	 * drawable, fade and touch mode.
	 */
	public void setShadowWidthRes(int resId) {}
	public void setShadowDrawable(int resId) {}
	public void setFadeDegree(float degree) {}
	public void setTouchModeAbove(int mode) {}
}

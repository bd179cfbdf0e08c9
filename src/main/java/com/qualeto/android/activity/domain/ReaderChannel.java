/*
 * A channel as a ProcessItem, with two built-in channels and a constructor from a site category.
 */
package com.qualeto.android.activity.domain;

public class ReaderChannel extends ProcessItem {
	public static final ReaderChannel MY_LIKES = new ReaderChannel("myLikes", "我的喜欢");
	public static final ReaderChannel MAIN = new ReaderChannel("main", "网站首页");
	/**
	 * Gives the mapper a no-argument constructor whose fields it fills.
	 */
	ReaderChannel() { super(null, null); }
	public ReaderChannel(String id, String name) { super(id, name); }
	public ReaderChannel(com.qualeto.model.domain.mobile.MobileSiteCategory category) { this(category.id, category.name); }
}

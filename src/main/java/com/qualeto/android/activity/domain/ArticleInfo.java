/*
 * Copies an item's id, title and url into a Serializable value that can travel as an intent extra.
 */
package com.qualeto.android.activity.domain;

public class ArticleInfo implements java.io.Serializable {
	public final String id, title, url;
	public ArticleInfo(com.qualeto.model.domain.mobile.MobileItemInfo itemInfo) {
		id = itemInfo.id;
		title = itemInfo.title;
		url = itemInfo.url;
	}
}

/*
 * Maps each channel kind to a path relative to the server url.
 */
package com.qualeto.android.activity.domain;

public enum ChannelType {
	SITE, COLLECTION;
	public String getChannelUrl() { return this == SITE ? "mobile/site/categories" : "mobile/collection/folders"; }
}

/*
 * An item as the server sends it: id, title, url and site name.
 */
package com.qualeto.model.domain.mobile;

public class MobileItemInfo {
	public String id, title, url, webSiteName;
}

/*
 * User as returned by the server; expires feeds the stored expiry check.
 */
package com.qualeto.model.domain.mobile;

public class MobileUserInfo {
	public String id, name;
	public long expires;
}

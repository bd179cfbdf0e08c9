/*
 * Site category with an id and a name, the source of a ReaderChannel.
 */
package com.qualeto.model.domain.mobile;

public class MobileSiteCategory {
	public String id, name;
}

/*
 * Reader module: the item list that a channel request returns.
 */
package com.qualeto.model.domain.mobile;

import java.util.List;

public class MobileReaderModule {
	List<MobileItemInfo> itemInfos;
	public List<MobileItemInfo> getItemInfos() { return itemInfos; }
}

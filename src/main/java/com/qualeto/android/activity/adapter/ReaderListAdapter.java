/*
 * Lists the item infos of a reader module, one row per item.
 */
package com.qualeto.android.activity.adapter;

import android.view.*;
import android.widget.*;
import com.qualeto.model.domain.mobile.*;

public class ReaderListAdapter extends ArrayAdapter<MobileItemInfo> {
	MobileReaderModule readerModule;
	boolean hideWebSiteName;
	public ReaderListAdapter(android.content.Context context) { super(context, com.qualeto.android.R.layout.reader_item); }
	public MobileReaderModule getReaderModule() { return readerModule; }
	public void setReaderModule(MobileReaderModule readerModule) {
		this.readerModule = readerModule;
		// Replaces rather than adds, so each loaded module swaps the whole list.
		clear();
		addAll(readerModule.getItemInfos());
	}
	public void setHideWebSiteName(boolean hideWebSiteName) {
		this.hideWebSiteName = hideWebSiteName;
		notifyDataSetChanged();
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		MobileItemInfo itemInfo = getItem(position);
		// With names shown, title "T" and site "S" give the two-line text "T\nS".
		row.setText(hideWebSiteName ? itemInfo.title : itemInfo.title + "\n" + itemInfo.webSiteName);
		// The tag holds the row's position, not the item.
		row.setTag(position);
		return row;
	}
}

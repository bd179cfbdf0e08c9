/*
 * Lists reader channels as checkable rows, checking the one equal to the current channel; equality
 * is by id, so a different instance with the same id is still checked.
 */
package com.qualeto.android.activity.adapter;

import android.view.*;
import android.widget.*;
import com.qualeto.android.activity.domain.ReaderChannel;

public class ChannelListAdapter extends ArrayAdapter<ReaderChannel> {
	ReaderChannel currentChannel;
	public ChannelListAdapter(android.content.Context context) { super(context, com.qualeto.android.R.layout.channel_item); }
	public void setChannels(java.util.List<ReaderChannel> channels) {
		clear();
		addAll(channels);
	}
	public ReaderChannel getCurrentChannel() { return currentChannel; }
	public void setCurrentChannel(ReaderChannel currentChannel) {
		this.currentChannel = currentChannel;
		// Redraws so the check moves to the new channel.
		notifyDataSetChanged();
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
		ReaderChannel channel = getItem(position);
		row.setText(channel.getName());
		// The tag hands the channel to whatever handles the row click.
		row.setTag(channel);
		row.setChecked(channel.equals(currentChannel));
		return row;
	}
}

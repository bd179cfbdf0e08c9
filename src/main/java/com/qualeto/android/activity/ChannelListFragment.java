/*
 * Inflates the channel list and binds a new ChannelListAdapter to it; the adapter exists only
 * after onCreateView, so getChannelListAdapter returns null before the view is created.
 */
package com.qualeto.android.activity;

import android.view.*;
import com.qualeto.android.R;
import com.qualeto.android.activity.adapter.ChannelListAdapter;

public class ChannelListFragment extends android.support.v4.app.Fragment {
	ChannelListAdapter channelListAdapter;
	public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_channel_list, container, false);
		channelListAdapter = new ChannelListAdapter(getActivity());
		((android.widget.ListView) view.findViewById(R.id.channel_list)).setAdapter(channelListAdapter);
		return view;
	}
	public ChannelListAdapter getChannelListAdapter() { return channelListAdapter; }
}

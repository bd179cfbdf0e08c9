/*
 * Inflates the reader list and creates its adapter and a load task bound to that same adapter, so
 * items the task loads fill this list. The header accessors look views up in the fragment's view,
 * so they work only after onCreateView has run.
 */
package com.qualeto.android.activity;

import android.view.*;
import android.widget.*;
import com.qualeto.android.R;
import com.qualeto.android.activity.adapter.ReaderListAdapter;
import com.qualeto.android.activity.task.LoadReaderItemsTask;

public class ReaderListFragment extends android.support.v4.app.Fragment {
	ReaderListAdapter readerListAdapter;
	LoadReaderItemsTask loadReaderItemsTask;
	public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_reader_list, container, false);
		readerListAdapter = new ReaderListAdapter(getActivity());
		loadReaderItemsTask = new LoadReaderItemsTask(getActivity(), readerListAdapter);
		((ListView) view.findViewById(R.id.reader_list)).setAdapter(readerListAdapter);
		return view;
	}
	public ReaderListAdapter getReaderListAdapter() { return readerListAdapter; }
	public LoadReaderItemsTask getLoadReaderItemsTask() { return loadReaderItemsTask; }
	public void setTitle(String title) { ((TextView) getView().findViewById(R.id.title)).setText(title); }
	public ImageView getSortBy() { return getView().findViewById(R.id.sort_by); }
	public ImageView getTriangle() { return getView().findViewById(R.id.triangle); }
	/**
	 * GONE also removes the sort control's space from the layout, unlike INVISIBLE.
	 */
	public void setSortable(boolean sortable) {
		getView().findViewById(R.id.sort).setVisibility(sortable ? View.VISIBLE : View.GONE);
	}
}

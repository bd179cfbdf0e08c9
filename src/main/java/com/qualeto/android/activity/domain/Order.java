/*
 * Sort orders with their icons; a request sends the constant's name.
 */
package com.qualeto.android.activity.domain;

import com.qualeto.android.R;

public enum Order {
	TIME_DESC, HOT_DESC;
	public int getImageResId() { return this == TIME_DESC ? R.drawable.sort_time : R.drawable.sort_hot; }
}

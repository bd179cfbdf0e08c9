/*
 * Shows a toast with the given text and duration in one call.
 */
package com.qualeto.android.util;

public class ToastUtil {
	public static void show(android.content.Context context, String message, int duration) {
		android.widget.Toast.makeText(context, message, duration).show();
	}
}

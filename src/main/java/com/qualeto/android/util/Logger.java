/*
 * Writes warnings with their throwable to the Android log under one tag.
 */
package com.qualeto.android.util;

public class Logger {
	public void w(String message, Throwable throwable) { android.util.Log.w("Qualeto", message, throwable); }
}

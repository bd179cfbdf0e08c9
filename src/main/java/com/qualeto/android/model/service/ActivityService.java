/*
 * Tracks activities; adding with finishOthers finishes and forgets every tracked one first, so
 * only the new one remains.
 */
package com.qualeto.android.model.service;

import android.app.Activity;
import java.util.*;

@com.google.inject.Singleton
public class ActivityService {
	final List<Activity> activities = new ArrayList<>();
	public void add(Activity activity, boolean finishOthers) {
		if (finishOthers) {
			for (Activity other : activities) {
				other.finish();
			}
			activities.clear();
		}
		activities.add(activity);
	}
}

/*
 * Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: the members
 * that this extension calls, so that it builds and runs here. The real runtime supplies this class.
 * The host hands it the app's Activity, and each context keeps the status events dispatched
 * through it, in order, for the host to read.
 */
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {

	private static Activity activity;

	private final List<String[]> statusEvents = new ArrayList<String[]>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	/** Host side: the app's Activity, which every context returns. */
	public static void setActivity(Activity appActivity) {
		activity = appActivity;
	}

	public Activity getActivity() {
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(new String[] { code, level });
	}

	/** Host side: each event dispatched so far, as { code, level }. */
	public List<String[]> getStatusEvents() {
		return statusEvents;
	}
}

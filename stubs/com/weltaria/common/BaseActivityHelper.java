package com.weltaria.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK that BaseActivityHelper hands events to; no such SDK can be had
 * here. Each event is logged and kept in EVENTS as "eventId:label", where a run or a test reads
 * what was reported.
 */
public class BaseActivityHelper {
	private static final String TAG = "BaseActivityHelper";

	public static final List<String> EVENTS = new ArrayList<String>();

	public static void onEvent(Context context, String eventId, String label) {
		EVENTS.add(eventId + ":" + label);
		UserApp.LogD(TAG, String.format("onEvent(%s, %s)", eventId, label));
	}
}

// Stand-in for the gass AdShield2Logger: writes events to the Android log instead of sending them.
package com.google.android.gms.gass;

import android.util.Log;

public class AdShield2Logger {

	private static final String TAG = "AdShield2Logger";

	public void logEvent(int eventCode, long durationMs, Exception exception) {
		Log.d(TAG, "event " + eventCode + " after " + durationMs + " ms", exception);
	}
}

package com.flurry.android;

import android.content.Context;
import android.util.Log;

// Stand-in for the Flurry analytics SDK, whose served releases lack these calls: it logs the session's start and end.
public class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
		// Only writes a log line, unlike Flurry's SDK, which starts an analytics session.
		Log.i("FlurryAgent", "session started");
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "session ended");
	}
}

/*
 * Static ad flags start false; main-thread handler message 6 sets adsRemoved, 16 clears
 * fullScreenShowing.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

// Stand-in for the ad and game-center SDK, which no registry serves: it shows no ads.
public class Platform {
	static Activity activity;
	private static Handler handler;
	public static boolean fullScreenShowing, adsRemoved;

	public static void onCreate(Activity activity, boolean a, boolean b) {
		Platform.activity = activity;
		fullScreenShowing = adsRemoved = false;
		handler = new Handler(Looper.getMainLooper(), msg -> {
			if (msg.what == 6) {
				adsRemoved = true;
			} else if (msg.what == 16) {
				fullScreenShowing = false;
			}
			return true;
		});
	}

	public static Handler getHandler(Activity activity) {
		return handler;
	}

	public static boolean isFullScreenShowing() {
		return fullScreenShowing;
	}

	public static void onStop() {
		fullScreenShowing = false;
	}

	public static void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		activity = null;
	}
}

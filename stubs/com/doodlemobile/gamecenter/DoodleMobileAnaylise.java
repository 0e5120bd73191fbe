package com.doodlemobile.gamecenter;

import android.provider.Settings;

// Stand-in for the SDK's analytics part, which no registry serves: the device id is the device's ANDROID_ID.
public class DoodleMobileAnaylise {
	public static String getDeviceId_static() {
		return Settings.Secure.getString(Platform.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}

/*
 * Records purchases in the "settings" preferences and flushes each change to storage at once.
 */
package com.dq.zombieskater.com.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PreferenceSettings {
	public static void purchaseCarrots(int carrots) {
		Preferences prefs = Gdx.app.getPreferences("settings");
		// An absent count reads as 0, so buying 1000 and then 6000 stores 7000.
		prefs.putInteger("carrots", prefs.getInteger("carrots", 0) + carrots);
		prefs.flush();
	}

	public static void updateAdFree() {
		Preferences prefs = Gdx.app.getPreferences("settings");
		prefs.putBoolean("adFree", true);
		prefs.flush();
	}
}

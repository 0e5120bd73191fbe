/*
 * Starts the game after the base class has set up billing and Platform, using a libgdx config
 * without GL20, accelerometer or compass. Background music plays only once the activity is both
 * resumed and focused. Two static flags track these states because onResume and
 * onWindowFocusChanged can arrive in either order.
 */
package com.dq.zombieskater.main;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.dq.zombieskater.manager.SoundManager;

public class MainActivity extends DoodleGame {

	public static boolean focus = false;
	public static boolean resume = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

		cfg.useGL20 = false;
		cfg.useAccelerometer = false;
		cfg.useCompass = false;

		ZombieSkater skaterGame = new ZombieSkater();
		skaterGame.setDoodleGame(this);
		
		initialize(skaterGame, cfg);
	}

	@Override
	protected void onPause() {
		// Cleared before stopping music so a later focus gain alone cannot restart it.
		resume = false;
		SoundManager.stopGameBG();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		resume = true;
		if(focus)
			SoundManager.playGameBG();
	}
	
	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		focus = hasFocus;
		if(focus && resume)
			SoundManager.playGameBG();
	}
}

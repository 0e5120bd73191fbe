/*
 * Starts and stops the looping background track through Assets.manager, which must already exist;
 * the first play loads the file synchronously.
 */
package com.dq.zombieskater.manager;

import com.badlogic.gdx.audio.Music;
import com.dq.zombieskater.com.assets.Assets;

public class SoundManager {
	public static final String GAME_BG = "music/game_bg.wav";

	public static void playGameBG() {
		if (!Assets.manager.isLoaded(GAME_BG)) {
			Assets.manager.load(GAME_BG, Music.class);
			Assets.manager.finishLoading();
		}
		Music music = Assets.manager.get(GAME_BG, Music.class);
		music.setLooping(true);
		music.play();
	}

	public static void stopGameBG() {
		// AssetManager.get throws for a file that isn't loaded, and then there is nothing to stop.
		if (Assets.manager.isLoaded(GAME_BG)) {
			Assets.manager.get(GAME_BG, Music.class).stop();
		}
	}
}

/*
 * A game that keeps its latest instance in a static field, so disposeScreen can dispose that
 * game's current screen and then drop it.
 */
package com.dq.zombieskater.main;

import com.badlogic.gdx.Game;

public class ZombieSkater extends Game {
	private static ZombieSkater game;
	public DoodleGame doodleGame;

	public ZombieSkater() {
		game = this;
	}

	public void setDoodleGame(DoodleGame doodleGame) {
		this.doodleGame = doodleGame;
	}

	@Override
	public void create() {
	}

	public static void disposeScreen() {
		if (game != null && game.getScreen() != null) {
			game.getScreen().dispose();
		}
		// Cleared even when no screen was set, so a later call does nothing.
		game = null;
	}
}

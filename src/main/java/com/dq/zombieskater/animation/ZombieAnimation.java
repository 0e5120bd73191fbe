/*
 * A release hook for animations; calling it has no effect.
 */
package com.dq.zombieskater.animation;

public class ZombieAnimation {
	// the animations belong to the game's screens, not part of this code
	public static void releaseAnimation() {
	}
}

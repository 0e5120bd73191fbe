/*
 * Holds one shared AssetManager: initParams creates it, and disposeResource frees it and nulls the
 * field, so a repeat call does nothing.
 */
package com.dq.zombieskater.com.assets;

import com.badlogic.gdx.assets.AssetManager;

public class Assets {
	public static AssetManager manager;

	public static void initParams() {
		manager = new AssetManager();
	}

	public static void disposeResource() {
		if (manager != null) {
			manager.dispose();
			manager = null;
		}
	}
}

/*
 * Robolectric tests that drive MainActivity through ActivityController and check the shared state
 * it leaves: Gdx.app, the asset manager, music, logs, toasts and stored settings. Billing goes
 * through the stub helper, whose store answers unpaid, unless paid() swaps in a fake that answers
 * paid.
 */
package com.dq.zombieskater.main;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.provider.Settings;
import android.view.*;

import com.badlogic.gdx.*;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.doodlemobile.gamecenter.Platform;
import com.dq.zombieskater.com.assets.Assets;
import com.dq.zombieskater.main.util.*;
import com.dq.zombieskater.manager.SoundManager;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static {
		// Set before any libGDX class loads its natives, so the tests run on the JVM without
		// native libraries.
		GdxNativesLoader.disableNativesLoading = true;
	}
	/**
	 * Written by the fake helper in paid() and read by activityResultsGoToBillingFirst.
	 */
	static int requestCode;

	static <T extends MainActivity> ActivityController<T> build(Class<T> type) {
		// Without media info, Robolectric's media player shadow rejects the music file. The fixed
		// ANDROID_ID "device1" is the device id that purchase payloads are checked against.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
		return Robolectric.buildActivity(type);
	}

	static boolean playing() {
		return Assets.manager.get(SoundManager.GAME_BG, Music.class).isPlaying();
	}

	static void send(MainActivity activity, int what) {
		activity.billingHander.sendEmptyMessage(what);
		// Runs the queued message now, so its effects are in place before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	// the activity with a store that answers paid, made by this test alone, in the place of its billing helper
	static MainActivity paid(Purchase... owned) throws Exception {
		ActivityController<MainActivity> controller = build(MainActivity.class).create();
		// Set after create() and before start(), so the later lifecycle steps use this fake.
		Field helper = DoodleGame.class.getDeclaredField("mHelper");
		helper.setAccessible(true);
		helper.set(controller.get(), new IabHelper(null, "") {
			@Override
			public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
				listener.onQueryInventoryFinished(new IabResult(0, ""), new Inventory() {
					@Override
					public Purchase getPurchase(String sku) {
						// Owns only the purchases passed to paid(), matched by SKU; any other SKU
						// gives null.
						return Arrays.stream(owned).filter(purchase -> purchase.getSku().equals(sku)).findFirst().orElse(null);
					}
				});
			}

			@Override
			public void launchPurchaseFlow(Activity activity, String sku, int code, OnIabPurchaseFinishedListener listener, String payload) {
				// Every purchase succeeds and carries back the payload that the activity chose.
				listener.onIabPurchaseFinished(new IabResult(0, ""), new Purchase(sku, payload));
			}

			@Override
			public boolean handleActivityResult(int code, int resultCode, Intent data) {
				requestCode = code;
				return false;
			}
		});
		return controller.start().resume().get();
	}

	static Preferences settings() {
		return Gdx.app.getPreferences("settings");
	}

	@Test
	public void launchesAndTearsDown() {
		// Each round logs a session start and then an end, so round i's end is log 2i+1 and the
		// second round's start is log 2.
		for (int i = 0; i < 2; i++) {
			ActivityController<MainActivity> controller = build(MainActivity.class).setup().windowFocusChanged(true);
			MainActivity activity = controller.get();
			assertSame(activity, Gdx.app);
			assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			assertSame(activity, ((ZombieSkater) activity.getApplicationListener()).doodleGame);
			assertTrue(playing());
			controller.windowFocusChanged(false).pause().stop();
			assertFalse(playing());
			assertEquals("session ended", ShadowLog.getLogsForTag("FlurryAgent").get(2 * i + 1).msg);
			controller.destroy();
			assertNull(Assets.manager);
		}
		assertEquals("session started", ShadowLog.getLogsForTag("FlurryAgent").get(2).msg);
	}

	@Test
	public void musicWaitsForResumeAndFocus() {
		// libGDX's GL thread never runs here, so a pause after a second resume would wait for it forever
		ActivityController<MainActivity> controller = build(MainActivity.class).setup().pause().windowFocusChanged(true);
		// Focus alone starts nothing while the activity is paused: the track is not even loaded
		// until resume.
		assertFalse(Assets.manager.isLoaded(SoundManager.GAME_BG));
		controller.resume();
		assertTrue(playing());
		controller.windowFocusChanged(false);
	}

	@Test
	public void backClosesFullScreenAdElseLeaves() {
		MainActivity activity = build(MainActivity.class).setup().get();
		Platform.fullScreenShowing = true;
		// In round 0, back closes the ad and the activity stays. In round 1 no ad is showing, so
		// back finishes it.
		for (int i = 0; i < 2; i++) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			ShadowLooper.idleMainLooper();
			assertFalse(Platform.isFullScreenShowing());
			assertEquals(i == 1, activity.isFinishing());
		}
	}

	@Test
	public void unpaidPurchaseCreditsNothing() {
		MainActivity activity = build(MainActivity.class).create().get();
		// The stub store answers unpaid, so a warning toast shows and the later MSG_499 adds
		// nothing, leaving carrots at 0.
		activity.billingHander.handleMessage(Message.obtain(null, DoodleGame.MSG_199));
		assertEquals("Purchase interrupted. If money charged, reopen the game.", ShadowToast.getTextOfLatestToast());
		send(activity, DoodleGame.MSG_499);
		assertEquals(0, settings().getInteger("carrots"));
	}

	@Test
	public void paidPacksAreCredited() throws Exception {
		MainActivity activity = paid();
		// MSG_199 credits 1000. MSG_9999 adds 95000, for 96000 in all, and it alone sets adFree
		// and removes ads.
		send(activity, DoodleGame.MSG_199);
		assertEquals("Purchase successful.", ShadowToast.getTextOfLatestToast());
		assertEquals(1000, settings().getInteger("carrots"));
		assertFalse(settings().getBoolean("adFree") || Platform.adsRemoved);
		send(activity, DoodleGame.MSG_9999);
		assertEquals(96000, settings().getInteger("carrots"));
		assertTrue(settings().getBoolean("adFree") && Platform.adsRemoved);
	}

	@Test
	public void ownedPackWithThisDevicesPayloadIsRestored() throws Exception {
		// Only a payload equal to "device1" plus the SKU counts, so carrots999 is restored as 7000
		// carrots and the "device2" purchase is skipped.
		send(paid(new Purchase("carrots199", "device2carrots199"), new Purchase("carrots999", "device1carrots999")), 0);
		assertEquals(7000, settings().getInteger("carrots"));
	}

	@Test
	public void activityResultsGoToBillingFirst() throws Exception {
		// Request code 10001 must reach the helper's handleActivityResult.
		paid().onActivityResult(10001, Activity.RESULT_OK, null);
		assertEquals(10001, requestCode);
	}
}

package com.dq.zombieskater.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

// Stand-in for the in-app billing helper and its app store, which can't be had here: the store answers unpaid.
public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean setupDone;

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		handler.post(() -> {
			setupDone = true;
			listener.onIabSetupFinished(new IabResult(0, "set up"));
		});
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		handler.post(() -> listener.onQueryInventoryFinished(new IabResult(0, "no purchases"), new Inventory()));
	}

	/**
	 * Always reports failure code 1 with no purchase and opens no store screen, unlike the real
	 * helper, which launches the purchase flow.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) {
		if (!setupDone) {
			throw new IllegalStateException("not set up");
		}
		listener.onIabPurchaseFinished(new IabResult(1, sku + " not paid"), null);
	}

	/**
	 * Always false, while the real helper returns true for its own request code.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		handler.post(() -> listener.onConsumeFinished(purchase, new IabResult(0, "consumed")));
	}

	public void dispose() {
		handler.removeCallbacksAndMessages(null);
	}
}

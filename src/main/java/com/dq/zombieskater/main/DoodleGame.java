/*
 * Runs the game's Android activity and adds in-app purchases of six carrot packs, along with
 * analytics sessions and Platform lifecycle calls. A purchase request arrives as a message on
 * BillingHandler, whose code picks an SKU. callBilling then starts the purchase flow with a
 * payload made of the device id followed by that SKU. The purchase listener checks the payload and
 * consumes the purchase. The consume listener credits the coins at the matching GOODS_COIN index
 * and, for every pack but the first, marks the game ad-free. When billing setup succeeds, owned
 * purchases are queried and sent down the same consume path, and onDestroy drops the listeners and
 * disposes the helper.
 */
package com.dq.zombieskater.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.Platform;
import com.dq.zombieskater.animation.ZombieAnimation;
import com.dq.zombieskater.com.assets.Assets;
import com.dq.zombieskater.com.assets.PreferenceSettings;
import com.dq.zombieskater.main.util.IabHelper;
import com.dq.zombieskater.main.util.IabResult;
import com.dq.zombieskater.main.util.Inventory;
import com.dq.zombieskater.main.util.Purchase;
import com.flurry.android.FlurryAgent;

public abstract class DoodleGame extends AndroidApplication {
	public BillingHandler billingHander = new BillingHandler();
	
	private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
	private static final String base64EncodePublicKey="YOUR_BASE64_ENCODED_PUBLIC_KEY";
	 /**
	  * Order matters: index i ties each SKU to the message handled in BillingHandler and to
	  * GOODS_COIN[i], so "carrots999" at index 2 is bought via MSG_999 and credits 7000 coins.
	  */
	 private static final String[] SKU_ID={"carrots199","carrots499","carrots999","carrots1999","carrots4999","carrots9999"};

	public static final int MSG_199 = 256, MSG_499 = 257, MSG_999 = 258,
			MSG_1999 = 259, MSG_4999 = 260, MSG_9999 = 261;
	private static final int REQUESTCODE = 10001;
	/**
	 * Parallel to SKU_ID and indexed by the same loop in the consume listener, so both arrays must
	 * keep the same length and order.
	 */
	private static final int[] GOODS_COIN = { 1000, 3000, 7000, 15000, 45000,
			95000 };

	private IabHelper mHelper;
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// keeping the screen from being dimmed or switched off (libgdx view
		// constantly rendering)
		creatBilling();
		Platform.onCreate(this, true, true);
		Assets.initParams();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, FLURRY_ID);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		Platform.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.mGotInventoryListener = null;
		this.mPurchaseFinishedListener = null;
		this.mConsumeFinishedListener = null;
		Assets.disposeResource();
		Platform.onDestroy();
		ZombieSkater.disposeScreen();
		ZombieAnimation.releaseAnimation();
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}

	/**
	 * If the helper constructor throws, mHelper stays null and setup is skipped, but all three
	 * listeners below are still assigned.
	 */
	public void creatBilling() {
		try {
			// Create the helper, passing it our context and the public key to
			// verify signatures with
			mHelper = new IabHelper(this, base64EncodePublicKey);
		} catch (Exception e) {
		}
		// enable debug logging (for a production application, you should set
		// this to false).
		if (mHelper != null) {
			mHelper.enableDebugLogging(false);
			// Start setup. This is asynchronous and the specified listener
			// will be called once setup completes.
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					// On failure no inventory query runs, so purchases left unconsumed are not
					// credited this session.
					if (!result.isSuccess()) {
						// there was a problem.
						complain("Problem setting up in-app billing: " + result);
						return;
					}

					// Have we been disposed of in the meantime? If so, quit.
					if (mHelper != null)
						mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			});
		}

		// Callback for when a purchase is finished
		mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				if (result.isFailure()) {
					complain("Error purchasing: " + result);
					return;
				}
				if (!verifyDeveloperPayload(purchase)) {
					complain("Error purchasing. Authenticity verification failed.");
					return;
				}
				// Coins are not credited here; crediting waits for the consume callback, and
				// consuming also lets the same SKU be bought again.
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		};

		mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
			public void onConsumeFinished(Purchase purchase, IabResult result) {
				if (result.isSuccess()) {
					// successfully consumed, so credit the carrots of the
					// purchased sku
					Toast.makeText(DoodleGame.this, "Purchase successful.",
							Toast.LENGTH_LONG).show();
					
					
					String sku = purchase.getSku();
					if (sku != null) {
						for (int i = 0; i < SKU_ID.length; i++) {
							if (sku.equals(SKU_ID[i])) {
								// Worked example: a consumed "carrots4999" matches index 4 and
								// credits 45000 coins.
								PreferenceSettings.purchaseCarrots(GOODS_COIN[i]);
								
								// every pack except the smallest also removes ads
								if(i != 0){
									PreferenceSettings.updateAdFree();
									Platform.getHandler(DoodleGame.this).sendEmptyMessage(6);
								}
								break;
							}
						}
					}
				} else {
					complain("Error while consuming: " + result);
				}
			}
		};

		// Listener that's called when we finish querying the items and
		// subscriptions we own
		mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
				if (result.isFailure()) {
					return;
				}
				// Only the first owned purchase that passes the payload check is consumed per
				// query, because of the break below.
				for (int i = 0; i < SKU_ID.length; i++) {
					Purchase mPurchase = inventory.getPurchase(SKU_ID[i]);
					if (mPurchase != null) {
						if (verifyDeveloperPayload(mPurchase)) {

							mHelper.consumeAsync(inventory.getPurchase(SKU_ID[i]), mConsumeFinishedListener);
							break;
						}
					}

				}
			}
		};

	}

	// the payload is the device id followed by one of the sku ids
	boolean verifyDeveloperPayload(Purchase p) {
		// Rebuilds the device-id-plus-SKU string for each of the six SKUs and accepts on the first
		// case-insensitive match, so a payload made for any listed SKU passes.
		String payload = "";
		boolean temp = false;
		for (int i = 0; i < SKU_ID.length; i++) {
			payload = DoodleMobileAnaylise.getDeviceId_static() + SKU_ID[i];
			if (payload.equalsIgnoreCase(p.getDeveloperPayload())) {
				temp = true;
				break;
			}
		}
		return temp;
	}

	void complain(String message) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// While a Platform full-screen view is showing, back is consumed here and a message goes
		// to the Platform handler instead of the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && Platform.isFullScreenShowing()) {
			Platform.getHandler(this).sendEmptyMessage(16);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	public class BillingHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Codes outside MSG_199..MSG_9999 fall through the switch and are ignored.
			switch (msg.what) {
			
			case MSG_199:
				callBilling(SKU_ID[0]);
				break;
			case MSG_499:
				callBilling(SKU_ID[1]);
				break;
			case MSG_999:
				callBilling(SKU_ID[2]);
				break;
			case MSG_1999:
				callBilling(SKU_ID[3]);
				break;
			case MSG_4999:
				callBilling(SKU_ID[4]);
				break;
			case MSG_9999:
				callBilling(SKU_ID[5]);
				break;
			}
		}
	}

	private void callBilling(String sku) {
		try {
			String PayLoad = "";
			// Built exactly as verifyDeveloperPayload rebuilds it, so the check in the purchase
			// listener can match.
			PayLoad = DoodleMobileAnaylise.getDeviceId_static() + sku;
			mHelper.launchPurchaseFlow(this, sku, REQUESTCODE, mPurchaseFinishedListener, PayLoad);
		} catch (Exception e) {

			// Any exception while launching, including a NullPointerException when mHelper is
			// null, ends the attempt with this toast only.
			Toast.makeText(this, "Purchase interrupted. If money charged, reopen the game.", Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Main activity linking the payment channels to the Unity scene. onCreate publishes itself in
 * statics, builds a carriers channel kept private and a Xiaomi channel in inApp, both reporting
 * back here, and registers the download receiver that onDestroy unregisters. Only inApp gets
 * pause, resume and destroy. Login and purchase results go to the scene object DontDestroy_Qin;
 * login messages carry the channel, purchase messages only the product id.
 */
package com.mellevex.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.g.sdk.download.service.DownloadReceiver;
import com.mellevex.game.inApp.APPBaseInterface;
import com.mellevex.game.inApp.InAppBase;
import com.mellevex.game.inApp.InAppCarriers;
import com.mellevex.game.inApp.InAppXM;
import com.unity3d.player.UnityPlayer;

public class E2WApp extends Activity implements APPBaseInterface {
	/**
	 * Overwritten by each onCreate, so these point at the newest activity.
	 */
	public static Context mContext;
	public static E2WApp activityforappbase;
	// the channel that the engine's scripts call
	public static InAppBase inApp;
	/**
	 * Gets no lifecycle calls; outside code reaches it only through getBaseInApp.
	 */
	private InAppBase mBaseInApp;

	public static void LogLocal(String msg) {
		Log.i("E2WApp", msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		activityforappbase = this;
		mBaseInApp = new InAppCarriers();
		mBaseInApp.init(getApplicationContext(), this, "YOUR_CARRIERS_APP_ID",
				"YOUR_CARRIERS_APP_KEY", this);
		inApp = new InAppXM();
		inApp.init(getApplicationContext(), this, "YOUR_XIAOMI_APP_ID",
				"YOUR_XIAOMI_APP_KEY", this);
		DownloadReceiver.getInstance().register(this);
	}

	public InAppBase getBaseInApp() {
		return mBaseInApp;
	}

	@Override
	protected void onPause() {
		super.onPause();
		inApp.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		inApp.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the channel and the receiver before the activity itself is torn down.
		inApp.onDestroy();
		DownloadReceiver.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onLoginSuccess(String channel) {
		UnityPlayer.UnitySendMessage("DontDestroy_Qin", "onLoginSuccess", channel);
	}

	@Override
	public void onLoginFailed(String channel) {
		UnityPlayer.UnitySendMessage("DontDestroy_Qin", "onLoginFailed", channel);
	}

	@Override
	public void onPurchaseSuccess(String channel, String productId) {
		UnityPlayer.UnitySendMessage("DontDestroy_Qin", "onPurchaseSuccess", productId);
	}

	@Override
	public void onPurchaseFailed(String channel, String productId) {
		UnityPlayer.UnitySendMessage("DontDestroy_Qin", "onPurchaseFailed", productId);
	}

	@Override
	public void onPurchaseCanceled(String channel, String productId) {
		UnityPlayer.UnitySendMessage("DontDestroy_Qin", "onPurchaseCanceled", productId);
	}
}

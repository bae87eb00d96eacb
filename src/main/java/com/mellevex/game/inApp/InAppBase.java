/*
 * Base payment channel: init keeps the activity and the result listener, purchase records the
 * product, and the protected report methods pass results on, adding the recorded product id to
 * purchase ones. The lifecycle, ad and analytics hooks do nothing here, and ExitGame finishes the
 * activity at once. init must run first, since the reports and ExitGame use what it stored.
 */
package com.mellevex.game.inApp;

import android.app.Activity;
import android.content.Context;

public class InAppBase {
	protected Activity mContext;
	protected APPBaseInterface mAppInterface;
	protected String mProductId;
	protected String mProductDescription;
	protected float mProductPrice;

	/**
	 * The app context, id and secret go unused here.
	 */
	public void init(Context appcontext, Activity context, String strAppId,
			String strAppSecret, APPBaseInterface appinterface) {
		mContext = context;
		mAppInterface = appinterface;
	}

	public void purchase(String strProductKey, String strProductIndex,
			float fPrice) {
		// Overwritten on each call, so any report names the latest product.
		mProductId = strProductKey;
		mProductDescription = strProductIndex;
		mProductPrice = fPrice;
	}

	protected void onLoginSuccess(String channel) {
		mAppInterface.onLoginSuccess(channel);
	}

	protected void onLoginFailed(String channel) {
		mAppInterface.onLoginFailed(channel);
	}

	protected void onPurchaseSuccess(String channel) {
		mAppInterface.onPurchaseSuccess(channel, mProductId);
	}

	protected void onPurchaseFailed(String channel) {
		mAppInterface.onPurchaseFailed(channel, mProductId);
	}

	protected void onPurchaseCanceled(String channel) {
		mAppInterface.onPurchaseCanceled(channel, mProductId);
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	public void ShowInter() {
	}

	public void Consume(String virtualGoodsName, String consumeCount,
			String reason, String remainingAmount) {
	}

	public void LevelStart() {
	}

	public void LevelEnd() {
	}

	public void ShowVideo() {
	}

	public void ExitGame() {
		mContext.finish();
	}
}

/*
 * Results a payment channel reports, each naming the channel and, for purchases, the product.
 */
package com.mellevex.game.inApp;

public interface APPBaseInterface {
	void onLoginSuccess(String channel);

	void onLoginFailed(String channel);

	void onPurchaseSuccess(String channel, String productId);

	void onPurchaseFailed(String channel, String productId);

	void onPurchaseCanceled(String channel, String productId);
}

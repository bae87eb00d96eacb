// Stand-in for the carriers' SMS billing channel: no carriers' service, so every purchase answers unpaid.
package com.mellevex.game.inApp;

public class InAppCarriers extends InAppBase {

	@Override
	public void purchase(String strProductKey, String strProductIndex,
			float fPrice) {
		super.purchase(strProductKey, strProductIndex, fPrice);
		onPurchaseFailed("InAppCarriers");
	}
}

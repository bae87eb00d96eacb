/*
 * Holds one global flag; InAppXMTest shows "close" blocks carriers' pay.
 */
package com.mellevex.game;

import android.app.Application;

public class SdkApplication extends Application {
	public static String iscarriersneed = "open";
}

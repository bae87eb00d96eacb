/*
 * Global switches choosing how a purchase is paid, plus the carriers' product code.
 */
package com.mellevex.game;

public class QinConst {
	// "1" turns a way of paying on; the game may set them
	public static String CarriersPayLock = "0";
	public static String SDKPayLock = "1";
	public static String CarriersID = "YOUR_CARRIERS_PRODUCT_CODE";
}

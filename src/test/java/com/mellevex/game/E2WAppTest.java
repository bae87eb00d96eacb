/*
 * Checks that launching E2WApp signs in through the Xiaomi channel and readies both ad kinds,
 * counted from log lines.
 */
package com.mellevex.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class E2WAppTest {

	public static long logged(String tag, String msg) {
		// Counts entries under the tag whose message matches exactly; InAppXMTest uses it too.
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
	}

	@Test
	public void startLogsInAndReadiesAds() {
		Robolectric.buildActivity(E2WApp.class).setup();
		assertEquals(1, logged("Unity", "DontDestroy_Qin onLoginSuccess InAppXM"));
		assertEquals(1, logged("Unity", "DontDestroy_Qin onVideoAdReady 1"));
		assertEquals(1, logged("Unity", "DontDestroy_Qin onAdsPrepared 1"));
	}
}

package com.mellevex.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class E2WAppTest {

	static boolean logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
	}

	@Test
	public void startLogsInAndReadiesAds() {
		Robolectric.buildActivity(E2WApp.class).setup();
		assertTrue(logged("Unity", "DontDestroy_Qin onLoginSuccess InAppXM"));
		assertTrue(logged("Unity", "DontDestroy_Qin onVideoAdReady 1"));
		assertTrue(logged("Unity", "DontDestroy_Qin onAdsPrepared 1"));
	}
}

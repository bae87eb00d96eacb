/*
 * Robolectric tests of the Xiaomi channel taken from E2WApp.inApp: purchase routing by the
 * QinConst locks and the SdkApplication flag, Xiaomi pay codes turned into scene messages, ads,
 * analytics, lifecycle and the exit prompt. Outcomes are read as log lines, since UnitySendMessage
 * writes "object method message" under "Unity" and the analytics calls write under "SingleData"
 * and "TalkingData".
 */
package com.mellevex.game.inApp;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static com.mellevex.game.E2WAppTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mellevex.game.E2WApp;
import com.mellevex.game.QinConst;
import com.mellevex.game.SdkApplication;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InAppXMTest {
	private ActivityController<E2WApp> game;
	private InAppBase xm;

	@Before
	public void start() {
		// The switches are static and the tests change them, so each test resets them before the
		// activity is built.
		QinConst.CarriersPayLock = "0";
		QinConst.SDKPayLock = "1";
		SdkApplication.iscarriersneed = "open";
		game = Robolectric.buildActivity(E2WApp.class).setup();
		xm = E2WApp.inApp;
		// Drops the startup sign-in and ad-ready lines so the counts cover only the test's own
		// actions.
		ShadowLog.clear();
	}

	private static long unity(String msg) {
		return logged("Unity", msg);
	}

	private void buy() {
		xm.purchase("gold", "100 gold", 6f);
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void xiaomiPayAnswersReachScene() throws Exception {
		// Replaces the private static instance that getInstance returns, so each pass answers with
		// a chosen code.
		Field instance = MiCommplatform.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Parallel arrays: codes 0 and -18005 must give onPurchaseSuccess, and -18004 must give
		// onPurchaseCanceled.
		int[] codes = {0, -18005, -18004};
		String[] results = {"onPurchaseSuccess", "onPurchaseSuccess", "onPurchaseCanceled"};
		for (int i = 0; i < codes.length; i++) {
			int code = codes[i];
			instance.set(null, new MiCommplatform() {
				@Override
				public void miUniPayOffline(Activity activity, MiBuyInfoOffline buyInfo,
						OnPayProcessListener listener) {
					// Answers at once, so the message is logged before buy returns.
					listener.finishPayProcess(code);
				}
			});
			ShadowLog.clear();
			buy();
			assertEquals(1, unity("DontDestroy_Qin " + results[i] + " gold"));
		}
	}

	@Test
	public void carriersPayOnlyWhenOpen() {
		QinConst.CarriersPayLock = "1";
		QinConst.SDKPayLock = "0";
		buy();
		// Carriers' pay reports QinConst.CarriersID as the product, not "gold", and InAppCarriers
		// always reports failure.
		assertEquals(1, unity("DontDestroy_Qin onPurchaseFailed " + QinConst.CarriersID));
		ShadowLog.clear();
		// With "close", nothing reaches the scene and only LogLocal's line under E2WApp is
		// written.
		SdkApplication.iscarriersneed = "close";
		buy();
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
		assertEquals(1, logged("E2WApp", "[InAppXM] MOBILE_SPLASH Closed...Can't Use Carrier's Pay"));
	}

	@Test
	public void noPayWhenBothLocksOff() {
		QinConst.SDKPayLock = "0";
		buy();
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void bothLocksOnAskHowToPay() {
		// With both locks on, a dialog asks: positive takes Xiaomi pay (reports "gold"), neutral
		// takes carriers' pay (reports CarriersID), and negative just closes it.
		QinConst.CarriersPayLock = "1";
		buy();
		click(BUTTON_POSITIVE);
		assertEquals(1, unity("DontDestroy_Qin onPurchaseFailed gold"));
		buy();
		click(BUTTON_NEUTRAL);
		assertEquals(1, unity("DontDestroy_Qin onPurchaseFailed " + QinConst.CarriersID));
		ShadowLog.clear();
		buy();
		click(BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
	}

	@Test
	public void interstitialShownOnceThenReloaded() {
		xm.ShowInter();
		// The second call finds no ready ad, so exposure counts once; idling then delivers the
		// reload's onAdsPrepared exactly once.
		xm.ShowInter();
		assertEquals(1, logged("Unity", "onAdsExposure"));
		shadowOf(getMainLooper()).idle();
		assertEquals(1, unity("DontDestroy_Qin onAdsPrepared 1"));
	}

	@Test
	public void videoPlayedThroughRewardsOnce() {
		xm.ShowVideo();
		// The second call comes while the first video still plays; idling 15 s lets it end, so the
		// reward and the ready message come once each.
		xm.ShowVideo();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals(1, unity("UI/Canvas ShowRewardedAd showad"));
		assertEquals(1, unity("DontDestroy_Qin onVideoAdReady 1"));
	}

	@Test
	public void videoClosedEarlyStops() {
		xm.ShowVideo();
		// Closing early cancels the end timer, so GoStop comes instead of the reward.
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals(1, unity("DontDestroy_Qin GoStop 1"));
		assertEquals(0, unity("UI/Canvas ShowRewardedAd showad"));
	}

	@Test
	public void consumeRecorded() {
		// Goes to SingleData as given and to TalkingData as a purchase of item "shop", number 1,
		// price 5.0, matching the count "5".
		xm.Consume("gold", "5", "shop", "95");
		assertEquals(1, logged("SingleData", "consume gold 5 shop 95"));
		assertEquals(1, logged("TalkingData", "purchase shop 1 5.0"));
	}

	@Test
	public void levelsRecorded() {
		xm.LevelStart();
		xm.LevelEnd();
		for (String tag : new String[] {"SingleData", "TalkingData"}) {
			assertEquals(1, logged(tag, "mission begin 1"));
			// Both tags log the id before the cause, so one string matches both.
			assertEquals(1, logged(tag, "mission failed 1 注意躲避"));
		}
	}

	@Test
	public void pauseResumeRecordedAndDestroyEndsInterstitial() {
		game.pause().resume();
		for (String tag : new String[] {"SingleData", "TalkingData"}) {
			assertEquals(1, logged(tag, "pause"));
			assertEquals(1, logged(tag, "resume"));
		}
		// After destroy the interstitial has no ready ad, so nothing is exposed.
		game.pause().stop().destroy();
		xm.ShowInter();
		assertEquals(0, logged("Unity", "onAdsExposure"));
	}

	@Test
	public void exitGameAsksFirst() {
		// Negative closes the prompt without finishing; positive logs the exit and then finishes.
		xm.ExitGame();
		click(BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(game.get().isFinishing());
		xm.ExitGame();
		click(BUTTON_POSITIVE);
		assertEquals(1, logged("SingleData", "exit game"));
		assertTrue(game.get().isFinishing());
	}
}

/*
 * Implements InAppBase for one channel. init logs in through MiCommplatform, starts the
 * TalkingDataGA and SingleDataApi analytics, and prepares an interstitial and a rewarded video
 * whose readiness and results are pushed to Unity with UnitySendMessage. purchase hands the
 * product to the base class, then routes payment by two QinConst flags: carrier billing through
 * the base in-app object, MiCommplatform offline payment, or a dialog offering both. Pause,
 * resume, level, consume and exit calls are mirrored to both analytics SDKs. init must run first,
 * since every other method uses mContext, mBaseInApp, interstitial or the VideoAd set up there.
 */
package com.mellevex.game.inApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.android.g.sdk.m.p.GSBanner;
import com.android.g.sdk.m.p.GSInterstitial;
import com.android.xlw.singledata.sdk.SingleDataApi;
import com.mellevex.game.E2WApp;
import com.mellevex.game.QinConst;
import com.mellevex.game.SdkApplication;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;
import com.uniplay.adsdk.VideoAd;
import com.uniplay.adsdk.VideoAdListener;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import gemstone.testlibrary.g.sdk.m.p.GSErrorCode;
import gemstone.testlibrary.g.sdk.m.p.GSEventListener;
import gemstone.testlibrary.g.sdk.m.p.GSSdk;

import java.util.UUID;

public class InAppXM extends InAppBase {
	/**
	 * The in-app object taken from E2WApp.activityforappbase; CarriersPay and the exit
	 * confirmation delegate to it.
	 */
	private InAppBase mBaseInApp = null;
	private String Channelname = "InAppXM";
	private GSInterstitial interstitial;
	VideoAd videoAd;
	/**
	 * Set only by onVideoAdComplete, then read and cleared in onVideoAdClose, so the reward
	 * message is sent once per fully watched video.
	 */
	private boolean adSuccess = false;
	private GSBanner banner;
	@Override
	public void init(Context appcontext, Activity context, String strAppId,
			String strAppSecret, APPBaseInterface appinterface) {
		super.init(appcontext, context, strAppId, strAppSecret, appinterface);
		E2WApp.LogLocal("[" + Channelname + "] strAppKey=" + strAppId);
		E2WApp.LogLocal("[" + Channelname + "] strAppSecret=***");
		mBaseInApp = E2WApp.activityforappbase.getBaseInApp();
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(strAppId);
		appInfo.setAppKey(strAppSecret);
		appInfo.setAppType(MiAppType.offline);
		MiCommplatform.Init(mContext, appInfo);
		// Login starts right after Init and reports to the base class's onLoginSuccess or
		// onLoginFailed; any code not listed in the switch gives no callback.
		MiCommplatform.getInstance().miLogin(mContext,
				new OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int code,
							MiAccountInfo account) {
						switch (code) {
						case 0:
							long uid = account.getUid();
							Log.d("IAP", "MI_XIAOMI_GAMECENTER_SUCCESS:" + uid);
							onLoginSuccess(Channelname);
							break;

						case -102:
							Log.d("IAP",
									"MI_XIAOMI_GAMECENTER_ERROR_LOGIN_FAIL");
							onLoginFailed(Channelname);
							break;
						case -12:
							Log.d("IAP", "MI_XIAOMI_GAMECENTER_ERROR_CANCEL");
							onLoginFailed(Channelname);
							break;
						case -18006:
							Log.d("IAP",
									"MI_XIAOMI_GAMECENTER_ERROR_ACTION_EXECUTED");
							onLoginFailed(Channelname);
							break;
						default:
							break;
						}
					}
				});

		TalkingDataGA.init(appcontext, "YOUR_TALKINGDATA_APP_ID", "XM");
		// The device id is used as an anonymous account id, so analytics are counted per device.
		TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA
				.getDeviceId(appcontext));
		account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
		Log.e("IAP", "TalkingDataGA");

		// SingleDataApi runs in debug mode, and onLoginStart is reported right after its init,
		// without waiting for the MiCommplatform login result.
		SingleDataApi.getInstance().isDebug(true);
		SingleDataApi.getInstance().init(mContext);
		SingleDataApi.getInstance().onLoginStart();
		Log.e("IAP", "SingleDataApi");
		
		GSSdk.init(context, "YOUR_GS_APP_ID", "YOUR_GS_CHANNEL_ID");
		// This GSSdk listener ignores every event; the interstitial gets its own listener below.
		GSSdk.addListener(new GSEventListener() {
			@Override
			public void onAdsPrepared() {
			}

			// 广告加载失败
			@Override
			public void onAdsPrepareFailed(GSErrorCode code) {
			}

			// 广告展示
			@Override
			public void onAdsExposure() {
			}

			// 广告被关闭
			@Override
			public void onAdsClosed() {
			}

			// 广告被点击(下载或跳转)
			@Override
			public void onAdsClicked() {
			}

			@Override
			public void getMsg(String msg) {
			}
		});

		interstitial = new GSInterstitial(E2WApp.mContext);
		interstitial.setUnitID("YOUR_GS_APP_ID", "YOUR_GS_CHANNEL_ID");
		interstitial.loadAd();

		Log.e("IAP", "interstitial");

		interstitial.setEventListener(new com.android.g.sdk.m.p.GSEventListener() {

			@Override
			public void onAdsPrepared() {
				Log.e("Unity", "onAdsPrepared");
				// Tells the Unity object DontDestroy_Qin that an interstitial is ready; ShowInter
				// still checks hasValidAd before showing.
				UnityPlayer.UnitySendMessage("DontDestroy_Qin",
						"onAdsPrepared", "1");
			}

			// 广告加载失败
			@Override
			public void onAdsPrepareFailed(com.android.g.sdk.m.p.GSErrorCode code) {
				Log.e("Unity", "onAdsPrepareFailed" + code);
			}

			// 广告展示
			@Override
			public void onAdsExposure() {
				Log.e("Unity", "onAdsExposure");
			}

			// 广告被关闭
			@Override
			public void onAdsClosed() {
				// Reloading on close keeps an ad ready for the next ShowInter.
				interstitial.loadAd();
			}

			// 广告被点击(下载或跳转)
			@Override
			public void onAdsClicked() {
				Log.e("Unity", "onAdsClicked");
			}
		});
		
		// 初始化视频对象 参数1为上下文对象，参数2为应用id，参数3为视频广告监听接口
		VideoAd.getInstance().init(E2WApp.mContext, "YOUR_VIDEO_AD_APP_ID", new VideoAdListener() {

			@Override
			public void onVideoAdStart() {
				Log.e("Unity", "视频广告开始播放");
			}

			@Override
			public void onVideoAdReady() {
				Log.e("Unity", "视频广告加载成功");
				UnityPlayer.UnitySendMessage("DontDestroy_Qin",
						"onVideoAdReady", "1");
			}

			@Override
			public void onVideoAdProgress(int arg0, int arg1) {
				Log.e("Unity", "视频广告播放进度");
			}

			@Override
			public void onVideoAdFailed(String reason) {
				Log.e("Unity", "视频广告加载失败"+"="+reason);
			}

			@Override
			public void onVideoAdComplete() {
				Log.e("Unity", "视频广告播放完成 可下发奖励");
				adSuccess = true;
			}

			@Override
			public void onVideoAdClose() {
				Log.e("Unity", "视频广告关闭(可能未播放完成)");
				// The next video is requested on every close, whether or not this one finished.
				VideoAd.getInstance().loadVideoAd();
				// A completed video tells UI/Canvas to grant the reward; a video closed early
				// sends GoStop to DontDestroy_Qin instead.
				if (adSuccess) {
					UnityPlayer.UnitySendMessage("UI/Canvas",
							"ShowRewardedAd", "showad");					
					adSuccess = false;
				} else {
					UnityPlayer.UnitySendMessage("DontDestroy_Qin",
							"GoStop", "1");
				}
			}
		});
		
		// 加载视频广告（播放一个广告后要重新加载）
		VideoAd.getInstance().loadVideoAd();
	}

	@Override
	public void purchase(String strProductKey, String strProductIndex,
			float fPrice) {
		// The base class receives the product first; purchaseProduct then picks the payment route.
		super.purchase(strProductKey, strProductIndex, fPrice);
		purchaseProduct();
	}

	@Override
	public void onPause() {
		TalkingDataGA.onPause(mContext);
		SingleDataApi.getInstance().onPause(mContext);
	}

	@Override
	public void onResume() {
		TalkingDataGA.onResume(mContext);
		SingleDataApi.getInstance().onResume(mContext);
	}

	@Override
	public void onDestroy() {
		interstitial.onDestory();
	}

	@Override
	public void ShowInter() {
		// Without a loaded ad nothing happens; loading is driven only by init and onAdsClosed,
		// never from here.
		if (interstitial != null && interstitial.hasValidAd()) {
			Log.e("IAP", "ShowInter");
			interstitial.showAd(mContext);
		}
	}

	@Override
	public void Consume(String virtualGoodsName, String consumeCount,
			String reason, String remainingAmount) {
		SingleDataApi.getInstance().onConsume(virtualGoodsName, consumeCount,
				reason, remainingAmount);
		// reason is reported as the item with a count of 1, and consumeCount is parsed as a
		// double, so a non-numeric string throws NumberFormatException.
		TDGAItem.onPurchase(reason, 1, Double.valueOf(consumeCount));
	}

	@Override
	public void LevelStart() {
		// Both analytics SDKs always receive the fixed mission id "1", whatever the level.
		SingleDataApi.getInstance().onBeginMission("1");
		TDGAMission.onBegin("1");
	}

	@Override
	public void LevelEnd() {
		// LevelEnd always reports mission "1" as failed, with the same reason text for both SDKs.
		SingleDataApi.getInstance().onFailedMission("注意躲避", "1");
		TDGAMission.onFailed("1", "注意躲避");
	}

	@Override

	public void ShowVideo() {
		Log.e("IAP", "ShowVideo");
		// The outcome arrives later in onVideoAdComplete and onVideoAdClose.
		VideoAd.getInstance().playVideoAd();

	}

	@Override
	public void ExitGame() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("确认退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming records the exit with SingleDataApi before the base in-app
						// object's ExitGame runs.
						SingleDataApi.getInstance().onEixtGame();
						mBaseInApp.ExitGame();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private void purchaseProduct() {
		E2WApp.LogLocal("[" + Channelname + "] CarriersPayLock="
				+ QinConst.CarriersPayLock);
		E2WApp.LogLocal("[" + Channelname + "] SDKPayLock="
				+ QinConst.SDKPayLock);
		// Carrier "1" with SDK "0" gives carrier billing, "0" with "1" gives channel billing, and
		// "1" with "1" gives the choice dialog; "0" with "0" or any other value does nothing, and
		// the purchase gets no callback.
		if (!(QinConst.CarriersPayLock.equals("0") && QinConst.SDKPayLock
				.equals("0"))) {
			if (QinConst.CarriersPayLock.equals("1")
					&& QinConst.SDKPayLock.equals("0")) {
				CarriersPay();
			} else if (QinConst.CarriersPayLock.equals("0")
					&& QinConst.SDKPayLock.equals("1")) {
				ChannelPay();
			} else if (QinConst.CarriersPayLock.equals("1")
					&& QinConst.SDKPayLock.equals("1")) {
				DoublePay();
			}
		}
	}

	public void CarriersPay() {
		// Carrier billing needs both a base in-app object and SdkApplication.iscarriersneed equal
		// to "open"; otherwise it only logs, and no purchase result is reported.
		if (mBaseInApp != null && SdkApplication.iscarriersneed.equals("open")) {		
			mBaseInApp.purchase(QinConst.CarriersID, mProductDescription,
					mProductPrice);
		} else {
			E2WApp.LogLocal("[" + Channelname
					+ "] MOBILE_SPLASH Closed...Can't Use Carrier's Pay");

		}
	}

	public void ChannelPay() {
		Log.e("IAP", "mProductId=" + mProductId);
		// Each order gets a new random UUID as its CP order id, with the fixed product code "a01"
		// and a count of 1, whatever product was requested.
		MiBuyInfoOffline miBuyInfo = new MiBuyInfoOffline();
		miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
		miBuyInfo.setProductCode("a01");
		Log.e("IAP", "productCode =" + QinConst.CarriersID);
		miBuyInfo.setCount(1);
		MiCommplatform.getInstance().miUniPayOffline(mContext, miBuyInfo,
				new OnPayProcessListener() {
					@Override
					public void finishPayProcess(int code) {
						// Code 0 and the repeat code -18005 count as success, -18003 and -18006 as
						// failure, and -18004 as cancel; any other code gives no callback.
						switch (code) {
						case 0:
							Log.e("IAP", "PAYMENT_SUCCESS");
							onPurchaseSuccess(Channelname);
							break;// 支付成功
						case -18003:
							Log.e("IAP", "PAY_FAILURE");
							onPurchaseFailed(Channelname);
							break; // 支付失败
						case -18004:
							Log.e("IAP", "PAY_CANCEL");
							onPurchaseCanceled(Channelname);
							break; // 支付取消
						case -18005:
							Log.e("IAP", "PAY_REPEAT");
							onPurchaseSuccess(Channelname);
							break; // 支付重复
						case -18006:
							Log.e("IAP", "ACTION_EXECUTED");
							onPurchaseFailed(Channelname);
							break;
						default:
							break;
						}
					}
				});
	}

	public void DoublePay() {
		// The positive button starts ChannelPay, the neutral button starts CarriersPay, and the
		// negative button only dismisses; an exception while building or showing the dialog is
		// printed and swallowed, leaving the purchase without a result.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage("选择支付方式");
			builder.setTitle("提示");
			builder.setPositiveButton("小米支付",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ChannelPay();
						}
					});
			builder.setNeutralButton("短信支付",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CarriersPay();
						}
					});

			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

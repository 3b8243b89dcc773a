package com.pelvalor.utils.tool;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvalor.logger.Logger;
import com.pelvalor.utils.R;
import com.pelvalor.utils.tool.roms.HuaweiUtils;

public class MarketHost {
	public static class MarketHostException extends Exception {
		public static final long serialVersionUID = 1L;

		public MarketHostException(String detailMessage, Exception e) {
			super(detailMessage, e);
		}
	}


	public static final Logger gDebug = Logger.createLogger("MarketHost");

	public static final String PUBLISHER = "Multimedia Mobile (AppLock %26 GalleryVault)";

	public static final String PACKAGE_NAME_PLAY_STORE = "com.android.vending";
	public static final String PACKAGE_NAME_HUAWEI_MARKET = "com.huawei.appmarket";


	public enum PromotionUrlType {
		/**
		 * 可使用Google Play和国内其他市场打开。
		 */
		Market,

		/**
		 * 必须使用Google Play打开。
		 */
		GooglePlay,

		Unknown
	}

	public static String getPromotionUrl(PromotionUrlType type, String packageName, String utmSource, String utmMedium, String utmCampaign) {
		return (type == PromotionUrlType.GooglePlay ? "https://play.google.com/store/apps/details?id=" : "market://details?id=")
				+ packageName
				+ "&referrer=utm_source%3D" + utmSource
				+ "%26utm_medium%3D" + utmMedium
				+ "%26utm_campaign%3D" + utmCampaign;
	}

	/**
	 * 是应用市场或是应用推广跳转网站。
	 *
	 * @return 是则true, 否则false
	 */
	public static boolean isMarketUrl(String url) {
		if (TextUtils.isEmpty(url)) return false;

		// Recognizes exactly the two prefixes that getPromotionUrl produces.
		return url.startsWith("https://play.google.com/store/apps/details?id=")
				|| url.startsWith("market://details?id=");
	}

	/**
	 * 打开市场。
	 *
	 * @param context     Context
	 * @param packageName 要打开市场的应用的包名
	 */
	public static void goToMarket(Context context, String packageName) {
		goToMarket(context, packageName, null, null, null);
	}

	/**
	 * 打开市场。
	 *
	 * @param context         Context
	 * @param packageName     要打开市场的应用的包名
	 * @param mustUsePlayStore 仅使用Google Play打开
	 */
	public static void goToMarket(Context context, String packageName, boolean mustUsePlayStore) {
		goToMarket(context, packageName, null, null, null, mustUsePlayStore);
	}

	/**
	 * 打开市场。
	 *
	 * @param context     Context
	 * @param packageName 要打开市场的应用的包名
	 * @param utmSource   统计Trace
	 * @param utmMedium   统计Trace
	 * @param utmCampaign 统计Trace
	 */
	public static void goToMarket(Context context, String packageName,
								  String utmSource, String utmMedium, String utmCampaign) {
		goToMarket(context, packageName, utmSource, utmMedium, utmCampaign, false);
	}

	/**
	 * 打开市场。
	 *
	 * @param context          Context
	 * @param packageName      要打开市场的应用的包名
	 * @param utmSource        统计Trace
	 * @param utmMedium        统计Trace
	 * @param utmCampaign      统计Trace
	 * @param mustUsePlayStore 仅使用Google Play打开
	 */
	public static void goToMarket(Context context, String packageName,
								  String utmSource, String utmMedium, String utmCampaign, boolean mustUsePlayStore) {
		String marketUrl = getPromotionUrl(PromotionUrlType.Market, packageName, utmSource, utmMedium, utmCampaign);

		// openMarketUrl returns false when no activity can handle the URL, which triggers the
		// https fallback.
		if (!openMarketUrl(context, marketUrl, mustUsePlayStore)) {
			marketUrl = getPromotionUrl(PromotionUrlType.GooglePlay, packageName, utmSource, utmMedium, utmCampaign);

			if (!openMarketUrl(context, marketUrl, mustUsePlayStore)) {
				Toast.makeText(context, context.getString(R.string.open_android_market_failed), Toast.LENGTH_LONG).show();
			}
		}
	}

	public static boolean openMarketUrl(Context context, String url, boolean mustUsePlayStore) {
		if (!isMarketUrl(url)) {
			gDebug.d("Not market url. Url: " + url);
			return false;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		// Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
		// so application and service contexts get the flag.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		String market = null;
		// If the Play Store package is not installed, market stays null and the intent goes to any
		// handler. When mustUsePlayStore is false and HuaweiUtils.isEmui() is true, the intent is
		// pinned to PACKAGE_NAME_HUAWEI_MARKET instead.
		if (mustUsePlayStore) {
			if (AndroidUtils.isAppInstalled(context, PACKAGE_NAME_PLAY_STORE))
				market = PACKAGE_NAME_PLAY_STORE;
		} else if (HuaweiUtils.isEmui()) {
			market = PACKAGE_NAME_HUAWEI_MARKET;
		}

		if (market != null) {
			intent.setPackage(market);

			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				gDebug.e("Exception when open url with PlayStore", e);

				try {
					// A fresh intent without setPackage lets any installed handler open the URL
					// when the pinned store cannot.
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}

					context.startActivity(intent);
				} catch (ActivityNotFoundException e2) {
					gDebug.e("Exception when open url", e2);
					return false;
				}
			}
		} else {
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				gDebug.e("Exception when open url", e);
				return false;
			}
		}

		return true;
	}
}

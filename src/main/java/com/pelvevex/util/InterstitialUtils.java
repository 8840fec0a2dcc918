/*
 * Loads interstitial ads and shows them at most once per minute, and never on two calls in a row.
 * Nothing is loaded while the remove-ads preference is set.
 */
package com.pelvevex.util;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelvevex.libs.utils.Utils;

public class InterstitialUtils {

	public static boolean isShow = true;
	private static final long SHOW_TIME = 1 * 60 * 1000;
	private static long mCurrentTime;
	private static InterstitialAd admob;

	public static void LoadInterstitial(Context mContext) {
		if (!Utils.getBooleanPreferences(mContext, KeyUtils.IS_REMOVE_ADS)) {
			if (admob == null) {
				admob = new InterstitialAd(mContext);
				admob.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			}
			if (!admob.isLoaded()) {
				admob.loadAd(new AdRequest.Builder().build());
			}
		}
	}

	public static void ShowInterstitial(Context mContext) {
		// After a show, isShow is false, so the next call only flips it back to true.
		if (isShow) {
			// mCurrentTime starts at 0, so the first ready ad shows at once; each later show needs
			// SHOW_TIME, 60000 ms, since the last one.
			if (admob != null && admob.isLoaded() && !admob.isLoading() && mCurrentTime + SHOW_TIME < System.currentTimeMillis()) {
				mCurrentTime = System.currentTimeMillis();
				admob.show();
				isShow = false;
			}
			LoadInterstitial(mContext);
		} else {
			isShow = true;
		}
	}
}

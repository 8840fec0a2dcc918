/*
 * Shows one native ad inside caller-supplied FrameLayout hosts. Callers build a host with getView
 * or getLimitView and pass it to refreshAd. refreshAd first shows the cached ad, then starts a new
 * load if the shared 30-second timer allows. A loaded ad replaces the single static cached ad,
 * which every host shares, and is inflated only into the host that asked for it. A click on the ad
 * sets InterstitialUtils.isShow to false.
 */
package com.pelvevex.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pelvevex.hide.app.R;
import com.pelvevex.libs.utils.Utils;

public class AdsUtils {
    /**
     * Passed to MobileAds.initialize.
     */
    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    /**
     * Ad unit used by refreshAd for every request.
     */
    private static final String ADMOB_ID_1 = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Wall-clock millis of the last request start, shared by every host, and 0 until the first
     * request.
     */
    private static long mLastRequestTime;
    /**
     * The one ad that every host displays; null until the first load succeeds and replaced on each
     * later load.
     */
    private static UnifiedNativeAd mUnifiedNativeAd;
    /**
     * Minimum gap between requests in milliseconds.
     */
    private static final long refreshTime = 30000;

    /**
     * Full width with the height wrapping the ad.
     */
    public static FrameLayout getView(Context mContext) {
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return frameLayout;
    }

    /**
     * The height is fixed rather than wrapped, for example getLimitView(ctx, 100) gives a
     * full-width frame 100 dp tall after Utils.convertDpToPixels.
     */
    public static FrameLayout getLimitView(Context mContext, int dp) {
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.convertDpToPixels(dp, mContext)));
        return frameLayout;
    }

    /**
     * Rebuilds the frame's content from the cached ad; with no ad cached it returns early and the
     * frame keeps whatever it showed.
     */
    private static void populateAppInstallAdView(FrameLayout frameLayout) {
        if (mUnifiedNativeAd == null) {
            return;
        }
        // Clearing first keeps exactly one ad view in the frame across repeated refreshes.
        frameLayout.removeAllViews();
        View inflate = LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.ad_unified1, null);
        // The root of ad_unified1 must be a UnifiedNativeAdView or this cast throws
        // ClassCastException.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) inflate;
        frameLayout.addView(inflate);
        // Asset views are registered on the ad view so the SDK knows which view shows which asset
        // once setNativeAd is called.
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.appinstall_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.appinstall_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.appinstall_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.appinstall_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.appinstall_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.appinstall_stars));
        ImageView imageView = unifiedNativeAdView.findViewById(R.id.img_background);
        unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.appinstall_media));
        // The background image is shown and registered only when the first image has a drawable;
        // otherwise the view keeps its layout state.
        if (mUnifiedNativeAd.getImages() != null && mUnifiedNativeAd.getImages().size() > 0 && mUnifiedNativeAd.getImages().get(0).getDrawable() != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(mUnifiedNativeAd.getImages().get(0).getDrawable());
            unifiedNativeAdView.setImageView(imageView);
        }
        // Every text asset is optional, and a null asset leaves the layout's own text in place.
        if (mUnifiedNativeAd.getHeadline() != null) {
            ((TextView) unifiedNativeAdView.getHeadlineView()).setText(mUnifiedNativeAd.getHeadline());
        }
        if (mUnifiedNativeAd.getBody() != null) {
            ((TextView) unifiedNativeAdView.getBodyView()).setText(mUnifiedNativeAd.getBody());
        }
        if (mUnifiedNativeAd.getCallToAction() != null) {
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(mUnifiedNativeAd.getCallToAction());
        }
        // With no icon the whole icon card is hidden, not just left empty.
        if (mUnifiedNativeAd.getIcon() != null && mUnifiedNativeAd.getIcon().getDrawable() != null) {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(mUnifiedNativeAd.getIcon().getDrawable());
        } else {
            unifiedNativeAdView.findViewById(R.id.cv_app_icon).setVisibility(View.GONE);
        }
        if (mUnifiedNativeAd.getPrice() != null) {
            ((TextView) unifiedNativeAdView.getPriceView()).setText(mUnifiedNativeAd.getPrice());
        }
        if (mUnifiedNativeAd.getStarRating() != null) {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(mUnifiedNativeAd.getStarRating().floatValue());
        }
        // Called last, after all asset views are registered and filled.
        unifiedNativeAdView.setNativeAd(mUnifiedNativeAd);
    }

    /**
     * Does nothing for a null frame or an empty cache.
     */
    private static void fillLocalAds(final FrameLayout frameLayout) {
        if (frameLayout != null && mUnifiedNativeAd != null) {
            populateAppInstallAdView(frameLayout);
        }
    }

    /**
     * Shows the cached ad at once, then requests a new one at most every 30 seconds.
     * mLastRequestTime starts at 0, so the first call always requests. The timer is shared by every
     * frame.
     */
    public static void refreshAd(final FrameLayout frameLayout) {
        fillLocalAds(frameLayout);
        // Strict comparison: with a last request at 100000 ms, a call at 130000 skips and one at
        // 130001 requests.
        if (frameLayout != null && mLastRequestTime + refreshTime < System.currentTimeMillis()) {
            loadAds(ADMOB_ID_1, frameLayout);
            // Stamped when the load starts, not when it finishes, so a failed load still blocks
            // requests for 30 seconds.
            mLastRequestTime = System.currentTimeMillis();
        }
    }

    /**
     * Each call builds its own loader; other hosts only see the new ad on their next refreshAd.
     */
    private static void loadAds(String id, final FrameLayout frameLayout) {
        // Initialization repeats on every request until an ad has been cached once.
        if (mUnifiedNativeAd == null) {
            MobileAds.initialize(frameLayout.getContext(), ADMOB_APP_ID);
        }
        AdLoader.Builder builder = new AdLoader.Builder(frameLayout.getContext(), id);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The old ad is released before the new one takes the shared field.
                AdsUtils.releaseAdmob();
                AdsUtils.mUnifiedNativeAd = unifiedNativeAd;
                AdsUtils.populateAppInstallAdView(frameLayout);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                InterstitialUtils.isShow = false;
            }
        });
        // Video starts muted, AdChoices placement value 2 is passed and multiple images are
        // requested.
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).setAdChoicesPlacement(2).setRequestMultipleImages(true).build());
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Pause and destroy run only when the ad has a video controller; the field is cleared either
     * way.
     */
    private static void releaseAdmob() {
        if (mUnifiedNativeAd != null && mUnifiedNativeAd.getVideoController() != null) {
            mUnifiedNativeAd.getVideoController().pause();
            mUnifiedNativeAd.destroy();
        }
        mUnifiedNativeAd = null;
    }
}

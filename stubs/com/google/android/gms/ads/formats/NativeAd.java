/*
 * Stand-in for the mobile ads SDK (an ads service, not rebuilt): only the members this app calls.
 * It never loads or delivers an ad.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}

/*
 * Stand-in for the mobile ads SDK (an ads service, not rebuilt): only the members this app calls.
 * It never loads or delivers an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}

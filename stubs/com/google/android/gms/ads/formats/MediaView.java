/*
 * Stand-in for the mobile ads SDK (an ads service, not rebuilt): only the members this app calls.
 * It never loads or delivers an ad.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

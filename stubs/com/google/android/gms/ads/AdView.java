// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (library not served): a banner view that shows nothing and never loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/** Banner ad view; see {@link BaseAdView}: it stays empty. */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }

    /** Used when the view is declared in a layout. */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

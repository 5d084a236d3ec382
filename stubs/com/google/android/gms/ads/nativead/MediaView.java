// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): the media area of a native ad layout.
// A plain FrameLayout that layouts can inflate and that stays blank.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

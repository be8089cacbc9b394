// Stand-in for AdMob's NativeContentAdView: a FrameLayout that keeps the view set as the ad body.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout {
    private View mBodyView;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only keeps the view, where AdMob registers it as the body asset.
     */
    public void setBodyView(View view) {
        mBodyView = view;
    }
}

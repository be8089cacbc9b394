// Stand-in for AdMob's NativeAppInstallAdView: a FrameLayout that keeps the view set as the ad body.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAppInstallAdView extends FrameLayout {
    private View mBodyView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only keeps the view, where AdMob registers it as the body asset.
     */
    public void setBodyView(View view) {
        mBodyView = view;
    }
}

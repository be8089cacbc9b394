/*
 * Base ad adapter whose three methods do nothing. Subclasses override only what they serve, so a
 * method a subclass leaves alone does nothing when called.
 */
package com.cmcm.newssdk.ad;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Map;

public class iAdProvider {

    public void appendAdView(final RelativeLayout container, Map<String, String> params) {
    }

    public void appendSmallAdView(LinearLayout container, Map<String, String> params) {
    }

    public void unregisterView() {
    }
}

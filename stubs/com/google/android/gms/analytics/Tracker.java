/*
 * Stand-in for Google Analytics' Tracker (an analytics service that can't be had here): the hits
 * sent are kept, in order, instead of being uploaded.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String mTrackingId;
    private final List<Map<String, String>> mSent = new ArrayList<>();

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("tid", mTrackingId);
        mSent.add(hit);
    }

    /**
     * The hits sent so far.
     */
    public List<Map<String, String>> getSentHits() {
        return mSent;
    }
}

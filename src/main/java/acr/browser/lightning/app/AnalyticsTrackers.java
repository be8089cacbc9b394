/*
 * Keeps one process-wide instance, replaced by each initialize call, which lazily creates and
 * caches one Google Analytics tracker per Target from the ga_tracking_id string. initialize must
 * run before getInstance, or getInstance throws. get is synchronized, so concurrent first requests
 * for a target share one tracker instead of creating two.
 */
package acr.browser.lightning.app;

import android.content.Context;

import acr.browser.lightning.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one analytics tracker per target, each made on first use.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    private static AnalyticsTrackers sInstance;

    private final Map<Target, Tracker> mTrackers = new HashMap<>();
    private final Context mContext;

    /**
     * Called from the application's onCreate; a new application gets a new set of trackers.
     */
    public static synchronized void initialize(Context context) {
        // Storing the application context keeps an activity passed in here from being retained by
        // the static instance.
        sInstance = new AnalyticsTrackers(context.getApplicationContext());
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return sInstance;
    }

    private AnalyticsTrackers(Context context) {
        mContext = context;
    }

    public synchronized Tracker get(Target target) {
        Tracker tracker = mTrackers.get(target);
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(mContext).newTracker(mContext.getString(R.string.ga_tracking_id));
            mTrackers.put(target, tracker);
        }
        return tracker;
    }
}

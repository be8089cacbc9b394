/*
 * Stand-in for LeakCanary (served only as an .aar, which this jar build cannot use). A debug-only
 * leak watcher: here it only logs that no watcher is installed. MainApplication never reaches it,
 * since its release check is always true.
 */
package com.squareup.leakcanary;

import android.app.Application;
import android.util.Log;

public final class LeakCanary {

    private LeakCanary() {
    }

    /**
     * Returns nothing here, unlike LeakCanary, whose install returns the RefWatcher it sets up.
     */
    public static void install(Application application) {
        Log.w("LeakCanary", "No leak watcher in this build for " + application.getPackageName());
    }
}

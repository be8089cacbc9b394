/*
 * Stand-in for the Android support library's MultiDex (served only as an .aar, which this jar
 * build cannot use). On API 21 and later the platform loads every dex file itself, so there is
 * nothing to install.
 */
package android.support.multidex;

import android.content.Context;
import android.util.Log;

public final class MultiDex {

    private MultiDex() {
    }

    /**
     * Never installs dex files, even below API 21 where the library does.
     */
    public static void install(Context context) {
        Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
    }
}

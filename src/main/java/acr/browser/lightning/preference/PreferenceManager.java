/*
 * Reads flags from the private SharedPreferences file named by PREFERENCES.
 */
package acr.browser.lightning.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in its SharedPreferences.
 */
public class PreferenceManager {

    private static final String PREFERENCES = "settings";
    private static final String LEAK_CANARY = "leakCanary";

    private final SharedPreferences mPrefs;

    public PreferenceManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean getUseLeakCanary() {
        // Returns false until the leakCanary key has been written.
        return mPrefs.getBoolean(LEAK_CANARY, false);
    }
}

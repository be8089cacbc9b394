package acr.browser.lightning.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Clears references that the framework keeps to views of destroyed activities.
 */
public final class MemoryLeakUtils {

    private static final String TAG = MemoryLeakUtils.class.getSimpleName();

    private MemoryLeakUtils() {
    }

    /**
     * The InputMethodManager keeps the view that is to be served next; when that view belongs to
     * the destroyed activity, the reference is dropped. Platforms without the field are left alone.
     */
    public static void clearNextServedView(Activity activity, Application application) {
        InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // The field is private to the platform class, so reflection is the only way in. Where
            // it is absent, the catch below ends the call with nothing changed.
            Field field = InputMethodManager.class.getDeclaredField("mNextServedView");
            field.setAccessible(true);
            Object view = field.get(imm);
            // Only a view of this activity is dropped. Another activity's pending view, or null,
            // stays in place.
            if (view instanceof View && ((View) view).getContext() == activity) {
                field.set(imm, null);
            }
        } catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
            // Any failure, runtime ones included, ends here. The caller never sees it, and only a
            // debug log is left.
            Log.d(TAG, "Unable to clear the next served view", e);
        }
    }

    /**
     * Lifecycle callbacks that ignore every event, for subclasses that need only some of them.
     */
    public abstract static class LifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

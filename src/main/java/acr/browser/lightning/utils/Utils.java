package acr.browser.lightning.utils;

/**
 * Static members only; the private constructor keeps it from being instantiated.
 */
public final class Utils {

    /**
     * Set by MainApplication on every start of the process.
     */
    public static boolean isFirstTime;

    private Utils() {
    }
}

package com.cmcm.newssdk.onews.model;

import java.util.Locale;

/**
 * Actions a news item can carry, written the way the server sends them.
 */
public class ONewsSupportAction {
    /** The action as "0x" + two lower-case hex digits, e.g. 2 gives "0x02". */
    public static String supportAction(int action) {
        // Two digits at least, more above 0xff, e.g. 256 gives "0x100". Locale.US keeps the digits
        // ASCII.
        return String.format(Locale.US, "0x%02x", action);
    }
}

package com.cmcm.newssdk.onews.model;

import org.json.JSONObject;

/**
 * The server's time-out setting for RSS news pages: how long one may load before it counts as
 * timed out.
 */
public class ONewsTimeOutConfig {
    private final int timeout;

    /** Reads {"data": {"timeout": ms}}; 0 when the server sends none. */
    public ONewsTimeOutConfig(JSONObject o) {
        JSONObject data = o.optJSONObject("data");
        // optInt gives 0 when the key is absent or not numeric.
        timeout = data == null ? 0 : data.optInt("timeout");
    }

    /** In milliseconds. */
    public int timeout() {
        return timeout;
    }
}

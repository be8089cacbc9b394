package com.cmcm.newssdk.onews.model;

import org.json.JSONObject;

/**
 * The server's answer to a video url request: the playable url of a news item's video.
 */
public class ONewsUrlResponse {
    private final String docid;
    private final String url;

    /** Reads {"data": {"docid": .., "url": ..}}. */
    public ONewsUrlResponse(JSONObject o) {
        JSONObject data = o.optJSONObject("data");
        // A missing data object or key leaves the value null, so callers must check url before
        // use.
        docid = data == null ? null : data.optString("docid", null);
        url = data == null ? null : data.optString("url", null);
    }

    public String docid() {
        return docid;
    }

    public String url() {
        return url;
    }
}

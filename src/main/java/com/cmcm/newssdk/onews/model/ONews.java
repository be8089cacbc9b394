package com.cmcm.newssdk.onews.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One news item as the news server sends it. Getters are x(), setters x(value) returning this.
 */
public class ONews implements Serializable {
    /**
     * Serializable with the default form, so renaming or retyping a field changes what was
     * serialized before.
     */
    private String contentid;
    private String title;
    private String originalurl;
    private String action;
    private int isread;

    public ONews() {
    }

    public String contentid() { return contentid; }
    public ONews contentid(String contentid) { this.contentid = contentid; return this; }

    public String title() { return title; }
    public ONews title(String title) { this.title = title; return this; }

    public String originalurl() { return originalurl; }
    public ONews originalurl(String originalurl) { this.originalurl = originalurl; return this; }

    /** How the item opens, "0x" + hex (see ONewsSupportAction). */
    public String action() { return action; }
    public ONews action(String action) { this.action = action; return this; }

    /** 1 once the item has been opened. */
    public int isread() { return isread; }
    public ONews isread(int isread) { this.isread = isread; return this; }

    /**
     * Only exactly 1 counts as read.
     */
    public boolean isRead() {
        return isread == 1;
    }

    /** Reads the server's JSON form of an item (the read flag is not part of it). */
    public static ONews fromJson(JSONObject o) {
        // A missing key gives null rather than a default, and isread stays 0.
        return new ONews().contentid(o.optString("contentid", null)).title(o.optString("title", null))
                .originalurl(o.optString("originalurl", null)).action(o.optString("action", null));
    }

    /** The server's JSON form, as fromJson reads it. */
    public JSONObject toJson() throws JSONException {
        // JSONObject.put with a null value removes the key, so null fields are left out, and
        // fromJson reads them back as null.
        return new JSONObject().put("contentid", contentid).put("title", title)
                .put("originalurl", originalurl).put("action", action);
    }
}

package com.cmcm.newssdk.onews.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a news list request: its header and the news list.
 */
public class ONewsResponse {
    private final Header header;
    private final List<ONews> newsList = new ArrayList<>();

    /** Reads {"header": {...}, "data": [news, ...]}. */
    public ONewsResponse(JSONObject o) {
        JSONObject h = o.optJSONObject("header");
        // A missing header becomes an empty one, so header() is never null.
        header = new Header(h != null ? h : new JSONObject());
        JSONArray data = o.optJSONArray("data");
        // A missing data array gives an empty list. Entries that are not objects are skipped.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null) {
                newsList.add(ONews.fromJson(item));
            }
        }
    }

    public Header header() {
        return header;
    }

    /**
     * The live list; ONewsStorage.saveResponse marks read items in it.
     */
    public List<ONews> newsList() {
        return newsList;
    }

    /**
     * What the server says about the list, among it the city it placed the user in. Kept in its
     * JSON form so it can be stored as sent.
     */
    public static class Header {
        private final JSONObject json;
        private final ONewsCityResponse.City servercity;

        public Header(JSONObject json) {
            this.json = json;
            JSONObject city = json.optJSONObject("servercity");
            // A servercity that is missing or not an object gives null.
            servercity = city == null ? null : new ONewsCityResponse.City(city);
        }

        /** The city the server placed the user in, or null. */
        public ONewsCityResponse.City servercity() {
            return servercity;
        }

        /**
         * The whole header as received, including fields this class does not read.
         */
        public String json() {
            return json.toString();
        }
    }
}

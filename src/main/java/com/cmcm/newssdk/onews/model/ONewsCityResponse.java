/*
 * Parses the city list reply into City objects, each holding an id and a display name read from
 * its JSON entry.
 */
package com.cmcm.newssdk.onews.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's list of cities a user can pick for local news.
 */
public class ONewsCityResponse {
    private final List<City> cities = new ArrayList<>();

    /** Reads {"data": [{"id": .., "name": ..}, ...]}. */
    public ONewsCityResponse(JSONObject o) {
        JSONArray data = o.optJSONArray("data");
        // A missing data array leaves the list empty, and entries that are not objects are skipped
        // instead of failing.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject city = data.optJSONObject(i);
            if (city != null) {
                cities.add(new City(city));
            }
        }
    }

    public List<City> cities() {
        // Returns the field itself, not a copy.
        return cities;
    }

    public static class City {
        private final String id;
        private final String name;

        public City(JSONObject o) {
            // Missing keys give null rather than an empty string.
            id = o.optString("id", null);
            name = o.optString("name", null);
        }

        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return name;
        }
    }
}

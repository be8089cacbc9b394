// Stand-in for the Mobvista ad SDK's request params: keys and values in the order added.
package com.mobvista.msdk.base.core.request;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void add(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> asMap() {
        return params;
    }
}

// Stand-in for the Mobvista ad SDK's entry point: no ads are served here; init hands the context,
// app id and last known location to SdkController, and preload requests are recorded.
package com.mobvista.msdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.mobvista.msdk.base.controller.SdkController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobVistaSDK {
    public static final String APP_ID = "appId";
    public static final String API_KEY = "apiKey";

    private final List<Map<String, Object>> preloads = new ArrayList<>();

    public Map<String, String> getMVConfigurationMap(String appId, String apiKey) {
        Map<String, String> map = new HashMap<>();
        map.put(APP_ID, appId);
        map.put(API_KEY, apiKey);
        return map;
    }

    public void init(Map<String, String> config, Context context) {
        SdkController controller = SdkController.getInstance();
        controller.context = context.getApplicationContext();
        controller.appId = config.get(APP_ID);
        controller.location = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                Location last = lm.getLastKnownLocation(provider);
                if (last != null) {
                    controller.location = last;
                    break;
                }
            }
        } catch (SecurityException e) {
            // no location permission: no location
        }
    }

    public void preload(Map<String, Object> request) {
        preloads.add(request);
    }

    /** For tests: the preload requests made so far. */
    public List<Map<String, Object>> getPreloads() {
        return preloads;
    }
}

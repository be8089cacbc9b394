/*
 * Tests three pieces of an ad SDK layer: an HTML banner bridge that pushes state into its WebView
 * as javascript: URLs; device-info request parameters, whose optional "dvi" field is
 * Base64-encoded JSON that depends on the stored app setting; and a native ad tracker that fills a
 * report entity from the status switch and the active network. The parameters are rebuilt on every
 * call after a setting is stored for app id "30001", so each test controls which fields appear.
 */
package com.mopub.mobileads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.*;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.util.Base64;

import com.mobvista.msdk.base.controller.SdkController;
import com.mobvista.msdk.base.core.CoreConstants;
import com.mobvista.msdk.base.entity.ReportEntity;
import com.mobvista.msdk.base.storage.*;
import com.mobvista.msdk.base.utils.StatusUtils;
import com.mobvista.msdk.mvnative.constants.Constants;
import com.mobvista.msdk.mvnative.request.device.DeviceInfoParams;
import com.mobvista.msdk.mvnative.tracking.NativeAdTracker;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.setting.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MobvistaMopubTest {
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void bridge() {
        HtmlBannerWebView web = new HtmlBannerWebView(app);
        HtmlBannerBridge b = new HtmlBannerBridge(web);
        // Each notify call loads a javascript: URL that calls the matching htmlbridge function
        // with the boolean.
        b.notifyViewability(true);
        assertEquals("javascript:htmlbridge.setIsViewable(true)", shadowOf(web).getLastLoadedUrl());
        b.notifyViewState(false);
        assertEquals("javascript:htmlbridge.setState(false)", shadowOf(web).getLastLoadedUrl());
        // A bridge with no WebView only logs; the third message logged under its tag must contain
        // "not attached".
        new HtmlBannerBridge(null).notifyViewState(true);
        assertTrue(ShadowLog.getLogsForTag("HtmlBannerBridge").get(2).msg.contains("not attached"));
    }

    Map<String, String> params(AppSetting setting) {
        // Storing null leaves no setting, which removes the "dvi" key from the parameters.
        SettingManager.putAppSetting("30001", setting);
        return new DeviceInfoParams(app).build().asMap();
    }

    @Test
    public void deviceParamsWithoutSetting() {
        // The SDK singleton was already set up with the application context, and its first preload
        // entry has the unit id checked here.
        assertSame(app, SdkController.getInstance().getContext());
        assertEquals("1100201", MobVistaSDKFactory.getMobVistaSDK().getPreloads().get(0).get("unit_id"));
        Map<String, String> p = params(null);
        assertEquals("acr.browser.lightning", p.get("package_name"));
        assertEquals("MAL_7.6.15", p.get("sdk_version"));
        assertEquals("1.0", p.get("app_version_name"));
        android.util.DisplayMetrics m = app.getResources().getDisplayMetrics();
        // screen_size is the display's width and height in pixels, joined with "x".
        assertEquals(m.widthPixels + "x" + m.heightPixels, p.get("screen_size"));
        assertFalse(p.containsKey("dvi"));
        // The two key halves in the two constants classes must join into the same string.
        assertEquals(CoreConstants.FIRST_KEY + CoreConstants.SECOND_KEY, Constants.keyOne + Constants.keyTwo);
    }

    JSONObject dvi(AppSetting setting) throws Exception {
        // Flag 0 is Base64.DEFAULT; the decoded bytes are read as UTF-8 JSON.
        return new JSONObject(new String(Base64.decode(params(setting).get("dvi"), 0), "UTF-8"));
    }

    @Test
    public void dviOnlyForSwitchesOn() throws Exception {
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(25.5);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
        JSONObject d = dvi(new AppSetting(1, 0, 1)); // init ran before there was a location
        // With AppSetting(1, 0, 1) the JSON holds exactly imei and mac.
        assertTrue(d.has("imei") && d.has("mac"));
        assertEquals(2, d.length());
        com.mobvista.msdk.MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        // Initialising again picks up the location set above; the Android ID stored afterwards is
        // still read, because the parameters are built on each call.
        sdk.init(sdk.getMVConfigurationMap("30001", "k"), app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        d = dvi(new AppSetting(0, 1, 1));
        assertEquals("a1", d.getString("android_id"));
        assertEquals("25.5", d.getString("lat"));
        assertFalse(d.has("imei"));
    }

    @Test
    public void tracker() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active Wi-Fi network lets the tracker record TYPE_WIFI as the network type.
        shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        StatusUtils.setEnabled(true);
        ReportEntity e = new ReportEntity();
        NativeAdTracker t = new NativeAdTracker(e);
        // A new tracker sets status 1 while status is enabled, 2 when it is disabled, and 0 once
        // the controller has no context.
        assertEquals(1, e.getStatus());
        assertEquals(ConnectivityManager.TYPE_WIFI, e.getNetworkType());
        t.setUnitId("u1");
        // An empty unit id is ignored and "u1" is kept.
        t.setUnitId("");
        assertEquals("u1", e.getUnitId());
        // report() puts the entity into the saved list of the report storage.
        t.report();
        assertTrue(ReportStorage.getInstance(Storage.getInstance(app)).getSaved().contains(e));
        StatusUtils.setEnabled(false);
        new NativeAdTracker(e);
        assertEquals(2, e.getStatus());
        // This clears the singleton controller's context, which stays cleared for any later use in
        // the same process.
        SdkController.getInstance().context = null;
        e = new ReportEntity();
        new NativeAdTracker(e);
        assertEquals(0, e.getStatus());
    }
}

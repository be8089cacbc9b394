/*
 * Checks what MainApplication sets up when it starts: the news SDK host, listeners and show types,
 * and the stored and declared language. It also checks the ad adapters with position ids read from
 * string resources, the ad network configuration from an asset, the analytics tracker and the
 * clipboard helper. Robolectric builds the application from the manifest and runs its start before
 * each test body, so every assertion reads state that is already in place.
 */
package com.cmcm.negativescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import acr.browser.lightning.R;
import acr.browser.lightning.app.AnalyticsTrackers;

import android.content.ClipboardManager;
import android.content.Context;

import com.cmcm.adsdk.CMAdManager;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.NewsUISdk;
import com.cmcm.newssdk.ad.ONewsAds;
import com.cmcm.newssdk.combined.NewsDetailPageAdAdapter;
import com.cmcm.newssdk.combined.NewsDetailPageSmallAdAdapter;
import com.cmcm.newssdk.combined.NewsListPageAdAdapter;
import com.cmcm.newssdk.util.SpHelper;
import com.cmcm.orion.adsdk.OrionSdk;
import com.duapps.ad.base.DuAdNetwork;
import com.google.android.gms.analytics.Tracker;
import com.mobvista.msdk.base.controller.SdkController;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.Map;
import java.util.Scanner;

/**
 * The fr-rFR qualifier makes the device language French, which the app writes as "fr_FR".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class AppStartTest {

    @Test
    public void onCreateSetsUpTheNewsSdkAdsAndAppParts() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.getInstance());
        assertEquals("http://api.news.example/", NewsSdk.INSTANCE.getNewsHost());

        // the system language differs from the stored one: stored, then handed to the SDK
        assertEquals("fr_FR", SpHelper.getInstance().getString("current_language", null));
        // declear_lan is written off the test thread, so this polls up to 100 times with 50 ms
        // sleeps, about 5 seconds, and the assertion below fails if the value never appears.
        for (int i = 0; i < 100 && !"fr_FR".equals(SpHelper.getInstance().getString("declear_lan", null)); i++) {
            Thread.sleep(50);
        }
        assertEquals("fr_FR", SpHelper.getInstance().getString("declear_lan", null));

        assertNotNull(NewsUISdk.INSTANCE.getNewsItemListener());
        assertNotNull(NewsUISdk.INSTANCE.getDetailActionListener());
        assertNotNull(NewsUISdk.INSTANCE.getScenarioSettingClickListener());
        assertEquals(2, NewsUISdk.INSTANCE.getDetailViewShowType());
        assertEquals(3, NewsUISdk.INSTANCE.getDetailActionBarShowType());

        // assertSame passes only if getInstance, given null arguments here, returns the adapter
        // already built at start, and only if that adapter is the provider ONewsAds holds.
        assertSame(NewsListPageAdAdapter.getInstance(app, null, null), ONewsAds.getInstance().getProvider());
        assertEquals(Integer.parseInt(app.getString(R.string.news_listposid)), NewsListPageAdAdapter.getPosId());
        assertEquals(Integer.parseInt(app.getString(R.string.news_detailposid)), NewsDetailPageAdAdapter.getPosId());
        assertEquals(Integer.parseInt(app.getString(R.string.news_detailposid2)), NewsDetailPageSmallAdAdapter.getPosId());

        // With the \\A delimiter, Scanner returns the whole stream as one token, so the ad network
        // must have received the asset's full text unchanged; try-with-resources closes the
        // stream.
        try (InputStream in = app.getAssets().open("json.txt")) {
            assertEquals(new Scanner(in).useDelimiter("\\A").next(), DuAdNetwork.getConfig());
        }
        // Each short network key must map to the adapter class name registered at start.
        assertEquals("com.cmcm.adsdk.adapter.PicksNativeAdapter", CMAdManager.createFactory().getLoaderClass("cm"));
        assertEquals("com.cmcm.adsdk.adapter.FacebookNativeAdapter", CMAdManager.createFactory().getLoaderClass("fb"));
        assertEquals("com.cmcm.adsdk.adapter.AdmobNativeAdapter", CMAdManager.createFactory().getLoaderClass("ab"));
        assertEquals(app.getString(R.string.news_mid), OrionSdk.getAppId());

        assertEquals(app.getString(R.string.mobvista_app_id), SdkController.getInstance().getAppId());
        // get(0) needs at least one preload request; the first one must carry layout_type 3 and
        // the wall unit id from resources.
        Map<String, Object> preload = MobVistaSDKFactory.getMobVistaSDK().getPreloads().get(0);
        assertEquals(3, preload.get("layout_type"));
        assertEquals(app.getString(R.string.mobvista_unit_id_wall), preload.get("unit_id"));

        assertNotNull(app.mPreferenceManager);
        assertSame(app.mBus, MainApplication.getBus(app));
        assertNotNull(AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP));
    }

    @Test
    public void trackEventSendsAnEventHitToTheAppTracker() {
        MainApplication app = MainApplication.get(RuntimeEnvironment.getApplication());
        app.trackEvent("news", "open", "detail");
        Tracker tracker = app.getGoogleAnalyticsTracker();
        // Only the newest hit is read, so hits sent during start do not matter; t, ec, ea and el
        // are the hit type, category, action and label keys of an analytics event hit.
        Map<String, String> hit = tracker.getSentHits().get(tracker.getSentHits().size() - 1);
        assertEquals("event", hit.get("t"));
        assertEquals("news", hit.get("ec"));
        assertEquals("open", hit.get("ea"));
        assertEquals("detail", hit.get("el"));
    }

    @Test
    public void copyToClipboardPutsTheText() {
        Context app = RuntimeEnvironment.getApplication();
        // copyToClipboard sets the primary clip, and the text is read back from its first item.
        MainApplication.copyToClipboard(app, "http://api.news.example/a");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.hasPrimaryClip());
        assertEquals("http://api.news.example/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

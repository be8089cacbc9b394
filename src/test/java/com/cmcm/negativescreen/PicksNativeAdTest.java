/*
 * Tests PicksNativeAd, which loads a native ad through OrionNativeAd and copies its creative into
 * its own getters. queueAd sets what the next load returns. getLastRequest, getRegisteredView and
 * getClickCount show what the ad passed on. Each test queues one creative or none and checks both
 * sides, ending with the ad shown in the news SDK's detail slot.
 */
package com.cmcm.negativescreen;

import static org.junit.Assert.*;

import android.app.Application;
import android.view.View;
import android.widget.*;

import com.cmcm.adsdk.nativead.FeedListAdManager;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.R;
import com.cmcm.newssdk.ad.NativeAdProvider;
import com.cmcm.orion.adsdk.OrionSdk;
import com.cmcm.orion.picks.api.OrionNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PicksNativeAdTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Queues one creative with the given rating and loads it; the tests assert right after
     * loadAdInner with no waiting, so loading completes within that call.
     */
    PicksNativeAd loaded(Double rating) {
        OrionNativeAd.queueAd("T", "B", "Go", "http://c", "http://i", rating);
        PicksNativeAd ad = new PicksNativeAd(app, "unit");
        ad.loadAdInner();
        return ad;
    }

    @Test
    public void loadAsksOrionForTenAndCopiesTheCreative() {
        PicksNativeAd ad = loaded(4.5);
        assertEquals(app.getString(R.string.news_mid), OrionSdk.getAppId());
        // Joining unit id and count checks both at once: the request asks for 10 ads on "unit".
        assertEquals("unit 10", OrionNativeAd.getLastRequest().getUnitId() + " " + OrionNativeAd.getLastRequest().getRequestAdNum());
        assertEquals("T B Go http://c http://i 4.5", ad.getAdTitle() + " " + ad.getAdBody() + " " + ad.getAdCallToAction()
                + " " + ad.getAdCoverImageUrl() + " " + ad.getAdIconUrl() + " " + ad.getAdStarRating());
    }

    @Test
    public void nullRatingNoFillAndMissingUnitId() {
        // A null rating reads back as 0, and a delta of 0 demands exactly that value.
        assertEquals(0, loaded(null).getAdStarRating(), 0);

        PicksNativeAd empty = new PicksNativeAd(app, "unit");
        List<Integer> failures = new ArrayList<>();
        // With nothing queued, the listener gets ERROR_NO_FILL exactly once, and the ad object and
        // title stay null.
        empty.setNativeAdListener(failures::add);
        empty.loadAdInner();
        assertEquals(Collections.singletonList(OrionNativeAd.ERROR_NO_FILL), failures);
        assertNull(empty.getAdObject());
        assertNull(empty.getAdTitle());
        try {
            // A null unit id throws NullPointerException instead of reaching the listener.
            new PicksNativeAd(app, null).loadAdInner();
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void viewsAndClicksReachTheOrionAdOnlyWhenLoaded() {
        List<String> impressions = new ArrayList<>();
        View view = new View(app);
        // This ad is never loaded, yet registering a view still fires its impression listener
        // ("none" below); click and unregister on it must only not throw.
        PicksNativeAd none = new PicksNativeAd(app, "unit");
        none.setImpressionListener(() -> impressions.add("none"));
        none.registerViewForInteraction(view);
        none.handleClick();
        none.unregisterView();

        PicksNativeAd ad = loaded(1.0);
        OrionNativeAd orion = (OrionNativeAd) ad.getAdObject();
        ad.setImpressionListener(() -> impressions.add("ad"));
        ad.registerViewForInteraction(view);
        assertSame(view, orion.getRegisteredView());
        assertEquals(Arrays.asList("none", "ad"), impressions);
        ad.handleClick();
        assertEquals(1, orion.getClickCount());
        ad.unregisterView();
        assertNull(orion.getRegisteredView());
    }

    @Test
    public void loadedAdShowsAsADetailAdOfTypeMp() {
        PicksNativeAd ad = loaded(3.0);
        OrionNativeAd orion = (OrionNativeAd) ad.getAdObject();
        // offerAd files the ad under the detail position id. Only child 0, from the first of the
        // two appendAdView calls, is checked: it must show the title, hide item_type and be the
        // view registered with the Orion ad.
        FeedListAdManager.offerAd(app.getString(R.string.news_detailposid), ad);
        RelativeLayout c = new RelativeLayout(app);
        NativeAdProvider.getInstance().appendAdView(c, null);
        NativeAdProvider.getInstance().appendAdView(c, null);
        View v = c.getChildAt(0);
        assertEquals("T", ((TextView) v.findViewById(R.id.item_title)).getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.item_type).getVisibility());
        assertSame(v, orion.getRegisteredView());

        List<Object> clicked = new ArrayList<>();
        // One click on that view counts one Orion click and hands the PicksNativeAd itself to the
        // SDK's ad click listener.
        NewsSdk.INSTANCE.setOnAdClickListener(clicked::add);
        v.performClick();
        assertEquals(1, orion.getClickCount());
        assertEquals(Collections.singletonList(ad), clicked);
    }
}

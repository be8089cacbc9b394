/*
 * Tests how native ads are placed into news detail pages and into the list feed. Each test offers
 * an ad to the feed-list ad manager under a position id read from a string resource, then asks the
 * provider or an adapter for that position to add an ad view to a container. The pattern shared
 * through bigAd is that the first append call only starts a load, and for the reported keys writes
 * ads_available, while the second call adds the view. Click checks go through listenClicks, which
 * puts both the global ad-click callback's argument and the item listener's title and position
 * into one list, so a single equality check covers the order and content of both.
 */
package com.cmcm.newssdk.ad;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;

import com.android.volley.toolbox.NetworkImageView;
import com.cmcm.adsdk.base.CMBaseNativeAd;
import com.cmcm.adsdk.nativead.FeedListAdManager;
import com.cmcm.dmc.sdk.DmcContext;
import com.cmcm.newssdk.*;
import com.cmcm.newssdk.R;
import com.cmcm.newssdk.combined.*;
import com.cmcm.newssdk.event.AdsAvailableEvent;
import com.cmcm.newssdk.onews.model.*;
import com.cmcm.newssdk.report.*;
import com.cmcm.newssdk.ui.NewsOnePageDetailActivity;
import com.cmcm.newssdk.ui.view.detailnativeview.NewsDetailNativeBaseView;
import com.cmcm.newssdk.util.DisplayUtil;
import com.google.android.gms.ads.formats.*;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.*;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Every Ad gets ICON as its icon URL; COVER is passed as the cover only where a test needs a
     * network cover.
     */
    static final String ICON = "http://img.test/i.png", COVER = "http://img.test/c.png";
    final Application app = RuntimeEnvironment.getApplication();
    final Map<String, String> params = Collections.singletonMap("k", "v");
    /**
     * Filled in order with the ad object from the global click listener and then the title and
     * position from the item listener.
     */
    final List<Object> clicks = new ArrayList<>();

    /**
     * A minimal native ad: the type name and install flag are set directly so each test picks the
     * layout the provider chooses; getAdObject returns null and handleClick does nothing.
     */
    static class Ad extends CMBaseNativeAd {
        final String type;
        final boolean install;

        Ad(String type, boolean install, String title, String cover) {
            this.type = type;
            this.install = install;
            setTitle(title);
            setAdCoverImageUrl(cover);
            setAdIconUrl(ICON);
        }

        public String getAdTypeName() { return type; }
        public boolean isDownLoadApp() { return install; }
        public Object getAdObject() { return null; }
        public void handleClick() {}
    }

    /**
     * Ad positions are stored as string resources; tests parse them to int when they compare
     * against a reported position.
     */
    String pos(int id) { return app.getString(id); }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    static String url(View v) { return ((NetworkImageView) v.findViewById(R.id.item_img)).getImageURL(); }

    /**
     * The stored report for the key must be a map whose "ads_available" entry is the string
     * "true".
     */
    static void assertReported(String key) {
        assertEquals("true", ((Map<?, ?>) DmcContext.getInstance().getReport(key)).get("ads_available"));
    }

    /** The first call only loads, the second shows. */
    View bigAd(Ad ad, RelativeLayout c) {
        // The ad must be queued for the detail position before either append call, or the second
        // call has nothing to show.
        FeedListAdManager.offerAd(pos(R.string.news_detailposid), ad);
        NativeAdProvider.getInstance().appendAdView(c, params);
        assertEquals(0, c.getChildCount());
        NativeAdProvider.getInstance().appendAdView(c, params);
        return c.getChildAt(0);
    }

    void listenClicks() {
        // The method reference stores the clicked ad object itself, which is why the expected
        // lists begin with the Ad instance.
        NewsSdk.INSTANCE.setOnAdClickListener(clicks::add);
        NewsUISdk.INSTANCE.setNewsItemListener(new NewsUISdk.NewsItemListener() {
            public void onNewsItemClicked(ONews n, ONewsScenario s) {}
            public void onNewsItemImpression(ONews n, ONewsScenario s) {}
            public void onAdClicked(IONewsAd ad, int pos) {
                clicks.add(ad.getAdTitle());
                clicks.add(pos);
            }
        });
    }

    @Test
    public void detailBigAdShowsRegistersAndReportsClicks() {
        // Type "ab" with the install flag set must produce the app-install ad view.
        Ad ad = new Ad("ab", true, "Big", COVER);
        ad.setAdBody("Body");
        ad.setAdCallToAction("Get");
        RelativeLayout c = new RelativeLayout(app);
        // Clearing the report first means assertReported proves that bigAd wrote it.
        DmcContext.getInstance().report(NewsAdReporter.KEY, "");
        View v = bigAd(ad, c);
        assertReported(NewsAdReporter.KEY);
        assertTrue(v.findViewById(R.id.item_container) instanceof NativeAppInstallAdView);
        assertEquals(View.VISIBLE, v.findViewById(R.id.item_type).getVisibility());
        assertEquals("Big|Body|Get", text(v, R.id.item_title) + "|" + text(v, R.id.item_body) + "|" + text(v, R.id.item_big_btn));
        assertEquals(COVER, url(v));
        assertEquals(View.GONE, v.findViewById(R.id.item_local_img).getVisibility());
        // The ad keeps the very same params map instance that was passed to appendAdView.
        assertSame(params, ad.getReportParams());
        // Once the ad is shown, the container's tag holds a Long.
        assertTrue(c.getTag() instanceof Long);

        listenClicks();
        v.performClick();
        // Expected order: the ad object first, then its title, then the detail position as a
        // number.
        assertEquals(Arrays.asList(ad, "Big", Integer.parseInt(pos(R.string.news_detailposid))), clicks);
    }

    @Test
    public void layoutFollowsTheAdType() {
        // Type "ab" without the install flag must produce the content ad view, with the type label
        // visible.
        View content = bigAd(new Ad("ab", false, "C", null), new RelativeLayout(app));
        assertTrue(content.findViewById(R.id.item_container) instanceof NativeContentAdView);
        assertEquals(View.VISIBLE, content.findViewById(R.id.item_type).getVisibility());

        // Any other type, such as "fb", gets a plain container and a hidden type label; with no
        // call to action set, the button reads "Open".
        View other = bigAd(new Ad("fb", true, "O", null), new RelativeLayout(app));
        View box = other.findViewById(R.id.item_container);
        assertFalse(box instanceof NativeAppInstallAdView || box instanceof NativeContentAdView);
        assertEquals(View.GONE, other.findViewById(R.id.item_type).getVisibility());
        assertEquals("O|Open", text(other, R.id.item_title) + "|" + text(other, R.id.item_big_btn));
    }

    @Test
    public void localCoverIsDecodedOffTheMainThread() throws Exception {
        // A 7x5 PNG is written into the cache directory, and its path is used as the cover, so the
        // local image view is used instead of the network image.
        File png = new File(app.getCacheDir(), "c.png");
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        RelativeLayout c = new RelativeLayout(app);
        // The container is set as an activity's content, which attaches it to a window before the
        // ad is added.
        Robolectric.setupActivity(Activity.class).setContentView(c);
        View v = bigAd(new Ad("mp", false, "L", png.getPath()), c);
        ImageView local = v.findViewById(R.id.item_local_img);
        assertEquals(View.VISIBLE, local.getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.item_img).getVisibility());
        // The decoded bitmap arrives later from another thread: poll up to 100 times, 20 ms apart,
        // idling the main looper each time so the posted result is applied.
        for (int i = 0; i < 100 && width(local) != 7; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(7, width(local));
    }

    static int width(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void smallAdsUseIconOrCoverAndADivider() {
        // Small ads use the second detail position; the first call only loads and writes the
        // small-ad report, and the second adds two children, the ad view and a divider.
        FeedListAdManager.offerAd(pos(R.string.news_detailposid2), new Ad("mp", false, "S", COVER));
        LinearLayout c = new LinearLayout(app);
        DmcContext.getInstance().report(NewsSmallAdReporter.KEY, "");
        NativeAdProvider.getInstance().appendSmallAdView(c, params);
        assertEquals(0, c.getChildCount());
        assertReported(NewsSmallAdReporter.KEY);
        NativeAdProvider.getInstance().appendSmallAdView(c, params);
        assertEquals(2, c.getChildCount());
        assertEquals("S", text(c.getChildAt(0), R.id.item_title));
        // The small ad view shows the icon URL, not the cover.
        assertEquals(ICON, url(c.getChildAt(0)));

        String detail = pos(R.string.news_detailposid);
        // A big-ad adapter with the PEGASI model and threshold 1 can also add a small view; its
        // view, at index 2 after the earlier two children, shows the cover URL instead.
        iAdProvider big = new NewsDetailPageAdAdapter(app, info(Model.AdModel.PEGASI, Integer.parseInt(detail), 1), null);
        FeedListAdManager.offerAd(detail, new Ad("mp", false, "S", COVER));
        big.appendSmallAdView(c, params);
        big.appendSmallAdView(c, params);
        assertEquals(COVER, url(c.getChildAt(2)));
    }

    /**
     * Builds details-page info for the given model, numeric position and threshold.
     */
    static PagesInfo info(Model.AdModel model, int pos, int threshold) {
        return new PagesInfo(pos, model, Model.PagesModel.DETAILS, threshold);
    }

    @Test
    public void adaptersOutsidePegasiOrWithoutThresholdAddNothing() {
        // The offer and every adapter use position 7, so only the model and threshold differ
        // between them.
        FeedListAdManager.offerAd("7", new Ad("mp", false, "N", null));
        RelativeLayout c = new RelativeLayout(app);
        LinearLayout l = new LinearLayout(app);
        // The MIXED and THRIDPART models, and a threshold of 0, each add nothing, even after two
        // calls of both append methods on each adapter.
        for (iAdProvider p : new iAdProvider[]{
                new NewsDetailPageAdAdapter(app, info(Model.AdModel.MIXED, 7, 1), null),
                new NewsDetailPageAdAdapter(app, info(Model.AdModel.PEGASI, 7, 0), null),
                new NewsDetailPageSmallAdAdapter(app, info(Model.AdModel.THRIDPART, 7, 1), null),
                new NewsDetailPageSmallAdAdapter(app, info(Model.AdModel.PEGASI, 7, 0), null)}) {
            for (int i = 0; i < 2; i++) {
                p.appendAdView(c, params);
                p.appendSmallAdView(l, params);
            }
        }
        assertEquals(0, c.getChildCount() + l.getChildCount());
    }

    @Test
    public void detailPageShowsBothAdsOnlyWhenEnabled() {
        FeedListAdManager.offerAd(pos(R.string.news_detailposid), new Ad("mp", false, "PageBig", null));
        FeedListAdManager.offerAd(pos(R.string.news_detailposid2), new Ad("mp", false, "PageSmall", null));
        // While disabled, a page shows no ad titles; once enabled, the first page only loads and
        // the next shows the big title and then the small one.
        NewsUISdk.INSTANCE.setDetailNativeAdEnabled(false);
        assertEquals("", titles(page()));
        NewsUISdk.INSTANCE.setDetailNativeAdEnabled(true);
        assertEquals("", titles(page()));
        assertEquals("PageBig PageSmall ", titles(page()));
    }

    View page() {
        // The item has no action; page() builds the native detail view directly and calls
        // initView.
        ONews news = new ONews().contentid("1").title("t").originalurl("http://news.test/1");
        NewsDetailNativeBaseView v = new NewsDetailNativeBaseView(app, news, ONewsScenario.defaultScenarios().get(0));
        v.initView();
        return v;
    }

    @Test
    public void closedPageUnregistersItsAdsAndKeepsTheDivider() {
        FeedListAdManager.offerAd(pos(R.string.news_detailposid), new Ad("mp", false, "B", null));
        FeedListAdManager.offerAd(pos(R.string.news_detailposid2), new Ad("mp", false, "S", null));
        NewsUISdk.INSTANCE.setDetailNativeAdEnabled(true);
        // A first page triggers the loads, so the activity's page can show both ads right away.
        page();
        ONews news = new ONews().contentid("1").action("0x02").originalurl("http://news.test/1");
        ActivityController<?> a = Robolectric.buildActivity(NewsOnePageDetailActivity.class, NewsUISdk.INSTANCE
                .getOpenNewsIntent(app, ONewsScenario.defaultScenarios().get(0), news, null, null)).setup();
        List<View> ads = new ArrayList<>();
        // Exactly two views have click listeners, the big and the small ad.
        clickable(a.get().getWindow().getDecorView(), ads);
        assertEquals(2, ads.size());
        // The divider is the second child of the small ad's parent and is 1 dp high.
        View divider = ((ViewGroup) ads.get(1).getParent()).getChildAt(1);
        assertEquals(DisplayUtil.dpToPx(1), divider.getHeight());

        // After the activity is destroyed, clicks on its ad views reach neither listener, so
        // clicks stays empty.
        a.pause().stop().destroy();
        listenClicks();
        for (View ad : ads) {
            ad.performClick();
        }
        assertEquals(Collections.emptyList(), clicks);
    }

    /**
     * Collects every view with a click listener, in pre-order.
     */
    static void clickable(View v, List<View> out) {
        if (v.hasOnClickListeners()) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            clickable(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Joins the text of every item_title view in pre-order, each followed by a space, which gives
     * "PageBig PageSmall " on an enabled page.
     */
    static String titles(View v) {
        String t = v.getId() == R.id.item_title ? ((TextView) v).getText() + " " : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            t += titles(((ViewGroup) v).getChildAt(i));
        }
        return t;
    }

    @Test
    public void listPageLoadsPostsTheEventAndServesAds() {
        List<AdsAvailableEvent> events = new ArrayList<>();
        // An anonymous subscriber on the event bus records each AdsAvailableEvent.
        AdsAvailableEvent.getBus().register(new Object() {
            @Subscribe public void on(AdsAvailableEvent e) { events.add(e); }
        });
        INewsAdProvider p = ONewsAds.getInstance().getProvider();
        ONewsScenario s = ONewsScenario.defaultScenarios().get(0);
        Ad ad = new Ad("cm", false, "List", null);
        FeedListAdManager.offerAd(pos(R.string.news_listposid), ad);
        // The first request returns null while the ad loads, yet it posts an event that reports
        // ads as available; the next request returns the ad.
        assertNull(p.getINativeAd(s));
        assertTrue(events.get(0).isAvailable());
        IONewsAd got = p.getINativeAd(s);
        assertEquals("List", got.getAdTitle());

        View v = new View(app);
        // Registering any View wires its click to the same two listeners, with the list position
        // as the position.
        got.registerViewForInteraction(v);
        listenClicks();
        v.performClick();
        assertEquals(Arrays.asList(ad, "List", Integer.parseInt(pos(R.string.news_listposid))), clicks);
    }
}

/*
 * Tests how the news SDK fetches, stores and serves news against a NewsServer started for each
 * test and reached through the HTTP proxy system properties. load gathers getPreviewNewsWithUI
 * results per scenario, and await pumps the main looper until callbacks arrive. Tests stop the
 * server midway to see what storage serves, or make a route answer bad text. They check the stored
 * city header, deletes, clears, language changes, cache cleaning and read marks.
 */
package com.cmcm.newssdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;

import com.cmcm.newssdk.onews.model.ONews;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.model.ONewsTimeOutConfig;
import com.cmcm.newssdk.onews.storage.ONewsProvider;
import com.cmcm.newssdk.onews.storage.ONewsStorage;
import com.cmcm.newssdk.server.NewsServer;
import com.cmcm.newssdk.ui.item.BaseNewsItem;
import com.cmcm.newssdk.util.SDKConfigManager;
import com.cmcm.newssdk.util.SpHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NewsDataTest {
    /**
     * Used as map keys and compared with each item's scenario, so both uses rely on ONewsScenario
     * value equality.
     */
    static final ONewsScenario TOP = new ONewsScenario("0x0101"), VIDEO = new ONewsScenario("0x0102");
    final NewsSdk sdk = NewsSdk.INSTANCE;
    NewsServer server;
    Context ctx;

    @Before
    public void setUp() throws Exception {
        // let the app start's background task (language, scenario-changed flag) finish first: it
        // runs on AsyncTask's serial executor
        CountDownLatch started = new CountDownLatch(1);
        // AsyncTask.execute queues on the serial executor, so this task runs only after the app
        // start's task; the latch waits at most 5 seconds.
        AsyncTask.execute(started::countDown);
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // ConfigManager keeps the first test's app and hands it to the SDK again: use this test's
        ctx = RuntimeEnvironment.getApplication();
        // "en_US" makes the server answer with its en items, en1 to en5.
        sdk.setContext(ctx).setONewsLanguage("en_US");
        // Port 0 lets the system pick a free port, and the proxy properties send the SDK's HTTP
        // requests to this server whatever host they name.
        server = NewsServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.port());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    SDKConfigManager config() {
        return SDKConfigManager.getInstanse(ctx);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds; idling the main looper each round runs
        // posted callbacks, and the assertion fails if done never holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static List<String> ids(List<ONews> news) {
        List<String> ids = new ArrayList<>();
        for (ONews n : news) ids.add(n.contentid());
        return ids;
    }

    /** Loads through getPreviewNewsWithUI; the news of each scenario, checking their tag. */
    Map<ONewsScenario, List<ONews>> load(int num, ONewsScenario... scenarios) throws Exception {
        Map<ONewsScenario, List<ONews>> got = new HashMap<>();
        // The callback runs once per scenario, and every item must carry the scenario it came
        // with.
        sdk.getPreviewNewsWithUI(num, asList(scenarios), (items, sce) -> {
            List<ONews> news = new ArrayList<>();
            for (BaseNewsItem item : items) {
                assertEquals(sce, item.getScenario());
                news.add(item.getONews());
            }
            got.put(sce, news);
        });
        // Returns once every requested scenario has answered, even with an empty list.
        await(() -> got.size() == scenarios.length);
        return got;
    }

    List<String> top(int num) throws Exception {
        return ids(load(num, TOP).get(TOP));
    }

    @Test
    public void previewNewsIsFetchedStoredAndServedWhenServerIsDown() throws Exception {
        List<List<ONews>> got = new ArrayList<>();
        // Two items come back and URI_NEWS is notified as they are stored; after the server stops,
        // asking for 5 still gives just those two, served from storage.
        sdk.getPreviewNews(2, got::add);
        await(() -> !got.isEmpty());
        assertEquals(asList("en1", "en2"), ids(got.get(0)));
        assertEquals(ONewsProvider.URI_NEWS, shadowOf(ctx.getContentResolver()).getNotifiedUris().get(0).uri);
        server.stop();
        assertEquals(asList("en1", "en2"), top(5));
    }

    @Test
    public void previewNewsWithUiLoadsEachScenario() throws Exception {
        // The server gives 3 items for TOP and 2 for VIDEO even when 10 are asked for.
        Map<ONewsScenario, List<ONews>> got = load(10, TOP, VIDEO);
        assertEquals(asList("en1", "en2", "en3"), ids(got.get(TOP)));
        assertEquals(asList("en4", "en5"), ids(got.get(VIDEO)));
    }

    @Test
    public void requestsParseTheServersAnswer() throws Exception {
        assertEquals(asList("en2", "en3"), ids(sdk.getRecommandNews(TOP, "en1", "0x01").newsList()));
        assertEquals("http://video.news.example/en4.mp4", sdk.getVideoUrl("en4", "http://www.example.com/video/en4").url());
        assertEquals("Madrid", sdk.getCitys().cities().get(1).getDisplayName());
        ONewsTimeOutConfig cfg = sdk.getTimeOutConfig();
        assertEquals(8000, cfg.timeout());
        // The cached config is the same object the request just returned.
        assertSame(cfg, sdk.getCachedRssTimeOutCfg());
        assertEquals("Videos", new JSONObject(sdk.requestChannels()).getJSONArray("data").getJSONObject(1).getString("name"));
    }

    @Test
    public void requestsGiveNullWhenServerFails() throws Exception {
        // A nonzero ret gives null; so does a non-JSON body, and so does every request once the
        // server is down.
        assertNull(sdk.getVideoUrl("nope", null)); // ret != 0
        server.answer("location/city", "<html>busy</html>");
        assertNull(sdk.getCitys());
        server.stop();
        assertNull(sdk.getRecommandNews(TOP, "en1", null));
        assertNull(sdk.getTimeOutConfig());
        assertNull(sdk.getCachedRssTimeOutCfg());
        assertNull(sdk.requestChannels());
    }

    @Test
    public void badOrEmptyFreshNewsKeepsTheStoredNews() throws Exception {
        top(2);
        // No news exists in "xx_XX", so an empty fresh answer leaves the stored en1 and en2
        // served.
        sdk.setONewsLanguage("xx_XX"); // nothing in that language
        assertEquals(asList("en1", "en2"), top(3));
        assertTrue(sdk.getRecommandNews(TOP, "en1", null).newsList().isEmpty());
        // answer replaces this route's body with cut-off JSON, and the stored news is served
        // again.
        server.answer("news/fresh", "{\"ret\":0,");
        assertEquals(asList("en1", "en2"), top(3));
    }

    @Test
    public void scenarioChangeDropsCacheOnlyWhenFreshNewsComes() throws Exception {
        load(5, TOP, VIDEO);
        config().setScenarioChanged(true);
        // Fresh news arriving while the flag is set drops the whole cache, VIDEO's included, then
        // stores TOP's and clears the flag.
        assertEquals(asList("en1", "en2"), top(2));
        assertFalse(config().isScenarioChanged());
        server.stop();
        // VIDEO's news went with that drop, and the stopped server can't refill it.
        assertTrue(load(5, VIDEO).get(VIDEO).isEmpty());
        config().setScenarioChanged(true);
        // No fresh news comes, so TOP's stored two are served and the flag stays set.
        assertEquals(asList("en1", "en2"), top(5));
        assertTrue(config().isScenarioChanged());
    }

    @Test
    public void serviceCityComesFromStoredHeader() throws Exception {
        assertNull(sdk.getServiceCityName(TOP));
        top(1);
        // One fetch stores TOP's header, giving city London and id 2643743; VIDEO has no header of
        // its own yet.
        assertEquals("London", sdk.getServiceCityName(TOP));
        assertEquals("2643743", sdk.getServiceCityId(TOP));
        assertNull(sdk.getServiceCityId(VIDEO));
    }

    @Test
    public void deleteSingleNewsRemovesStoredItem() throws Exception {
        ONews first = load(3, TOP).get(TOP).get(0);
        // Deleting works once: a second delete, or one under another scenario, returns false, and
        // storage then serves only en2 and en3.
        assertTrue(sdk.deleteSingleONews(TOP, first));
        assertFalse(sdk.deleteSingleONews(TOP, first));
        assertFalse(sdk.deleteSingleONews(VIDEO, first));
        server.stop();
        assertEquals(asList("en2", "en3"), top(5));
    }

    @Test
    public void clearNewsDropsOnlyThatScenario() throws Exception {
        load(5, TOP, VIDEO);
        // Clearing TOP drops its news and header, while VIDEO keeps both.
        sdk.clearNews(TOP);
        assertNull(sdk.getServiceCityName(TOP));
        assertEquals("London", sdk.getServiceCityName(VIDEO));
        server.stop();
        Map<ONewsScenario, List<ONews>> got = load(5, TOP, VIDEO);
        assertTrue(got.get(TOP).isEmpty());
        assertEquals(asList("en4", "en5"), ids(got.get(VIDEO)));
    }

    @Test
    public void changeNewsLanguageDropsCacheAndLoadsNewLanguage() throws Exception {
        top(3);
        // The language is saved and TOP's storage emptied before any fetch, so the next load
        // brings the Spanish items.
        sdk.changeNewsLanguage("es_ES");
        assertEquals("es_ES", SpHelper.getInstance().getString("declear_lan", null));
        assertTrue(ONewsStorage.getInstance().getNews(TOP, 5).isEmpty());
        assertEquals(asList("es1", "es2"), top(3));
    }

    @Test
    public void cleanAllCacheEmptiesCacheDirAndNews() throws Exception {
        // A file in a subfolder shows that cleanAllCache empties the cache directory entirely, as
        // well as stored news and headers.
        File img = new File(ctx.getCacheDir(), "news_v3/a.img");
        img.getParentFile().mkdirs();
        assertTrue(img.createNewFile());
        top(3);
        sdk.cleanAllCache();
        assertEquals(0, ctx.getCacheDir().list().length);
        assertNull(sdk.getServiceCityId(TOP));
        server.stop();
        assertEquals(asList(), top(3));
    }

    @Test
    public void openingNewsMarksItReadAcrossRefetch() throws Exception {
        ONews en3 = load(3, TOP).get(TOP).get(2);
        assertTrue(NewsUISdk.INSTANCE.openOnews(ctx, TOP, en3)); // "0x10": opened outside the SDK
        // The refetch keeps en3 in third place and still marked read, while en1 stays unread.
        List<ONews> again = load(3, TOP).get(TOP);
        assertEquals("en3", again.get(2).contentid());
        assertTrue(again.get(2).isRead());
        assertFalse(again.get(0).isRead());
    }
}

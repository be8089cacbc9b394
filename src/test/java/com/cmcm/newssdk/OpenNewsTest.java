/*
 * Tests how opening a news item is routed by its action string: to a web detail activity, to a
 * one-page native detail activity, to a stack of native views in an overlay window, or to the
 * registered listener's startActivity, with any custom opener asked first. setUp clears the shared
 * singleton state (view manager, custom opener and view-mode flag) and then registers a listener
 * that records start and stop callbacks and forwarded intents into seen. The open helper checks
 * the full path: openOnews returns true, the item is marked read, the started intent is taken from
 * the shadow application, and that activity is built and its WebView must have loaded the item's
 * URL.
 */
package com.cmcm.newssdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cmcm.newssdk.manager.NewsViewManager;
import com.cmcm.newssdk.onews.model.ONews;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.ui.NewsOnePageDetailActivity;
import com.cmcm.newssdk.ui.NewsWebViewDetailActivity;
import com.cmcm.newssdk.ui.view.NewsDetailNativeContainerView;
import com.cmcm.newssdk.ui.view.detailnativeview.NewsDetailNativeBaseView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpenNewsTest {
    static final String URL = "http://news.example.com/1";
    /**
     * The SDK object is a singleton, so anything one test sets on it carries into the next test
     * unless setUp resets it.
     */
    NewsUISdk ui = NewsUISdk.INSTANCE;
    ONewsScenario sce = new ONewsScenario("1");
    Application app;
    /**
     * Holds, in call order, the strings "start" and "stop" and every forwarded Intent; tests read
     * it by position.
     */
    List<Object> seen = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Destroying the manager gives each test a fresh one whose view count starts at zero.
        NewsViewManager.destroyInstance();
        // Passing null drops the opener that customOpenerAndBadActions installs.
        ui.addCustomOpenNews(null);
        ui.openOnewsWithSource(app, sce, news("bad"), 0, false); // resets the view mode flag
        // The listener is registered after the reset call, so nothing that call does can land in
        // seen.
        ui.registerONewsDetailAcitivityFinish(new NewsUISdk.OnDetailCloseListener() {
            public void onActivityStop(Activity a) { seen.add("stop"); }
            public void onActivityStart(Activity a) { seen.add("start"); }
            public void startActivity(Intent i) { seen.add(i); }
        });
    }

    /**
     * Every item built here has content id "1" and the shared URL; tests change the action or
     * override fields with the chained setters.
     */
    static ONews news(String action) {
        return new ONews().contentid("1").action(action).originalurl(URL);
    }

    /**
     * Depth-first, pre-order search that returns the first WebView found, or null if there is
     * none; a view that is not a ViewGroup ends the loop at once because the instanceof test is
     * part of the loop condition.
     */
    static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    Activity open(Class<? extends Activity> cls, String action) {
        ONews n = news(action);
        assertTrue(ui.openOnews(app, sce, n));
        assertTrue(n.isRead());
        // getNextStartedActivity removes the intent it returns, so a later null check only sees
        // activities started after this point.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // The flag is needed because the start comes from the application context rather than from
        // an activity.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // setup() runs create, start and resume, so the detail page has loaded its URL before the
        // check on the next line.
        Activity a = Robolectric.buildActivity(cls, i).setup().get();
        assertEquals(URL, shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl());
        return a;
    }

    @Test
    public void action1OpensWebDetail() {
        open(NewsWebViewDetailActivity.class, "0x01");
        // With an empty original URL, action "0x01" must return false, leave the item unread and
        // start nothing.
        ONews n = news("0x01").originalurl("");
        assertFalse(ui.openOnews(app, sce, n));
        assertFalse(n.isRead());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void actions2And8OpenOnePageDetail() {
        Activity a = open(NewsOnePageDetailActivity.class, "0x02");
        // For "0x02" the first child of the content frame is the native detail view; "0x08" is
        // then checked to reach the same activity.
        assertTrue(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0) instanceof NewsDetailNativeBaseView);
        open(NewsOnePageDetailActivity.class, "0x08");
    }

    List<View> windowViews() {
        // The shadow window manager lists the views added through WINDOW_SERVICE, which is where
        // view mode stacks its pages.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void viewModeStacksViewsInWindow() {
        // With overlay permission granted, view mode adds windows instead of sending the user to
        // the settings screen.
        ShadowSettings.setCanDrawOverlays(true);
        // A one-element array lets the lambda below flip the flag.
        final boolean[] empty = {false};
        NewsViewManager m = NewsViewManager.getInstance(app);
        assertTrue(ui.openOnewsWithSource(app, sce, news("0x02"), 0, true));
        // The listener is set after the first open, so only later stack changes can set empty[0].
        m.setViewStateChangedListener(() -> empty[0] = true);
        List<View> views = windowViews();
        // The most recently added window view is the container that the first open created.
        NewsDetailNativeContainerView c = (NewsDetailNativeContainerView) views.get(views.size() - 1);
        WebView first = web(m.getTopView());
        assertEquals(URL, shadowOf(first).getLastLoadedUrl());
        // Loading a second item through the container pushes a new page: the count becomes 2 and
        // the first page's WebView is paused.
        c.loadNews(news("0x02"));
        assertEquals(2, m.getCount());
        assertTrue(shadowOf(first).wasOnPauseCalled());
        WebView second = web(m.getTopView());
        // handleLocked also pauses the WebView of the page now on top.
        m.handleLocked();
        assertTrue(shadowOf(second).wasOnPauseCalled());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed, pops the top page and destroys its WebView; one page
        // remains, so the listener has not fired yet.
        assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, m.getCount());
        assertTrue(shadowOf(second).wasDestroyCalled());
        assertFalse(empty[0]);
        // The second back press empties the stack; only then does the listener fire, and the
        // container is removed from the window.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(0, m.getCount());
        assertTrue(empty[0]);
        assertFalse(windowViews().contains(c));
    }

    @Test
    public void viewModeWithoutOverlayAsksPermission() {
        // Without overlay permission, view mode starts the manage-overlay-permission screen and
        // pushes no page.
        ShadowSettings.setCanDrawOverlays(false);
        ui.openOnewsWithSource(app, sce, news("0x01"), 0, true);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(0, NewsViewManager.getInstance(app).getCount());
    }

    @Test
    public void action16GoesToListener() {
        // Action "0x10" starts no activity itself; the listener's startActivity receives an
        // ACTION_VIEW intent carrying the item's URL.
        assertTrue(ui.openOnews(app, sce, news("0x10")));
        Intent i = (Intent) seen.get(0);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(URL, i.getDataString());
        // With an empty URL the call returns false and the listener gets nothing more, so seen
        // keeps one entry.
        assertFalse(ui.openOnews(app, sce, news("0x10").originalurl("")));
        assertEquals(1, seen.size());
    }

    @Test
    public void customOpenerAndBadActions() {
        // This opener claims only items whose content id is "1": they return true and no activity
        // starts, while id "2" falls through to the normal route.
        ui.addCustomOpenNews((c, s, n, t, src) -> "1".equals(n.contentid()));
        ONews n = news("0x01");
        assertTrue(ui.openOnews(app, sce, n));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ui.openOnews(app, sce, news("0x01").contentid("2")));
        assertNotNull(shadowOf(app).getNextStartedActivity());
        // A value not handled by any route, an unparsable hex string and a null action each return
        // false and leave the item unread.
        for (String a : new String[] {"0x04", "0xzz", null}) {
            n = news(a).contentid("2");
            assertFalse(ui.openOnews(app, sce, n));
            assertFalse(n.isRead());
        }
    }

    @Test
    public void detailActivitiesRegisterAndReport() {
        // Intents are built straight from getOpenNewsIntent; setting up both activities calls
        // onActivityStart twice.
        ActivityController<?> one = Robolectric.buildActivity(NewsOnePageDetailActivity.class,
                ui.getOpenNewsIntent(app, sce, news("0x08"), null, null)).setup();
        ActivityController<?> web = Robolectric.buildActivity(NewsWebViewDetailActivity.class,
                ui.getOpenNewsIntent(app, sce, news("0x01"), null, null)).setup();
        assertEquals(List.of("start", "start"), seen);
        // Action "0x10" has no detail activity, so no intent is built.
        assertNull(ui.getOpenNewsIntent(app, sce, news("0x10"), null, null));
        // Tearing down the one-page activity records "stop" as the third entry.
        one.pause().stop().destroy();
        assertEquals("stop", seen.get(2));
        // finishDetails finishes the web activity that is still alive; the one-page activity was
        // destroyed without finish() and is not reported as finishing.
        ui.finishDetails();
        assertTrue(web.get().isFinishing());
        assertFalse(one.get().isFinishing());
    }
}

/*
 * Tests two shared singletons: the reporting and config context wrapper, and the WebView pool
 * manager. The startup callback's answers follow SdkLogger.debug, and the manager writes reports
 * through the context and reads typed values with a default as the fallback. The pool tests start
 * from emptyPool and trace how slots are handed out, reused and capped.
 */
package com.cmcm.newssdk.manager;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;

import com.cmcm.dmc.sdk.DmcContext;
import com.cmcm.dmc.sdk.DmcStartupCallback;
import com.cmcm.newssdk.onews.sdk.SdkLogger;
import com.cmcm.newssdk.util.template.WebViewPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DmcAndPoolTest {
    Application app = RuntimeEnvironment.getApplication();
    DmcContext dmc = DmcContext.getInstance();

    @Test
    public void startupCallbackAndCloudConfigBroadcast() {
        DmcStartupCallback cb = dmc.getStartupCallback();
        // With debug off, the report environment is "prod" and debug() is false, whatever is
        // passed in; with debug on, they are "test" and true.
        SdkLogger.debug = false;
        assertEquals("prod", cb.getReportEnv("test"));
        assertFalse(cb.debug(true));
        SdkLogger.debug = true;
        assertEquals("test", cb.getReportEnv("prod"));
        assertTrue(cb.debug(false) && cb.autoCheckPermission(false));
        DmcManager m = DmcManager.getInstance(app);
        // After the cloud config is marked unfinished, sending UPDATE_ACTION and idling the looper
        // runs the receiver, which marks it completed.
        m.setCloudConfigResult(false);
        app.sendBroadcast(new Intent(DmcManager.UPDATE_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(m.isCloudConfigCompleted());
    }

    @Test
    public void reportsAndValuesGoThroughDmc() {
        DmcManager m = DmcManager.getInstance(app);
        Map<String, String> map = Collections.singletonMap("ad", "1");
        m.reportData("k", "v");
        m.reportData("km", map);
        assertEquals("v", dmc.getReport("k"));
        assertEquals(map, dmc.getReport("km"));
        dmc.setValue("news", "s", "x");
        dmc.setValue("news", "b", true);
        dmc.setValue("news", "n", 7);
        assertEquals("x", m.getStringValue("news", "s", "d"));
        assertTrue(m.getBoolValue("news", "b", false));
        // The int 7 can be read as an int, long or double; a missing group returns the default,
        // and a string value read as an int also returns the default, 3.
        assertEquals(7, m.getIntValue("news", "n", 0));
        assertEquals(7L, m.getLongValue("news", "n", 0));
        assertEquals(7.0, m.getDoubleValue("news", "n", 0), 0);
        assertEquals("d", m.getStringValue("ads", "s", "d"));
        assertEquals(3, m.getIntValue("news", "s", 3));
    }

    /** The app's pool emptied, then its first call, which only makes the spare slot. */
    WebViewPoolManager emptyPool() {
        // Removing index 0 until the count is zero leaves a pool that reports itself full and
        // returns null on the first call.
        WebViewPoolManager p = WebViewPoolManager.getInstance();
        while (p.getPoolCount() > 0) {
            p.removeWebViewPool(0);
        }
        assertTrue(p.isPoolFulled());
        assertNull(p.getWebViewPool());
        return p;
    }

    @Test
    public void poolHandsOutFreeSlotsKeepingASpare() {
        WebViewPoolManager p = emptyPool();
        assertEquals(5, p.getMaxTon());
        // After the empty state, two calls hand out in-use slots 0 and 1, and the count becomes 3
        // because a spare slot is kept beyond them.
        WebViewPool a = p.getWebViewPool();
        WebViewPool b = p.getWebViewPool();
        assertTrue(a.inUse && b.inUse);
        assertEquals(1, b.index);
        assertEquals(3, p.getPoolCount());
        assertFalse(p.isPoolFulled());
        // Index 0 can be removed but index 2 cannot; the next call returns a new object at index 1
        // and the count is back to 3.
        assertTrue(p.removeWebViewPool(0));
        assertFalse(p.removeWebViewPool(2));
        WebViewPool c = p.getWebViewPool();
        assertNotSame(b, c);
        assertEquals(1, c.index);
        assertEquals(3, p.getPoolCount());
    }

    @Test
    public void poolStopsAtMaxTon() {
        WebViewPoolManager p = emptyPool();
        // Five calls succeed, giving 6 slots (five plus the spare); the pool is then full and a
        // further call returns null.
        for (int i = 0; i < 5; i++) {
            assertNotNull(p.getWebViewPool());
        }
        assertEquals(6, p.getPoolCount());
        assertTrue(p.isPoolFulled());
        assertNull(p.getWebViewPool());
        // Removing index 5 succeeds but the count stays 6; removing index 0 lets the pool accept
        // another call, which returns index 4.
        assertTrue(p.removeWebViewPool(5));
        assertEquals(6, p.getPoolCount());
        assertTrue(p.removeWebViewPool(0));
        assertFalse(p.isPoolFulled());
        assertEquals(4, p.getWebViewPool().index);
    }
}

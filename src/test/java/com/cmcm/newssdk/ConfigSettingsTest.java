/*
 * Tests how the news SDK takes its settings: from the config asset read at app start, from
 * built-in defaults when that asset can't be read, and from setters on NewsSdk and NewsUISdk. It
 * also covers host switching, log levels, the scenario list, the dump log, the NR mode derived
 * from the device id, define mode kept in SpHelper and the notification model. NewsSdk and
 * NewsUISdk are singletons, so their state outlives each call.
 */
package com.cmcm.newssdk;

import static org.junit.Assert.*;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;

import com.cmcm.newssdk.manager.ConfigManager;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.sdk.SdkLogger;
import com.cmcm.newssdk.onews.sdk.SupportedActionBuilder;
import com.cmcm.newssdk.onews.sdk.SupportedCTypeBuilder;
import com.cmcm.newssdk.onews.sdk.SupportedDisplayBuilder;
import com.cmcm.newssdk.ui.notification.NotificationModel;
import com.cmcm.newssdk.util.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigSettingsTest {
    Application app = RuntimeEnvironment.getApplication();
    NewsSdk sdk = NewsSdk.INSTANCE;
    NewsUISdk ui = NewsUISdk.INSTANCE;

    @Test
    public void appStartAppliesAssetConfig() {
        // These values come from the config asset loaded at start; mask values are compared as the
        // lowercase "0x" hex strings the getters return.
        assertEquals("1108", sdk.getProductId());
        assertFalse(sdk.getNRShownInList() || sdk.isNRShowInDetail());
        assertEquals("0x0b", sdk.getSupportedActionAsString());
        assertEquals("0x18b", sdk.getSupportedDisplay());
        assertEquals("0x47", sdk.getSupportedCType());
        assertEquals(1, sdk.getUpdateType());
        assertTrue(ui.isDetailNativeAdEnabled() && ui.isListNativeAdEnabled());
        assertEquals("http://api.news.example/", sdk.getNewsHost());
        assertFalse(sdk.isDebugMode() || SdkLogger.enabled);
        assertEquals(1, sdk.getChannelId());
        assertEquals(5, sdk.getNativeWebViewMaxCount());
    }

    @Test
    public void unreadableAssetFallsBackToDefault() throws Exception {
        // ConfigManager keeps its instance in a static field; clearing it by reflection makes
        // getInstance build a new one with noAssets. The finally block clears it again, so later
        // callers don't get the instance bound to that context.
        Field instance = ConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // getResources throws, so reading the asset fails and loadConfiguation falls back to its
        // built-in values, with debug mode on.
        Context noAssets = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                throw new Resources.NotFoundException();
            }
        };
        try {
            ConfigManager.getInstance(noAssets).loadConfiguation();
            assertEquals("1100", sdk.getProductId());
            assertEquals(0x1a, sdk.getSupportedAction());
            assertEquals("0x8e", sdk.getSupportedDisplay());
            assertEquals("0x43", sdk.getSupportedCType());
            assertEquals(0, sdk.getChannelId());
            assertTrue(sdk.isDebugMode() && SdkLogger.debug);
        } finally {
            instance.set(null, null);
        }
    }

    @Test
    public void typeMasksThroughBuildersAndRawSetters() {
        // Adding 0x100 after the builder was set still shows up, so the SDK reads the builder's
        // mask when asked: 0x01 | 0x100 gives "0x101".
        SupportedCTypeBuilder ctype = new SupportedCTypeBuilder().addSupportedType(0x01);
        sdk.setSupportedCType(ctype);
        ctype.addSupportedType(0x100);
        assertEquals("0x101", sdk.getSupportedCType());
        sdk.setSupportedCType("0x18b");
        assertEquals("0x18b", sdk.getSupportedCType());
        // A null builder resets ctype to "0x43", and a null action builder resets the action to
        // 38, while a null display builder leaves the earlier "0x8e" in place.
        sdk.setSupportedCType((SupportedCTypeBuilder) null);
        assertEquals("0x43", sdk.getSupportedCType());
        sdk.setSupportedAction(0x12);
        assertEquals("0x12", sdk.getSupportedActionAsString());
        sdk.setSupportedAction((SupportedActionBuilder) null);
        assertEquals(38, sdk.getSupportedAction());
        sdk.setSupportedDisplay("0x8e");
        sdk.setSupportedDisplay((SupportedDisplayBuilder) null);
        assertEquals("0x8e", sdk.getSupportedDisplay());
    }

    @Test
    public void hostsLogLevelScenariosAndDump() {
        // Each use call switches hosts. useDomestic also sets the CN flag and the "zh_CN"
        // language, and useDevelop clears the flag.
        sdk.useOverseasIN(app);
        assertEquals("http://in.news.example/news/report", sdk.getNewsReportHost());
        sdk.useDevelop(app);
        assertFalse(sdk.isCNVersion());
        sdk.useDomestic(app);
        assertEquals("http://cn.news.example/", sdk.getNewsHost());
        assertTrue(sdk.isCNVersion());
        assertEquals("zh_CN", sdk.getONewsLanguage());
        // Level 3 turns on debug mode and both SdkLogger flags, and setDebugMode(false) turns all
        // three off.
        sdk.setLogLevel(3);
        assertTrue(sdk.isDebugMode() && SdkLogger.enabled && SdkLogger.debug);
        sdk.setDebugMode(false);
        assertFalse(sdk.isDebugMode() || SdkLogger.enabled || SdkLogger.debug);
        // The stored scenarios stay the same after the caller's list is cleared, and a null list
        // keeps them; the comparison relies on ONewsScenario value equality.
        List<ONewsScenario> list = new ArrayList<>(Arrays.asList(new ONewsScenario("7")));
        sdk.setSupportedScenario(list);
        list.clear();
        sdk.setSupportedScenario(null);
        assertEquals(Arrays.asList(new ONewsScenario("7")), sdk.getSupportedScenario());
        // dump logs under tag "onews", and its last line carries the product id from the asset.
        sdk.dump();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("onews");
        assertTrue(logs.get(logs.size() - 1).msg.contains("PRODUCT ID   : 1108"));
    }

    @Test
    public void uiSettingsAreStored() {
        // Each UI setter is read back through its getter; the image flag is checked both ways,
        // false then true.
        ui.setActionBarHidden(true);
        ui.setStatusBarHidden(false);
        ui.setDetailViewShowType(7);
        ui.setDetailActionBarShowType(1);
        ui.setShowNRInListTitle(false);
        ui.setTabIndicatorWidth(40);
        ui.setListItemShowImage(false);
        assertTrue(ui.isActionBarHidden() && !ui.isStatusBarHidden() && !ui.isShowNRInListTitle());
        assertEquals(7, ui.getDetailViewShowType());
        assertEquals(1, ui.getDetailActionBarShowType());
        assertEquals(40, ui.getTabIndicatorWidth());
        assertFalse(ui.getListItemShowImage());
        ui.setListItemShowImage(true);
        assertTrue(ui.getListItemShowImage());
    }

    @Test
    public void nrModeFromDeviceIdLastCharThenKept() {
        String[] ids = {"a4", "9A", "xb", "39"};
        int[] modes = {1, 2, 1, 2};
        for (int i = 0; i < ids.length; i++) {
            SpHelper.getInstance().setInt("app_nr_push_mode", 0);
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ids[i]);
            assertEquals(ids[i], modes[i], ui.getNRModeForDetail(app));
        }
        // The mode is not reset now, and the stored one wins: the loop's last id left 2, so "a4",
        // which alone gives 1, now gets 2.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a4");
        assertEquals(2, ui.getNRModeForDetail(app));
    }

    @Test
    public void defineModeStoredAndReadAtInit() {
        // initNewsSdkParams turns night_mode 1 into define mode on. setEnableDefineMode writes 0
        // or 1 back, and the getInt defaults are the opposite values, so a missing key fails.
        ui.setEnableDefineMode(false);
        SpHelper.getInstance().setInt("night_mode", 1);
        sdk.initNewsSdkParams();
        assertTrue(ui.isEnableDefineMode());
        ui.setEnableDefineMode(false);
        assertEquals(0, SpHelper.getInstance().getInt("night_mode", 1));
        ui.setEnableDefineMode(true);
        assertEquals(1, SpHelper.getInstance().getInt("night_mode", 0));
    }

    @Test
    public void notificationModelHoldsContentAndIntent() {
        // FLAG_IMMUTABLE satisfies newer Android's demand that a PendingIntent state its
        // mutability; the one-argument getNotificationModle gives a null intent.
        PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        NotificationModel m = ui.getNotificationModle("breaking", pi);
        assertEquals("breaking", m.getContent());
        assertSame(pi, m.getPendingIntent());
        assertNull(ui.getNotificationModle("x").getPendingIntent());
    }
}

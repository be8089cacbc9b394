/*
 * Configures the news SDK, its UI callbacks, several ad networks and analytics when the process
 * starts, then offers static access to the singleton instance, the Dagger component, two shared
 * executors and the event bus. The constructor stores the instance in a static field, so
 * getInstance and getAppContext work only after the framework has constructed the application.
 * onCreate must finish the Dagger injection before getBus is used, because the bus field is filled
 * by mAppComponent.inject. Ad identifiers come from resource strings, and the DuAdNetwork
 * configuration is read as text from an asset by getConfigJSON.
 */
package com.cmcm.negativescreen;

import acr.browser.lightning.R;
import acr.browser.lightning.app.AnalyticsTrackers;
import acr.browser.lightning.app.AppComponent;
import acr.browser.lightning.app.AppModule;
import acr.browser.lightning.app.DaggerAppComponent;
import acr.browser.lightning.preference.PreferenceManager;
import acr.browser.lightning.utils.MemoryLeakUtils;
import acr.browser.lightning.utils.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.cmcm.adsdk.CMAdManager;
import com.cmcm.negativescreen.ui.ScenarioSettingActivity;
import com.cmcm.newssdk.util.SpHelper;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.NewsUISdk;
import com.cmcm.newssdk.ad.IONewsAd;
import com.cmcm.newssdk.combined.Model;
import com.cmcm.newssdk.combined.PagesInfo;
import com.cmcm.newssdk.onews.model.ONews;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.util.SDKConfigManager;
import com.cmcm.orion.adsdk.OrionSdk;
import com.duapps.ad.base.DuAdNetwork;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.otto.Bus;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class MainApplication extends Application {

    /**
     * Set in the constructor, so the static accessors return null until the framework instantiates
     * the application.
     */
    private static MainApplication theApp = null;

    /**
     * Both injected fields stay null until onCreate calls mAppComponent.inject(this).
     */
    @Inject PreferenceManager mPreferenceManager;
    @Inject Bus mBus;

    private static final String TAG = MainApplication.class.getSimpleName();

    /**
     * The single thread runs IO tasks one at a time in submission order, while the cached pool
     * adds threads on demand for independent tasks.
     */
    private static final Executor mIOThread = Executors.newSingleThreadExecutor();
    private static final Executor mTaskThread = Executors.newCachedThreadPool();
    /**
     * Assigned partway through onCreate and null before that.
     */
    public static Context context;
    public MainApplication() {

        theApp = this;
    }

    public static Context getAppContext() {

        return theApp.getApplicationContext();
    }

    public static MainApplication getInstance() {

        return theApp;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed here, before onCreate runs, so classes in secondary dex files can
        // load during initialization.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // The news SDK is initialised first because the language and UI calls below configure it.
        NewsSdk.INSTANCE.initSDK(getAppContext());
        // Builds a language_COUNTRY tag, for example en_US for English in the United States. The
        // stored value defaults to en_US, so a first run on such a device changes nothing.
        final String lang = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry(); // 获取系统当前语言
        NewsSdk.INSTANCE.setONewsLanguage(lang);
        final String currentLang = SpHelper.getInstance().getString("current_language", "en_US");

        // The new value is saved and the feed language switched only when the device locale
        // differs from the saved one. The switch runs on a new thread so that onCreate is not
        // blocked.
        if (!TextUtils.equals(lang, currentLang)) {
            SpHelper.getInstance().setString("current_language", lang);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    NewsSdk.INSTANCE.changeNewsLanguage(lang);

                    /*
                    * app language has changed, mark the SDK scenario config as changed. */
                    SDKConfigManager.getInstanse(getAppContext()).setScenarioChanged(true);
                }
            }).start();
        }

        // These listener methods are left empty, so the SDK's callbacks have no effect.
        NewsUISdk.INSTANCE.setNewsItemListener(new NewsUISdk.NewsItemListener() {
            @Override
            public void onNewsItemClicked(ONews news, ONewsScenario scenario) {

            }

            @Override
            public void onNewsItemImpression(ONews news, ONewsScenario scenario) {

            }

            @Override
            public void onAdClicked(IONewsAd ioNewsAd, int pos) {

            }
        });

        NewsUISdk.INSTANCE.setDetailActionListener(new NewsUISdk.NewsDetailActionListener() {
            @Override
            public void onFontSizeChanged(int newFontSize) {

            }


            @Override
            public void onNightModeChanged(boolean enable) {

            }

        });

        /**
        * 设置详情页展示方式。 */
        NewsUISdk.INSTANCE.setDetailViewShowType(2);

        /**
        * 设置详情页ActionBar上按钮的显示方式。 */
        NewsUISdk.INSTANCE.setDetailActionBarShowType(3);


        // Passes the mid and the list and detail position ids from resources, with an empty string
        // as the second argument and null as the last.
        NewsSdk.INSTANCE.initAdSdk(getAppContext(), getResources().getString(R.string.news_mid), "", getResources().getString(R.string.news_listposid), getResources().getString(R.string.news_detailposid), getResources().getString(R.string.news_detailposid2), null);
        // The configuration is the raw text of the json.txt asset; if reading fails, it is
        // whatever was read, possibly an empty string.
        DuAdNetwork.init(this, getConfigJSON(getApplicationContext()));
        NewsUISdk.INSTANCE.setActionBarHidden(false);
        NewsUISdk.INSTANCE.setStatusBarHidden(true);
        NewsUISdk.INSTANCE.setScenarioSettingEnabled(true);

        ////////////////////////////////////////////////////////////////////////////////////////////
        //start to init ad
        CMAdManager.createFactory().addLoaderClass("cm","com.cmcm.adsdk.adapter.PicksNativeAdapter");
        // Adapters are registered under short keys by their fully qualified class names rather
        // than by class references.
        CMAdManager.createFactory().addLoaderClass("fb","com.cmcm.adsdk.adapter.FacebookNativeAdapter");
        CMAdManager.createFactory().addLoaderClass("ab","com.cmcm.adsdk.adapter.AdmobNativeAdapter");
        OrionSdk.applicationInit(getAppContext(), getResources().getString(R.string.news_mid));
        //end to init ad
        ////////////////////////////////////////////////////////////////////////////////////////////


        NewsUISdk.INSTANCE.setScenarioSettingClickListener(new NewsUISdk.ScenarioSettingClickListener() {
            @Override
            public void onScenarioSettingClicked() {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from an activity.
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ScenarioSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


        context=getApplicationContext();

        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        // The SDK builds the configuration map from the app id and key in resources, and
        // applicationID is added before init.
        Map<String, String> map = sdk.getMVConfigurationMap(getResources().getString(R.string.mobvista_app_id),getResources().getString(R.string.mobvista_api_key));
        map.put("applicationID","acr.browser.lightning");
        sdk.init(map, this);

        // Called after sdk.init so the preload request goes to an initialised SDK instance.
        preloadWall();

        Utils.isFirstTime=true;

        // Get the default Uncaught Exception Handler (provided by the android framework)
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The replacement handler forwards to the framework's previous handler when one existed,
        // so normal crash handling still happens; otherwise it ends the process with status 2.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {

                if (defaultHandler != null) {

                    defaultHandler.uncaughtException(thread, throwable);
                }

                else {

                    System.exit(2);
                }
            }
        });


        // The component is built from an AppModule holding this application, and injection fills
        // mPreferenceManager and mBus, which the next lines and getBus rely on.
        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        mAppComponent.inject(this);
        // isRelease returns true, so as written neither LeakCanary nor WebView debugging is
        // enabled.
        if (mPreferenceManager.getUseLeakCanary() && !isRelease()) {
            LeakCanary.install(this);
        }
        if (!isRelease() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Each time an activity is destroyed, MemoryLeakUtils.clearNextServedView is called with
        // that activity and this application.
        registerActivityLifecycleCallbacks(new MemoryLeakUtils.LifecycleAdapter() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d(TAG, "Cleaning up after the Android framework");
                MemoryLeakUtils.clearNextServedView(activity,MainApplication.this);
            }
        });

        AnalyticsTrackers.initialize(this);
        // Requests the APP tracker right after initialize; getGoogleAnalyticsTracker and
        // trackEvent look up the same target later.
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);

    }
    /**
     * Asks the MobVista SDK to preload the wall unit named in resources with layout_type 3,
     * relying on the SDK having been initialised in onCreate.
     */
    public void preloadWall(){
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String,Object> preloadMap = new HashMap<>();
        preloadMap.put("layout_type", 3);
        preloadMap.put("unit_id", getResources().getString(R.string.mobvista_unit_id_wall));
        sdk.preload(preloadMap);
    }
    /** Obtain an instance of the app from a context. */
    @NonNull
    public static MainApplication get(@NonNull Context context) {

        // The cast succeeds only when this class is the process's application class; otherwise it
        // throws ClassCastException.
        return (MainApplication) context.getApplicationContext();
    }

    /** Obtain the central application component.*/
    private static AppComponent mAppComponent;

    public static AppComponent getAppComponent() {

        return mAppComponent;
    }

    /** Background thread for doing IO intensive stuff. */
    @NonNull
    public static Executor getIOThread() {

        return mIOThread;
    }

    /** Thread for submitting new tasks and control them. */
    @NonNull
    public static Executor getTaskThread() { return mTaskThread; }

    /** Obtain the bus from a context. */
    public static Bus getBus(@NonNull Context context) {

        // Returns the injected bus, which is null if called before onCreate has run the injection.
        return get(context).mBus;
    }

    public static boolean isRelease() {
        return true;
    }

    public static void copyToClipboard(@NonNull Context context, @NonNull String string) {
        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled URL and replaces whatever the primary clip held.
        ClipData clip = ClipData.newPlainText("URL", string);
        clipboard.setPrimaryClip(clip);
    }

    private List<PagesInfo> createPageInfo(String listPagePosId, String detailPagePosId) {

        // Both ids go through Integer.parseInt, so a non-numeric id throws NumberFormatException.
        // The list page gets 2 as its last argument and the detail page gets 1.
        PagesInfo listInfo = new PagesInfo(Integer.parseInt(listPagePosId), Model.AdModel.PEGASI, Model.PagesModel.LIST, 2);

        PagesInfo detailInfo = new PagesInfo(Integer.parseInt(detailPagePosId), Model.AdModel.PEGASI, Model.PagesModel.DETAILS, 1);

        List<PagesInfo> pageList = new ArrayList<>();
        pageList.add(listInfo);
        pageList.add(detailInfo);

        return pageList;
    }
    private String getConfigJSON(Context context) {
        String name="json.txt";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(context.getAssets().open(name));
            // Reads 4 KB chunks until read stops returning a positive count, so an empty asset
            // yields an empty string.
            byte[] buffer = new byte[1024*4];
            int len=0;
            while((len=bis.read(buffer))>0){
                bos.write(buffer,0,len);
            }
        } catch (IOException e) {
            // The IOException is only logged, with an empty tag, and the bytes read so far are
            // still returned.
            Log.e("","IOException :"+e.getMessage());
        }finally {
            closeQuietly(bis);
        }
        // Decodes the bytes with the platform default charset.
        return bos.toString();
    }

    /**
     * Synchronized so that concurrent callers go through the tracker lookup one at a time.
     */
    public synchronized Tracker getGoogleAnalyticsTracker() {
        AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();
        return analyticsTrackers.get(AnalyticsTrackers.Target.APP);
    }

    public void trackEvent(String category, String action, String label) {
        Tracker t = getGoogleAnalyticsTracker();
        // Sends one event hit with the given category, action and label to the APP tracker.
        t.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
    /**
     * Close failures are swallowed because the caller has already taken the data it needed.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }
}

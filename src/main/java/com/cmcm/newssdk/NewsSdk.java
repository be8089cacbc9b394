/*
 * Holds the process-wide news client configuration in a single enum constant: which server and
 * report hosts are used, the relative API paths, the content types, actions, display and scenarios
 * the client declares it supports, the product and channel ids, the language, and optional
 * host-app callbacks. A host attaches a Context and picks a region with one of the use... methods,
 * which set both hosts and build the provider URIs. It then calls initSDK, which loads
 * configuration, restores night mode and language from shared preferences, sets up image caches
 * and registers a broadcast receiver. Most request and storage methods here just forward to the
 * HTTP client, storage or provider-manager singletons. Setters return the instance so calls can be
 * chained.
 */
package com.cmcm.newssdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.baseapi.ads.INativeAd;
import com.cmcm.newssdk.combined.Model;
import com.cmcm.newssdk.combined.NewsCombinedSdk;
import com.cmcm.newssdk.combined.PagesInfo;
import com.cmcm.newssdk.loader.IThirdPartyNewsLoaderCallback;
import com.cmcm.newssdk.manager.ConfigManager;
import com.cmcm.newssdk.manager.DmcManager;
import com.cmcm.newssdk.manager.WebViewPoolManager;
import com.cmcm.newssdk.onews.bitmapcache.DiskCacheHelper;
import com.cmcm.newssdk.onews.bitmapcache.VolleyCacheManager;
import com.cmcm.newssdk.onews.loader.ONewsLoader;
import com.cmcm.newssdk.onews.model.ONews;
import com.cmcm.newssdk.onews.model.ONewsCityResponse;
import com.cmcm.newssdk.onews.model.ONewsContentType;
import com.cmcm.newssdk.onews.model.ONewsResponse;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.model.ONewsSupportAction;
import com.cmcm.newssdk.onews.model.ONewsTimeOutConfig;
import com.cmcm.newssdk.onews.model.ONewsUrlResponse;
import com.cmcm.newssdk.onews.sdk.BaseDependence;
import com.cmcm.newssdk.onews.sdk.BadNewsInfo;
import com.cmcm.newssdk.onews.sdk.ExtraRequestParamsBuilder;
import com.cmcm.newssdk.onews.sdk.SdkLogger;
import com.cmcm.newssdk.onews.sdk.SdkSystem;
import com.cmcm.newssdk.onews.sdk.SupportedActionBuilder;
import com.cmcm.newssdk.onews.sdk.SupportedCTypeBuilder;
import com.cmcm.newssdk.onews.sdk.SupportedDisplayBuilder;
import com.cmcm.newssdk.onews.storage.ONewsProvider;
import com.cmcm.newssdk.onews.storage.ONewsProviderManager;
import com.cmcm.newssdk.onews.storage.ONewsStorage;
import com.cmcm.newssdk.onews.transport.ONewsHttpClient;
import com.cmcm.newssdk.receiver.CloudConfigReceiver;
import com.cmcm.newssdk.ui.item.BaseNewsItem;
import com.cmcm.newssdk.ui.item.Types;
import com.cmcm.newssdk.util.DataCleanUtil;
import com.cmcm.newssdk.util.SDKConfigManager;
import com.cmcm.newssdk.util.SpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * An enum singleton: the one constant is built when the class initialises, and INSTANCE below
 * refers to that same object.
 */
public enum NewsSdk {
    @Deprecated INSTAMCE;

    /**
     * Host bases come in pairs of a news host and a report URL; each use... method copies one pair
     * into mONewsHost and mONewsReportHost.
     */
    private static String ONEWS_HOST_CN = "http://cn.news.example/";
    private static String ONEWS_HOST_REPORT_CN = "http://cn.news.example/news/report";
    private static final String ONEWS_HOST = "http://api.news.example/";
    private static final String ONEWS_HOST_IN = "http://in.news.example/";
    private static final String ONEWS_HOST_RD = "http://test.news.example/news/report";
    private static final String ONEWS_HOST_REPORT = "http://report.news.example/news/report";
    private static final String ONEWS_HOST_REPORT_IN = "http://in.news.example/news/report";
    private static final String ONEWS_HOST_ND = "http://test.news.example/";
    private static final String ONEWS_Album_ND = "http://10.60.82.130/";
    /**
     * Each relative path ends with '?' so a query string can be appended directly. None has a
     * leading slash, which matches the trailing slash on the host bases.
     */
    private static final String API_RELATED = "news/recommend?";
    private static final String API_FESRSH = "news/fresh?";
    private static final String API_DETAIL = "news/detail?";
    private static final String API_INTEREST = "news/interest?";
    private static final String API_ALBUM="news/album?";
    private static final String API_VIDEO="video/url?";
    private static final String API_CITYS="location/city?";
    private static final String API_URL_REPORT = "report/data?";
    private static final String API_VOTE_REPORT = "vote/vote?";
    private static final String API_TIMEOUTCONF = "rss/toconf?";
    private static final String API_EUROCUP = "news/album/eurocup_home?";
    private static final String API_MATCH_DETAILS = "news/album/eurocup_detail?";
    private static final String API_VOTE = "vote/status?";
    private static final String API_CHANNELS = "news/channels?";
    private static final String API_REPORT_STATE =  "report/status?";

    /**
     * Per-instance copies that the API_...() accessors return. Nothing in this class reassigns
     * them, so they stay equal to the constants above.
     */
    private String mAPI_REFRESH = API_FESRSH;
    private String mAPI_DETAILS = API_DETAIL;
    private String mAPI_RELATED = API_RELATED;
    private String mAPI_INTEREST = API_INTEREST;
    private String mAPI_ALBUM = API_ALBUM;
    private String mAPI_VIDEO = API_VIDEO;
    private String mAPI_CITY = API_CITYS;
    private String mAPI_TIMEOUTCONF = API_TIMEOUTCONF;
    private String mAPI_EUROCUP = API_EUROCUP;//欧洲杯焦点列表
    private String mAPI_MATCH_DETAILS = API_MATCH_DETAILS;
    private String mAPI_VOTE = API_VOTE;
    private String mAPI_VOTE_REPORT = API_VOTE_REPORT;
    private String mAPI_CHANNELS = API_CHANNELS;

    /**
     * Stays null until getTimeOutConfig runs. After that it holds the last fetched result, which
     * getCachedRssTimeOutCfg returns without a request.
     */
    private ONewsTimeOutConfig rssTimeOutConfig;
    public static final String DECLARED_LAN = "";
    public static final String SDK_VERSION = "5.1.46";
    public static final boolean DEBUG_OPT = false;
    private String uuid;

    private SdkSystem system;

    /**
     * Alias for the deprecated constant, so both names give the same instance.
     */
    public final static NewsSdk INSTANCE = INSTAMCE;

    private boolean isShowNR = true;
    private boolean isShowNRForDetail = true;
    private int updateType = 0;

    private int SDK_SOURCE = 50;

    public int getSDK_SOURCE(){
        return SDK_SOURCE;
    }

    /**
     * Starts true, so the client counts as domestic until useOverseas or useOverseasIN runs. The
     * develop methods leave it unchanged.
     */
    private boolean isCNVersion = true;

    /**
     * Runs once, when the enum initialises; the SdkSystem made here is the object OS() returns.
     */
    NewsSdk() {
        system = new SdkSystem();
    }

    /**
     * Writes a static field on ONewsProvider, so it affects every user of that class and not just
     * this instance.
     */
    public void onAppAttached(Context ctx, String authority) {
        mAppContext = ctx;
        ONewsProvider.AUTHORITY = authority;
    }

    public NewsSdk setContext(Context ctx) {
        mAppContext = ctx;
        return this;
    }

    public boolean isCNVersion() {
        return isCNVersion;
    }

    /**
     * Unlike the other region methods, this one also sets the language to zh_CN. initNewsSdkParams
     * can later overwrite that language from preferences.
     */
    public NewsSdk useDomestic(Context ctx) {
        mAppContext = ctx;
        mONewsHost = ONEWS_HOST_CN;
        mONewsReportHost = ONEWS_HOST_REPORT_CN;
        ONewsProvider.initUris(ctx);
        setONewsLanguage("zh_CN");
        isCNVersion = true;
        return this;
    }

    public NewsSdk useOverseasIN(Context ctx) {
        mAppContext = ctx;
        mONewsHost = ONEWS_HOST_IN;
        mONewsReportHost = ONEWS_HOST_REPORT_IN;
        ONewsProvider.initUris(ctx);
        isCNVersion = false;
        return this;
    }

    public NewsSdk useOverseas(Context ctx) {
        mAppContext = ctx;
        mONewsHost = ONEWS_HOST;
        mONewsReportHost = ONEWS_HOST_REPORT;
        ONewsProvider.initUris(ctx);
        isCNVersion = false;
        return this;
    }

    /**
     * The develop variants don't touch isCNVersion, so they keep whatever region flag an earlier
     * call set.
     */
    public NewsSdk useDevelop(Context ctx) {
        mAppContext = ctx;
        mONewsHost = ONEWS_HOST_ND;
        mONewsReportHost = ONEWS_HOST_RD;
        ONewsProvider.initUris(ctx);
        return this;
    }

    public NewsSdk useAlbumDevelop(Context ctx) {
        mAppContext = ctx;
        mONewsHost = ONEWS_Album_ND;
        mONewsReportHost = ONEWS_HOST_RD;
        ONewsProvider.initUris(ctx);
        return this;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * Fallback values used when no builder is set. The setters restore the content type and action
     * defaults when given a null builder.
     */
    String mSupportedCType = ONewsContentType.NEWS_CTYPE;
    int mSupportedAction = 38;
    String mSupportedDisplay = "0x18b";

    /**
     * When a builder is non-null, the getters call build() on every call, so they follow later
     * changes to a builder the caller still holds. The cached string fields keep the value from
     * when the setter ran, and dump prints those cached fields.
     */
    SupportedCTypeBuilder mSupportedCTypeBuilder = null;
    SupportedActionBuilder mSupportActionBuilder = null;
    SupportedDisplayBuilder mSupportedDisplayBuilder = null;

    /**
     * Empty until a use... method runs, so getNewsHost and getNewsReportHost return "" before a
     * region is chosen.
     */
    String mONewsHost = "";
    String mONewsReportHost = "";
    int mLogLevel = 0;

    int mChannelId = 0;
    String mProductId = "";
    String declared_lan = DECLARED_LAN;
    int mWVMaxCount = 0;
    /**
     * Several methods set this, and the last call wins. registerCloudConfigReceiver,
     * setONewsScenarios and the init steps dereference it through getAppContext, so it must be set
     * before those run.
     */
    Context mAppContext = null;
    private BaseDependence dependence = null;

    /**
     * Wraps the raw string in a new builder, so getSupportedCType afterwards returns the builder's
     * build() output rather than the field.
     */
    @Deprecated
    public NewsSdk setSupportedCType(String supportedCType) {
        mSupportedCType = supportedCType;
        mSupportedCTypeBuilder = new SupportedCTypeBuilder();
        mSupportedCTypeBuilder.setCTypeValue(mSupportedCType);
        return this;
    }

    /**
     * A null builder clears the builder and restores the default content type.
     */
    public NewsSdk setSupportedCType(SupportedCTypeBuilder builder) {
        mSupportedCTypeBuilder = builder;
        if (mSupportedCTypeBuilder != null) {
            mSupportedCType = mSupportedCTypeBuilder.build();
        } else {
            mSupportedCType = ONewsContentType.NEWS_CTYPE;
        }
        return this;
    }

    public String getSupportedCType() {
        return mSupportedCTypeBuilder != null?mSupportedCTypeBuilder.build() : mSupportedCType;
    }

    @Deprecated
    public  NewsSdk setSupportedAction(int supportedAction) {
        mSupportedAction = supportedAction;
        mSupportActionBuilder = new SupportedActionBuilder();
        mSupportActionBuilder.setActionTypeValue(mSupportedAction);
        return this;
    }


    /**
     * A null builder restores the same default action value the field starts with.
     */
    public NewsSdk setSupportedAction(SupportedActionBuilder builder) {
        mSupportActionBuilder = builder;
        if (mSupportActionBuilder != null) {
            mSupportedAction = mSupportActionBuilder.build();
        } else {
            mSupportedAction = 38;
        }
        return this;
    }

    /**
     * Converts the numeric action from getSupportedAction into its string form through
     * ONewsSupportAction.
     */
    public String getSupportedActionAsString() {
        return ONewsSupportAction.supportAction(getSupportedAction());
    }

    public int getSupportedAction() {
        return mSupportActionBuilder!=null?mSupportActionBuilder.build():mSupportedAction;
    }

    @Deprecated
    public NewsSdk setSupportedDisplay(String supportDisplay) {
        mSupportedDisplay = supportDisplay;
        mSupportedDisplayBuilder = new SupportedDisplayBuilder();
        mSupportedDisplayBuilder.setDisplayValue(supportDisplay);
        return this;
    }

    /**
     * Passing null drops the builder but keeps the last display string, instead of restoring the
     * starting default as the content-type and action setters do.
     */
    public NewsSdk setSupportedDisplay(SupportedDisplayBuilder builder) {
        mSupportedDisplayBuilder = builder;
        if (mSupportedDisplayBuilder != null) {
            mSupportedDisplay = mSupportedDisplayBuilder.build();
        }

        return this;
    }

    @Deprecated
    public String display() {
        return mSupportedDisplayBuilder != null?mSupportedDisplayBuilder.build():mSupportedDisplay;
    }

    public String getSupportedDisplay() {
        return mSupportedDisplayBuilder != null?mSupportedDisplayBuilder.build():mSupportedDisplay;
    }

    public String getProductId() {
        return mProductId;
    }

    public NewsSdk setProductId(String productId) {
        mProductId = productId;
        return this;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public NewsSdk setChannelId(int channelId) {
        mChannelId = channelId;
        return this;
    }

    public int getNativeWebViewMaxCount() {
        return mWVMaxCount;
    }

    public NewsSdk setNativeWebViewMaxCount(int wvMaxCount) {
        mWVMaxCount = wvMaxCount;
        return this;
    }

    /**
     * The dependence receives the context that is current at this call, so set a context first. A
     * null argument throws NullPointerException because setContext is called before the field is
     * stored.
     */
    public NewsSdk setBaseDependence(BaseDependence dependence){
        dependence.setContext(mAppContext);
        this.dependence = dependence;
        return this;
    }

    public BaseDependence getDependence(){
        return dependence;
    }

    /**
     * Default scenario list, separate from mScenarios further down.
     */
    List<ONewsScenario> scenarios = ONewsScenario.defaultScenarios();

    @Deprecated
    public List<ONewsScenario> scenarios() {
        return scenarios;
    }

    public List<ONewsScenario> getSupportedScenario() {
        return scenarios;
    }
    /**
     * Copies into a new list so later edits to the caller's list don't leak in. A null argument is
     * ignored and keeps the current list. getSupportedScenario returns this internal list itself,
     * so changes made through it alter the state here.
     */
    public NewsSdk setSupportedScenario(List<ONewsScenario> supportedScenario){
        if(supportedScenario != null){
            scenarios = new ArrayList<>();
            scenarios.addAll(supportedScenario);
        }
        return this;
    }

    public String getNewsHost() {
        return mONewsHost;
    }
    public String getNewsReportHost() {
        return mONewsReportHost;
    }
    public String API_RELATED() {return mAPI_RELATED;}
    public String API_FESRSH() {return mAPI_REFRESH;}
    public String API_DETAILS() {return mAPI_DETAILS;}
    public String API_MATCH_DETAILS() {return mAPI_MATCH_DETAILS;}

    public String API_INTEREST() {
        return mAPI_INTEREST;
    }

    public String API_ALBUM() {
        return mAPI_ALBUM;
    }
    public String API_VIDEO(){
        return mAPI_VIDEO;
    }
    public String API_CITY() {
        return mAPI_CITY;
    }

    public String API_TIMEOUTCONF() {return mAPI_TIMEOUTCONF;}
    public String API_VOTE() {return mAPI_VOTE;}
    public String API_VOTE_REPORT() {return mAPI_VOTE_REPORT;}
    public String API_EUROCUP(){return mAPI_EUROCUP;}
    public String API_CHANNELS() {
        return mAPI_CHANNELS;
    }

    /**
     * Returns the SdkSystem created in the constructor; it is the same object on every call.
     */
    public SdkSystem OS() {
        return system;
    }

    public NewsSdk setTracerLogEnabled(boolean enable) {
        return this;
    }
    /**
     * Also pushes the level into SdkLogger's static state. isDebugMode treats any level above 0 as
     * debug.
     */
    public NewsSdk setLogLevel(int level) {
        mLogLevel = level;
        SdkLogger.setLogLevel(mLogLevel);
        return this;
    }
    public NewsSdk setDebugMode(boolean debug) {
        // Maps true to level 1 and false to level 0.
        setLogLevel(debug?1:0);
        return this;
    }
    public boolean isDebugMode() {
        return mLogLevel > 0;
    }

    /**
     * Logs a configuration summary at info level under the tag "onews". CTYPE and ACTION come from
     * the cached fields, not from the builders, and the two DB version numbers are literals rather
     * than values read from the databases.
     */
    public NewsSdk dump() {
        StringBuilder sb = new StringBuilder();
        sb.append("======================= [ ONEWS SDK] =======================").append("\n");
        sb.append("  HOST.news    : ").append(mONewsHost).append("\n");
        sb.append("     * RELATED : ").append(mAPI_RELATED).append("\n");
        sb.append("     * REFRESH : ").append(mAPI_REFRESH).append("\n");
        sb.append("     * DETAILS : ").append(mAPI_DETAILS).append("\n");
        sb.append("     * INTEREST: ").append(mAPI_INTEREST).append("\n");
        sb.append("  HOST.report  : ").append(mONewsReportHost).append("\n");
        sb.append("------------------------------------------------------------").append("\n");
        sb.append("  PRODUCT ID   : ").append(mProductId).append("\n");
        sb.append("  CTYPE        : ").append(mSupportedCType).append("\n");
        sb.append("  ACTION       : ").append(mSupportedAction).append("\n");
        sb.append("  LOG_LEVEL    : ").append(mLogLevel).append("\n");
        sb.append("  SCENARIOS    : ").append(scenarios).append("\n");
        sb.append("  Onews DB ver             : ").append(26).append("\n");
        sb.append("  ResponseHeader DB ver    : ").append(4).append("\n");
        Log.i("onews", sb.toString() + "\n");
        return this;
    }

    /**
     * Only sets the field. Use changeNewsLanguage to also persist the language and notify the
     * provider manager.
     */
    public NewsSdk setONewsLanguage(String lng) {
        declared_lan = lng;
        return this;
    }

    public String getONewsLanguage() {
        return declared_lan;
    }

    /**
     * Saves the language under "declear_lan", the key initNewsSdkParams reads at start-up, then
     * tells the provider manager to react. It is marked for a worker thread, so call it off the
     * main thread.
     */
    @WorkerThread
    public void changeNewsLanguage(String lang) {
        declared_lan = lang;
        SpHelper.getInstance().setString("declear_lan", lang);
        ONewsProviderManager.getInstance().languageChange();
    }

    Intent mIntent = null;
    public NewsSdk setDetailsBackTo(Intent intent) {
        mIntent = intent;
        return this;
    }
    public Intent getDetailsBackTo() {
        return mIntent;
    }

    @Deprecated
    public String getUUID() {
        return uuid;
    }

    @Deprecated
    public NewsSdk setUUID(String uuid) {
        this.uuid = uuid;
        return this;
    }


    public boolean deleteSingleONews(ONewsScenario scenario, ONews onews) {
        return ONewsStorage.getInstance().deleteSingleONews(scenario, onews);
    }

    /**
     * Returns the HTTP client's response directly, so the caller waits for the request to finish.
     */
    public ONewsResponse getRecommandNews(ONewsScenario scenario, String docid, String dislikeOptions) {
        return ONewsHttpClient.getInstance().requestRecommandNews(scenario, docid, dislikeOptions);
    }

    /**
     * One shared builder for the whole process; callers add parameters to the instance returned
     * here.
     */
    ExtraRequestParamsBuilder mExReqParamsBuilder = new ExtraRequestParamsBuilder();
    public ExtraRequestParamsBuilder getExtraRequestParamsBuilder() {
        return mExReqParamsBuilder;
    }

    public ONewsUrlResponse getVideoUrl(String docid,String url){
        return ONewsHttpClient.getInstance().requestVideoUrl(docid, url);
    }

    public  ONewsCityResponse getCitys(){
        return ONewsHttpClient.getInstance().requestCitys();
    }

    PushMessageBehavior mPushMessageBehavior = null;

    public NewsSdk setPushMessageBehavior(PushMessageBehavior pushMessageBehavior) {
        mPushMessageBehavior = pushMessageBehavior;
        return this;
    }

    /**
     * Does nothing when no behaviour is registered, and passes the stored app context to it.
     */
    public void reportPushMessageBehavior(int type, String id) {
        if (mPushMessageBehavior != null) {
            mPushMessageBehavior.reportPushMessageBehavior(mAppContext, type, id);
        }
    }

    public interface PushMessageBehavior {
        void reportPushMessageBehavior(Context ctx, int type, String id);
    }

    /**
     * Reads the cached response header, then the server city, then its display name. Any exception
     * along that chain, such as a missing header, yields null.
     */
    public String getServiceCityName(ONewsScenario scenario){
        String cityName = null;
        try {
            cityName = ONewsStorage.getInstance().getONewsResponseHeader(scenario).servercity().getDisplayName();
        }catch (Exception e){

        }
        return cityName;
    }

    /**
     * Same chain as getServiceCityName, but returns the city id, with null on any exception.
     */
    public String getServiceCityId(ONewsScenario scenario){
        String cityId = null;
        try {
            cityId = ONewsStorage.getInstance().getONewsResponseHeader(scenario).servercity().getId();
        }catch (Exception e){

        }
        return cityId;
    }


    BadNewsReport mBadNewsReport = null;

    public NewsSdk setBadNewsReport(BadNewsReport badNewsReport) {
        mBadNewsReport = badNewsReport;
        return this;
    }

    /**
     * Forwards to reportBadNews on the registered reporter; it is a no-op when none is set.
     */
    public void reportBadUrl(BadNewsInfo badNewsInfo) {
        if (mBadNewsReport != null) {
            mBadNewsReport.reportBadNews(badNewsInfo);
        }
    }

    public interface BadNewsReport {
        void reportBadNews(BadNewsInfo badNewsInfo);
    }

    public void clearNews(ONewsScenario scenario) {
        ONewsProviderManager.getInstance().clearCacheWithHeader(scenario);
    }


    private List<ONewsScenario> mScenarios;

    /**
     * Stores the list as given, without copying it, and resets the stored server-scenario string
     * to empty. It needs the app context to reach SDKConfigManager.
     */
    public void setONewsScenarios(List<ONewsScenario> scenarios) {
        this.mScenarios = scenarios;
        SDKConfigManager.getInstanse(getAppContext()).setNEWS_SERVER_SCENARIO("");
    }

    public List<ONewsScenario> getONewsScenarios() {
        return mScenarios;
    }

    public ONewsTimeOutConfig getCachedRssTimeOutCfg(){
        return rssTimeOutConfig;
    }

    /**
     * Makes a request on every call and caches the result, even a null one, for
     * getCachedRssTimeOutCfg.
     */
    public ONewsTimeOutConfig getTimeOutConfig(){
        rssTimeOutConfig = ONewsHttpClient.getInstance().requestTimeOutConfig();
        return rssTimeOutConfig;
    }
    private int limitNewsNum = 0;
    public void setLimitNewsNum(int limitNewsNum){
        this.limitNewsNum = limitNewsNum;
    }
    /**
     * The int field is widened to long on return.
     */
    public long getLimitNewsNum(){
        return this.limitNewsNum;
    }

    public String requestChannels(){
        return ONewsHttpClient.getInstance().requestChannels();
    }

    //广告参数初始化
    public void initAdSdk(Context activity, String appId, @NonNull String key
            , @NonNull String listPageID, @NonNull String detailPageID
            , @NonNull String detailsSmallPageId, Object extraObject){
        // Builds list, details and small-details page entries with the PEGASI model, then
        // delegates. Integer.parseInt throws NumberFormatException for a non-numeric id, before
        // anything reaches the combined SDK.
        List<PagesInfo> pagesInfoList = buildPagesInfoList(listPageID, detailPageID, detailsSmallPageId, Model.AdModel.PEGASI);
        initAdSdk(activity, appId, key, pagesInfoList, extraObject);
    }
    /**
     * Passes everything unchanged to NewsCombinedSdk's init.
     */
    public void initAdSdk(Context activity, String appId, String key,@NonNull List<PagesInfo> pagesInfoList, Object extraObject){
        NewsCombinedSdk.INSTANCE.init(activity, appId, key, pagesInfoList, extraObject);
    }

    //信息流参数初始化
    public void initNewsSdkParams(){
        // Only a stored value of 1 turns the mode on; the default 0 or any other value turns it
        // off.
        int nightMode = SpHelper.getInstance().getInt("night_mode",0);
        NewsUISdk.INSTANCE.setEnableDefineMode(nightMode == 1);
        NewsUISdk.INSTANCE.getNRModeForDetail(getAppContext());

        // Because the default is "en_US", the empty check only skips when an empty string was
        // stored. The language is applied on an AsyncTask thread, so it lands after this method
        // returns and overwrites a language set earlier, such as zh_CN from useDomestic. That task
        // also flags the server scenario as changed.
        final String declearLan = SpHelper.getInstance().getString("declear_lan", "en_US");
        if (!TextUtils.isEmpty(declearLan)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    NewsSdk.INSTANCE.setONewsLanguage(declearLan);//更改语言
                    SDKConfigManager.getInstanse(getAppContext()).setScenarioChanged(true);//刷新服务器场景
                }
            });
        }

        // These steps all use getAppContext, so the context must already be set; initSDK sets it
        // first.
        initBitmapCache(getAppContext());
        registerCloudConfigReceiver();
        DmcManager.getInstance(getAppContext());
        WebViewPoolManager.getInstance();
    }

    private void initBitmapCache(Context context){
        VolleyCacheManager.init(context);
        // The disk cache uses the name "news_v3"; changing it points the cache at a different
        // location.
        DiskCacheHelper.init(context, "news_v3");
    }

    public void initSDK(Context ctx){
        // The context is stored before the configuration load and initNewsSdkParams, both of which
        // use it.
        mAppContext = ctx;
        //为了加载cfg中的sdk的一些参数
        ConfigManager.getInstance(ctx).loadConfiguation();
        initNewsSdkParams();
    }

    //清除缓存
    public void cleanAllCache(){
        // Delegates to DataCleanUtil with the app context.
        DataCleanUtil.cleanApplicationData(getAppContext());
    }
    public void setNRShownInList(boolean isShow){
        this.isShowNR = isShow;
    }

    public boolean getNRShownInList(){
        return this.isShowNR;
    }

    public void setNRShownInDetail(boolean isShow){
        this.isShowNRForDetail = isShow;
    }

    public boolean isNRShowInDetail(){
        return isShowNRForDetail;
    }

    /**
     * Each of these compares the product id with one fixed string through TextUtils.equals, so a
     * null id matches none of them.
     */
    public boolean isAmberLite() {
        return TextUtils.equals(mProductId, "1018");
    }

    public boolean isZhuoyi() {
        return TextUtils.equals(mProductId, "1012");
    }

    public boolean is4GInternet() {
        return TextUtils.equals(mProductId, "1023");
    }

    /**
     * The value is stored in updateType and read back through getUpdateType.
     */
    public void setDmcUpdateType(int updateType){
       this.updateType = updateType;
    }
    public int getUpdateType(){
        return this.updateType;
    }

    /**
     * Loads only for the first supported scenario. When the list is null or empty nothing is
     * requested and the callback never runs.
     */
    public void getPreviewNews(final int num,final NewsLoaderCallback newsLoaderCallback){
        if(scenarios != null && scenarios.size()>0) {
            ONewsLoader.loadPreviewNews(scenarios.get(0), num, newsLoaderCallback);
        }
    }

    /**
     * The parameter shadows the scenarios field. One load starts for each non-null scenario, so
     * the callback can fire once per scenario, each time with items converted by
     * Types.transformONews and tagged with that scenario. A null callback or an empty list means
     * nothing runs.
     */
    public void getPreviewNewsWithUI(final int num,final List<ONewsScenario> scenarios,final NewsLoaderUICallback callback){
        if(scenarios != null && scenarios.size()>0 && callback!=null) {
            for (final ONewsScenario scenario : scenarios) {
                if(scenario!=null) {
                    ONewsLoader.loadPreviewNews(scenario, num, new NewsLoaderCallback() {
                        @Override
                        public void generatePreviewNews(List<ONews> newsList) {
                            List<BaseNewsItem> baseNewsItemList = Types.transformONews(newsList, scenario);
                            callback.generatePreviewNewsWithUI(baseNewsItemList,scenario);
                        }
                    });
                }
            }
        }

    }

    public interface NewsLoaderCallback{
        public void generatePreviewNews(List<ONews> newsList);
    }

    public interface NewsLoaderUICallback{
        public void generatePreviewNewsWithUI(List<BaseNewsItem> newsList,ONewsScenario scenario);
    }

    private OnAdClickListener adClickListener = null;


    @Deprecated
    public NewsSdk setOnAdClickListener(OnAdClickListener adClickListener){
        this.adClickListener = adClickListener;
        return this;
    }

    @Deprecated
    public OnAdClickListener getOnAdClickListener(){
        return adClickListener;
    }

    public interface OnAdClickListener{
        public void OnAdClicked(INativeAd iNativeAd);
    }

    /**
     * A new receiver is created and registered on every call, so running initialisation twice
     * registers two.
     */
    private void registerCloudConfigReceiver(){
        IntentFilter filter = new IntentFilter("com.cmplay.activesdk.cloud_cfg.update");
        CloudConfigReceiver cloudConfigReceiver = new CloudConfigReceiver();
        getAppContext().registerReceiver(cloudConfigReceiver, filter);
    }

    /**
     * Parses each id string to an int; for example "1001" becomes page id 1001. The list order is
     * list, then details, then small details.
     */
    private List<PagesInfo> buildPagesInfoList(String listPageID, String detailPageID, String detailsSmallPageId, Model.AdModel model){
        PagesInfo listPageInfo = new PagesInfo(Integer.parseInt(listPageID), model, Model.PagesModel.LIST, 2);
        PagesInfo detailsInfo = new PagesInfo(Integer.parseInt(detailPageID), model, Model.PagesModel.DETAILS, 1);
        PagesInfo detailsSmallInfo = new PagesInfo(Integer.parseInt(detailsSmallPageId), model, Model.PagesModel.DETAILS_SMALL, 1);

        List<PagesInfo> pagesInfoList = new ArrayList<>();
        pagesInfoList.add(listPageInfo);
        pagesInfoList.add(detailsInfo);
        pagesInfoList.add(detailsSmallInfo);

        return pagesInfoList;
    }

    private ThirdPartyNewsLoader mThirdPartyNewsLoader = null;

    /**
     * Stores the loader as given; null clears it, and getThirdPartyNewsLoader then returns null.
     */
    public void setThirdPartyNewsLoader(ThirdPartyNewsLoader listener){
        this.mThirdPartyNewsLoader = listener;
    }

    public ThirdPartyNewsLoader getThirdPartyNewsLoader(){
        return this.mThirdPartyNewsLoader;
    }

    public interface ThirdPartyNewsLoader{
        public void loadNews(long requestId, ONewsScenario scenario, IThirdPartyNewsLoaderCallback callback);
    }

}

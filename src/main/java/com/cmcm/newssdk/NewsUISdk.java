/*
 * Acts as the single entry point of the news UI: it routes a clicked news item to a detail page,
 * holds the host app's callbacks and listeners, and reads or writes display settings. Opening
 * starts from the news item's action string, parsed as hex, and goes through openOnews. There a
 * registered CustomOpenNews gets first say; otherwise the detail type picks an in-process
 * container view, a detail activity or an external VIEW intent, and a successful open marks the
 * item read. The isUsingView flag set by openOnewsWithSource and the accumulated intent flags are
 * shared by every later open. Registered detail activities are tracked under a lock so
 * finishDetails can close them together, while many switches are persisted through SpHelper rather
 * than kept in fields.
 */
package com.cmcm.newssdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.toolbox.ImageLoader;
import com.cmcm.newssdk.ad.IONewsAd;
import com.cmcm.newssdk.manager.NewsViewManager;
import com.cmcm.newssdk.onews.bitmapcache.DiskCacheHelper;
import com.cmcm.newssdk.onews.bitmapcache.VolleyCacheManager;
import com.cmcm.newssdk.onews.model.ONews;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.model.ONewsSupportAction;
import com.cmcm.newssdk.onews.sdk.SdkLogger;
import com.cmcm.newssdk.sdk.ONewsDetailsPageStyle;
import com.cmcm.newssdk.sdk.WebViewClientProxy;
import com.cmcm.newssdk.service.LocalServiceSdk;
import com.cmcm.newssdk.ui.NewsOnePageDetailActivity;
import com.cmcm.newssdk.ui.NewsWebViewDetailActivity;
import com.cmcm.newssdk.ui.notification.NotificationModel;
import com.cmcm.newssdk.ui.notification.NotificationModelFactory;
import com.cmcm.newssdk.ui.view.NewsDetailNativeContainerView;
import com.cmcm.newssdk.util.DeviceInfoHelper;
import com.cmcm.newssdk.util.IntentHelper;
import com.cmcm.newssdk.util.SDKConfigManager;
import com.cmcm.newssdk.util.SpHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The Class NewsUISdk.
 *
 * @ClassName: NewsUISdk
 */
public enum NewsUISdk {
    @Deprecated INSTAMCE;
    /**
     * An alias of the only enum constant, so both names reach the same state.
     */
    public static final NewsUISdk INSTANCE = INSTAMCE;

    /**
     * Holds the detail activities added by register; every access is synchronized on mLocker.
     */
    private List<Activity> details = new ArrayList<Activity>();
    private Object mLocker = new Object();

    /**
     * Defaults to 30000 ms. It is only stored and returned here, through setNewsOpenTimeout and
     * getNewsOpenTimeout.
     */
    private long mNewsOpenTimeout = 30 * 1000;

    /**
     * These are bit values meant to be OR-ed together: 1 | 2 gives 3, the default read by
     * getDetailActionBarShowType.
     */
    public static final int DETAIL_ACTION_BAR_SHOW_SHARE = 1; //只显示share
    public static final int DETAIL_ACTION_BAR_SHOW_MORE = 1 << 1; //只显示更多


    /**
     * 是否开启自定义模式
     */
    private boolean isEnableDefineMode = false;

    /**
     * 以后oNews和oNewsScenario对象，而去详情页的Webview, detailType之后，一般给showsource
     * oNewsScenario 获取点击上报
     */
    @Deprecated
    public boolean openOnewsWithSource(Context context, ONewsScenario sce, ONews oNews,
                                       int detailType, Bundle tabInfocArgs) {
        try {
            int action = -1;
            // The action string is read as hex, with or without a "0x" prefix: "0x10" and "10"
            // both give 16, which opens the URL outside the SDK. Any parse failure or null action
            // is printed and reported as false.
            if (oNews.action().startsWith("0x")) {
                action = Integer.parseInt(oNews.action().substring(2), 16);
            } else {
                action = Integer.parseInt(oNews.action(), 16);
            }
            // The parsed action becomes openOnews's detailType, and this method's detailType is
            // passed on as showsource. For example, action "0x2" with detailType 5 opens the
            // one-page detail with showsource 5.
            return openOnews(context, sce, oNews, action,
                    detailType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isUsingView = false;


    public boolean openOnewsWithSource(Context context, ONewsScenario sce, ONews oNews,
                                       int detailType, boolean isUsingView) {
        // Stored on the singleton before opening, so the choice between a container view and an
        // activity also applies to later openOnews calls that don't pass it.
        this.isUsingView = isUsingView;
        try {
            int action = -1;
            if (oNews.action().startsWith("0x")) {
                action = Integer.parseInt(oNews.action().substring(2), 16);
            } else {
                action = Integer.parseInt(oNews.action(), 16);
            }
            // As in the deprecated overload, the parsed action drives the branch and detailType
            // travels on as showsource.
            return openOnews(context, sce, oNews, action,
                    detailType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 以后oNews和oNewsScenario对象，而去详情页的Webview, detailType之后，一般给showsource
     * oNewsScenario 获取点击上报
     */
    public boolean openOnews(Context context, ONewsScenario sce, ONews oNews) {
        // Uses the same hex parsing as openOnewsWithSource, but showsource comes from NewsSdk's
        // SDK source. For example, action "8" parses to 8 and opens the one-page detail.
        try {
            int action = -1;
            if (oNews.action().startsWith("0x")) {
                action = Integer.parseInt(oNews.action().substring(2), 16);
            } else {
                action = Integer.parseInt(oNews.action(), 16);
            }
            return openOnews(context, sce, oNews, action,
                    NewsSdk.INSTANCE.getSDK_SOURCE());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean openOnews(Context context, ONewsScenario sce, ONews oNews,
                             int detailType) {
        // Skips action parsing: the caller's detailType picks the branch directly, with the SDK
        // source as showsource.
        return openOnews(context, sce, oNews, detailType,
                NewsSdk.INSTANCE.getSDK_SOURCE());
    }

    /**
     * Host hook that openOnews asks before its own routing; null means only the built-in routing
     * runs.
     */
    CustomOpenNews CustomOpenNews = null;

    /**
     * Replaces any earlier hook, and passing null removes it. Returns this for chaining.
     */
    public NewsUISdk addCustomOpenNews(CustomOpenNews callback) {
        CustomOpenNews = callback;
        return this;
    }

    OnBackClickListener onBackClickListener = null;

    public NewsUISdk setOnBackClickListener(OnBackClickListener callback) {
        onBackClickListener = callback;
        return this;
    }
    public OnBackClickListener getOnBackClickListener(){
        return onBackClickListener;
    }

    OpenBrowserListener openBrowserListener = null;
    public NewsUISdk setOpenBrowserListener(OpenBrowserListener callback){
        openBrowserListener = callback;
        return this;
    }
    public boolean openBrowser(String url) {
        // Returns false when no listener is set; otherwise it returns the listener's answer.
        if (openBrowserListener != null) {
            return openBrowserListener.openBrowser(url);
        }
        return false;
    }

    /**
     * Flags accumulate by OR: adding FLAG_ACTIVITY_NO_HISTORY and then FLAG_ACTIVITY_CLEAR_TOP
     * keeps both, and nothing here removes one. They are applied to each detail activity start and
     * to the external VIEW intent.
     */
    int mCustomIntentFlag = 0;

    public void addCustomIntentFlag(int flag) {
        mCustomIntentFlag |= flag;
    }

    public int getCustomIntentFlag() {
        return mCustomIntentFlag;
    }

    public boolean openOnews(Context context, ONewsScenario sce, ONews oNews,
                             int detailType, int showsource) {
      // Returns true only when a page or view was launched or the custom hook handled the item. A
      // hook that returns true skips both the built-in routing and the read marking below.
      if (CustomOpenNews != null) {
            if (CustomOpenNews.openOnews(context, sce, oNews, detailType, showsource)){
                return true;
            }
        }
        switch (detailType) {
            case 1: // web view detail page
                // The web view detail needs an original URL, and an empty one returns false before
                // any view is touched.
                if (TextUtils.isEmpty(oNews.originalurl())){
                    return false;
                }
                if(this.isUsingView) {
                    //custom detail page or others
                    NewsViewManager.getInstance(context).removeAllView();
                    NewsViewManager.getInstance(context).removeContainerView();
                    containerView = null;
                    NewsDetailNativeContainerView v =  NewsDetailNativeContainerView.create(context, oNews, sce,
                            showsource, null, null, 0);
                    containerView = v;
                    NewsViewManager.getInstance(context).addContainerView(v);

                    v.loadNews(oNews);
                }else {
                    NewsWebViewDetailActivity.start(context, oNews,
                            sce, mCustomIntentFlag);
                }
                break;
            case 16: // open the original url outside the sdk
                if (!TextUtils.isEmpty(oNews.originalurl())) {
                    // The URL goes out as an ACTION_VIEW intent with NEW_TASK added, because
                    // context need not be an Activity. The intent is started through the
                    // registered OnDetailCloseListener, and the default listener's startActivity
                    // does nothing.
                    Uri uri = Uri.parse(oNews.originalurl());
                    Intent web = new Intent(Intent.ACTION_VIEW, uri);
                    IntentHelper.prepareIntent(context, web);
                    web.addFlags(mCustomIntentFlag);
                    web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    INSTANCE.getOnewsDetailAcitivityListener().startActivity(web);
                } else {
                    return false;
                }
                break;
            case 2: // one page detail
                // Cases 2 and 8 take the same path, and unlike case 1 neither one checks
                // originalurl.
                if(this.isUsingView) {
                    //custom detail page or others
                    NewsViewManager.getInstance(context).removeAllView();

                    NewsViewManager.getInstance(context).removeContainerView();
                    containerView = null;
                    NewsDetailNativeContainerView v =  NewsDetailNativeContainerView.create(context, oNews, sce,
                            showsource, null, null, 0);
                    containerView = v;
                    NewsViewManager.getInstance(context).addContainerView(v);


                    v.loadNews(oNews);
                }else {
                    NewsOnePageDetailActivity.startByNewsList(context, oNews,
                            sce, showsource, mCustomIntentFlag);
                }
                break;
            case 8: // one page detail
                if(this.isUsingView) {
                    NewsViewManager.getInstance(context).removeAllView();

                    NewsViewManager.getInstance(context).removeContainerView();
                    containerView = null;

                    NewsDetailNativeContainerView v =  NewsDetailNativeContainerView.create(context, oNews, sce,
                            showsource, null, null, 0);
                    containerView = v;
                    NewsViewManager.getInstance(context).addContainerView(v);

                    v.loadNews(oNews);
                } else {
                    NewsOnePageDetailActivity.startByNewsList(context, oNews,
                            sce, showsource, mCustomIntentFlag);
                }
                break;
            default:
                // Unknown detail types return false and leave the item unread.
                return false;
        }
        // Reached only after a successful open. The local flag is set first, then the local
        // service is given the content id and scenario.
        if (oNews.isRead() == false) {//isread标志一条新闻被点击过
            oNews.isread(1);
            LocalServiceSdk.markNewsRead(context, oNews.contentid(), sce);
        }
        return true;
    }

    /**
     * A no-op listener that is installed at start and restored by unregister. Because of it, the
     * getter returns this listener rather than null unless null is registered.
     */
    OnDetailCloseListener defaultListener = new OnDetailCloseListener() {

        @Override
        public void onActivityStop(Activity activity) {

        }

        @Override
        public void onActivityStart(Activity activity) {

        }

        @Override
        public void startActivity(Intent intent) {

        }
    };
    OnDetailCloseListener mOnDetailCloseListener = defaultListener;

    public void registerONewsDetailAcitivityFinish(OnDetailCloseListener listener) {
        // Only one listener is kept, and registering replaces the previous one.
        mOnDetailCloseListener = listener;
    }

    public void unregisterONewsDetailAcitivityFinish(OnDetailCloseListener listener) {
        mOnDetailCloseListener = defaultListener;
    }

    public OnDetailCloseListener getOnewsDetailAcitivityListener() {
        return mOnDetailCloseListener;
    }

    ONewsDetailsPageStyle mONewsDetailsPageStyle = null;

    public NewsUISdk setONewsDetailsPageStyle(ONewsDetailsPageStyle style) {
        mONewsDetailsPageStyle = style;
        return this;
    }

    public ONewsDetailsPageStyle getONewsDetailsPageStyle() {
        return mONewsDetailsPageStyle;
    }

    /**
     * @return void
     * @Title: register
     * @Description: 注册Details页面, stack弹出
     */
    public void register(Activity a) {
        // Duplicates are skipped, and the list is cleared once it has more than two entries before
        // the add, so it holds at most three. Sizes 0 to 2 grow by one, while size 3 resets to 1.
        synchronized (mLocker) {
            if (details.size() > 2) { // clear the stack once it holds more than two activities
                details.clear();
            }
            if (!details.contains(a)) {
                details.add(a);
            }
        }
    }

    /**
     * @return void
     * @Title: unRegister
     * @Description: 注销Details页面
     */
    public void unRegister(Activity a) {
        synchronized (mLocker) {
            if (details != null) {
                // Removing an activity that was never registered, or that was dropped by the reset
                // in register, leaves the list unchanged.
                details.remove(a);
            }
        }
    }

    /**
     * @return void
     * @Title: finishDetails
     * @Description: 关闭所有已注册的Details页面
     */
    public void finishDetails() {
        // Each activity is finished in turn, and an exception from one is swallowed so the rest
        // still finish. The list is cleared afterwards.
        synchronized (mLocker) {
            if ((details != null && !details.isEmpty())) {
                Iterator<Activity> i = details.iterator();
                while (i.hasNext()) {
                    try {
                        i.next().finish();
                    } catch (Exception e) {
                    }
                }
                details.clear();
            }
        }
    }

    /**
     * @Description: 设置Volley lru内存缓存队列
     * @return void
     * @param size
     */
    public void setVolleyMemCache(final int size) {
        // The disk cache under the "news_v3" name is set up first, then the memory cache with the
        // given size, both using NewsSdk's application context.
        DiskCacheHelper.init(
                NewsSdk.INSTANCE.getAppContext(), "news_v3");
        VolleyCacheManager.initMemoryCache(
                NewsSdk.INSTANCE.getAppContext(), size);
    }

    /**
     * @Description: 设置Volley的image缓存策略
     * @return void
     * @param diskCachePolicy
     */
    public void setVolleyImageCache(final ImageLoader.ImageCache diskCachePolicy) {
        VolleyCacheManager.setImageCache(
                NewsSdk.INSTANCE.getAppContext(), diskCachePolicy);
    }

    /**
     * 超时时间
     * @param timeout ms
     */
    public  NewsUISdk setNewsOpenTimeout(long timeout) {
        mNewsOpenTimeout = timeout;
        return this;
    }
    /**
     * 超时时间
     */
    public  long getNewsOpenTimeout() {
        return mNewsOpenTimeout;
    }

    private WebViewClientProxy mWebViewClientProxy;
    public NewsUISdk setWebViewClientProxy(WebViewClientProxy proxy) {
        mWebViewClientProxy = proxy;
        return this;
    }
    public WebViewClientProxy getWebViewClientProxy() {
        return mWebViewClientProxy;
    }

    /**
     * @Description: 获取新闻列表页Intent
     */
    public Intent getOpenNewsIntent(Context context, ONewsScenario mONewsScenario,
                                    ONews oNews, String tabInfocTable,
                                    Bundle tabInfocData) {
        // A null context or news item is logged and yields null, as does an action that matches
        // none of the supported values.
        if (context == null || oNews == null) {
            SdkLogger.error("获取新闻列表页intent, 有空指针异常");
            return null;
        }
        Intent intent = null;
        // The raw action string is compared to ONewsSupportAction's strings for 2 and 8 (one-page
        // detail) or 1 (web view detail), so unlike openOnews no hex parsing happens here.
        if (ONewsSupportAction.supportAction(2)
                .equals(oNews.action())
                || ONewsSupportAction.supportAction(8)
                .equals(oNews.action())) {
            intent = new Intent(context, NewsOnePageDetailActivity.class);
        } else if (ONewsSupportAction.supportAction(1)
                .equals(oNews.action())) {
            intent = new Intent(context, NewsWebViewDetailActivity.class);
        } else {
            return null;
        }
        // Extras use colon-prefixed keys, and the source always comes from NewsSdk rather than
        // from an argument.
        intent.putExtra(":news", oNews);
        intent.putExtra(":scenario", mONewsScenario);
        intent.putExtra(":from", NewsSdk.INSTANCE.getSDK_SOURCE());
        intent.putExtra(":tab_infoc_table", tabInfocTable);
        intent.putExtra(":tab_infoc_data", tabInfocData);
        // A non-Activity context only gets FLAG_ACTIVITY_CLEAR_TOP; starting the intent is left to
        // the caller.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        return intent;
    }


    /**
     * @return boolean
     * @Description: 是否开启自定义模式
     */
    public boolean isEnableDefineMode() {
        return isEnableDefineMode;
    }

    /**
     * @param enable
     * @return void
     * @Description: 设置是否开启自定义模式
     */
    @UiThread
    public void setEnableDefineMode(boolean enable) {
        // The local service is notified only on a real change, so repeated calls with the same
        // value do nothing.
        if (isEnableDefineMode != enable) {
            isEnableDefineMode = enable;
            LocalServiceSdk.updateDefineMode(isEnableDefineMode);
        }
    }

    public IONewsScenarioHeaderCallback mIONewsScenarioHeader;
    public IONewsScenarioHeaderCallback getIONewsScenarioHeader() {
        return mIONewsScenarioHeader;
    }

    public void setIONewsScenarioHeader(IONewsScenarioHeaderCallback callback) {
       this.mIONewsScenarioHeader = callback;
    }

    private boolean mIsDetailPageShowShareIcons = true;

    public boolean isDetailPageShowShareIcons() {
        return mIsDetailPageShowShareIcons;
    }

    public void setIsDetailPageShowShareIcons(boolean mIsDetailPageShowShareIcons) {
        this.mIsDetailPageShowShareIcons = mIsDetailPageShowShareIcons;
    }

    public NotificationModel getNotificationModle(String content) {
        return NotificationModelFactory.create(content);
    }
    public NotificationModel getNotificationModle(String content, PendingIntent pendingIntent) {
        return NotificationModelFactory.create(content, pendingIntent);
    }

    private void savePushMode(int mode){
        // Persisting the mode means getNRModeForDetail computes it only once; a stored 0 counts as
        // not yet chosen.
        SpHelper.getInstance().setInt("app_nr_push_mode", mode);
    }

    public int getNRModeForDetail(Context context){
        // A stored non-zero mode is returned as is. Otherwise the last character of the
        // upper-cased device id becomes a number, with digits by value and letters counted from
        // 'A' = 1, and its parity picks and saves the mode: even gives 1, odd gives 2. An id
        // ending in 'b' gives 'B' - ('A' - 1) = 2, so mode 1, and one ending in '7' gives mode 2.
        int mode = SpHelper.getInstance().getInt("app_nr_push_mode", 0);
        if(mode == 0){
            String key = DeviceInfoHelper.getDeviceId(context);
            int number = 0;
            if(key != null && !TextUtils.isEmpty(key)){
                number = key.toUpperCase().charAt(key.length()-1);
                if('9' < number){//大写字母数值会大点
                    number = number - ('A'-1);
                }else{
                    number = number - '0';
                }
            }else{
                // Without a device id, a random number's parity decides the mode.
                number = Math.abs(new Random().nextInt());
            }
            // Java's remainder keeps the sign, so a negative number such as -3 gives -1 and falls
            // to mode 2, like any odd value.
            if(number % 2 == 0){
                mode = 1;
            }else{
                mode = 2;
            }
            savePushMode(mode);
        }
        return mode;
    }


    public void setDetailNativeAdEnabled(boolean isAdFlag){
        SpHelper.getInstance().setBoolean("app_native_ad_load", isAdFlag);
    }
    /**
     * 设置开关
     */
    public boolean isDetailNativeAdEnabled() {
        // Native ads in the detail page stay off until they are enabled, and the value is read
        // from SpHelper on every call.
        return SpHelper.getInstance().getBoolean("app_native_ad_load", false);
    }

    /**
     * 是否显示新闻源设置按钮
     */
    public void setScenarioSettingEnabled(boolean isShowSetting){
        SpHelper.getInstance().setBoolean("app_scenario_setting", isShowSetting);
    }
    public boolean isScenarioSettingEnabled() {
        return SpHelper.getInstance().getBoolean("app_scenario_setting", false);
    }


    public interface IONewsScenarioHeaderCallback{
       View generateONewsHeader(ONewsScenario oNewsScenario);
    }
    public interface OpenBrowserListener {
        boolean openBrowser(String url);
    }

    public interface OnBackClickListener {
        boolean onBackClick(Activity activity);
    }

    public interface CustomOpenNews {
        boolean openOnews(Context context, ONewsScenario sce, ONews oNews,
                          int detailType, int showsource);
    }

    public interface OnDetailCloseListener {
        void onActivityStop(Activity activity);

        void onActivityStart(Activity activity);

        void startActivity(Intent activity);
    }
    /**
     * The most recent container created by openOnews in view mode; each such open replaces it
     * rather than reusing it.
     */
    NewsDetailNativeContainerView containerView;

    //新闻源设置点击监听
    private ScenarioSettingClickListener mScenarioClickListener;
    public interface ScenarioSettingClickListener {
        public void onScenarioSettingClicked();
    }
    public void setScenarioSettingClickListener(ScenarioSettingClickListener listener){
        mScenarioClickListener = listener;
    }
    public ScenarioSettingClickListener getScenarioSettingClickListener() {
        return mScenarioClickListener;
    }

    /**
     * 新闻列表item view点击曝光回调
     */
    public interface NewsItemListener{
        public void onNewsItemClicked(ONews oNews, ONewsScenario sce);
        public void onNewsItemImpression(ONews oNews, ONewsScenario sce);
        public void onAdClicked(IONewsAd adReportData, int pos);
    }
    private NewsItemListener mNewsItemListener;
    public void setNewsItemListener(NewsItemListener callback) {
        mNewsItemListener = callback;
    }
    public NewsItemListener getNewsItemListener() {
        return mNewsItemListener;
    }


    public boolean isDetailUsingView() {
        // Reflects the last value passed to the boolean openOnewsWithSource, and is false until
        // then.
        return this.isUsingView;
    }


    /**
     * list ad
     */
    public boolean isListNativeAdEnabled() { return SpHelper.getInstance().getBoolean("app_list_ad_load", false); }
    public void setListNativeAdEnabled(boolean isAdFlag){
        SpHelper.getInstance().setBoolean("app_list_ad_load", isAdFlag);
    }

    /**
     * 是否在新闻列表标题中显示新闻供应商， 默认是开启的
     */
    public boolean isShowNRInListTitle() {
        // Defaults to true when never set, unlike the ad switches.
        return SpHelper.getInstance().getBoolean("app_list_show_nr", true);
    }

    public void setShowNRInListTitle(boolean isShowNR){
        SpHelper.getInstance().setBoolean("app_list_show_nr", isShowNR);
    }


    /**
     * detail page sync setting: actionbar
     * default is hidden actionbar
     */
    private boolean isActionBarHidden = true;
    public void setActionBarHidden(boolean hidden){
        SpHelper.getInstance().setBoolean("action_bar_hidden", hidden);
    }
    /**
     * Reads the persisted value, not the isActionBarHidden field above, and setActionBarHidden
     * likewise writes only the stored setting.
     */
    public boolean isActionBarHidden() { return SpHelper.getInstance().getBoolean("action_bar_hidden", true); }

    /**
     * detail page sync setting: status bar
     * default is hidden statusbar
     */
    public void setStatusBarHidden(boolean hidden){
        SpHelper.getInstance().setBoolean("status_bar_hidden", hidden);
    }
    public boolean isStatusBarHidden() { return SpHelper.getInstance().getBoolean("status_bar_hidden", true); }

    /**
     * detail page sync setting: view show type
     * default is LayoutParams.TYPE_SYSTEM_ALERT
     */
    public void setDetailViewShowType(int viewType){
        SpHelper.getInstance().setInt("detail_view_show_type", viewType);
    }
    /**
     * Falls back to TYPE_SYSTEM_ALERT when no type was stored.
     */
    public int getDetailViewShowType() { return SpHelper.getInstance().getInt("detail_view_show_type", WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); }

    /**
     * detail page sync setting: action bar show type
     * default is  DETAIL_ACTION_BAR_SHOW_SHARE | DETAIL_ACTION_BAR_SHOW_MORE
     */
    public void setDetailActionBarShowType(int type){
        SpHelper.getInstance().setInt("detail_action_bar_type", type);
    }
    public int getDetailActionBarShowType() { return SpHelper.getInstance().getInt("detail_action_bar_type", DETAIL_ACTION_BAR_SHOW_SHARE | DETAIL_ACTION_BAR_SHOW_MORE); }


    private NewsDetailActionListener mNewsActionListener;
    public interface NewsDetailActionListener {
        public void onNightModeChanged(boolean isNightMode);
        public void onFontSizeChanged(int fontSize);
    }

    public void setDetailActionListener(NewsDetailActionListener callback){
        mNewsActionListener = callback;
    }
    public NewsDetailActionListener getDetailActionListener() {
        return mNewsActionListener;
    }

    /**
     * 是否是列表有图模式
     */
    public void setListItemShowImage(boolean enable) {
        // Stored in SDKConfigManager rather than SpHelper, looked up with NewsSdk's application
        // context.
        SDKConfigManager.getInstanse(NewsSdk.INSTANCE.getAppContext()).setNEWS_ITEM_SHOWIMG(enable);
    }
    public boolean getListItemShowImage(){
        return SDKConfigManager.getInstanse(NewsSdk.INSTANCE.getAppContext()).getNEWS_ITEM_SHOWIMG();
    }

    public void setTabIndicatorWidth(int tabIndicatorWidth) {
        SpHelper.getInstance().setInt("tab_indicator_width", tabIndicatorWidth);
    }
    public int getTabIndicatorWidth(){
        // Returns 0 when no width was stored.
        return SpHelper.getInstance().getInt("tab_indicator_width", 0);
    }
}

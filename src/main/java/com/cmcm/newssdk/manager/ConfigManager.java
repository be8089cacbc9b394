/*
 * Reads a JSON configuration from the news_sdk_config.json asset and pushes each setting into the
 * NewsSdk and NewsUISdk singletons. When the asset is missing, empty or fails to parse, it uses
 * the embedded DEFAULT_CONFIG instead. loadConfiguation drives the flow: getFromAssets returns the
 * file text or an empty string, and loadRealConfig parses it and applies keys one at a time. The
 * three handle*Type helpers turn pipe-separated hex strings into supported-type builders. Settings
 * are applied as they are read, so a parse error part-way leaves the keys read so far in effect,
 * and the default then overwrites the required ones.
 */
package com.cmcm.newssdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.NewsUISdk;
import com.cmcm.newssdk.onews.sdk.SupportedActionBuilder;
import com.cmcm.newssdk.onews.sdk.SupportedCTypeBuilder;
import com.cmcm.newssdk.onews.sdk.SupportedDisplayBuilder;
import com.cmcm.newssdk.onews.sdk.SdkLogger;
import com.cmcm.newssdk.util.GpUrlHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the SDK settings from the news_sdk_config.json asset,
 * falling back to a built-in default configuration.
 */

public class ConfigManager {
    /**
     * Process-wide instance, created by the first getInstance call; the context passed to later
     * calls is ignored.
     */
    private static ConfigManager instance;
    /**
     * Context from the first getInstance call, used to open assets and passed to the host
     * selection calls.
     */
    private Context mContext;
    
    private static final String CONFIG_FILE_NAME = "news_sdk_config.json";
    
    /**
     * Fallback used when the asset cannot be loaded. It carries every key that loadRealConfig
     * reads without a has() check, so parsing it applies all required settings.
     */
    private static final String DEFAULT_CONFIG = "{\n" +
            "  \"product_id\": \"1100\",\n" +
            "  \"enable_nr_list_promotion\": true,\n" +
            "  \"enable_nr_detail_promotion\": false,\n" +
            "  \"enable_detail_native_ad\" : true,\n" +
            "  \"enable_scenario_setting\": true,\n" +
            "  \"language\": \"en_US\",\n" +
            "  \"action_type\": \"0x02|0x08|0x10\",\n" +
            "  \"display_type\": \"0x02|0x04|0x08|0x80\",\n" +
            "  \"content_type\": \"0x01|0x02|0x40\",\n" +
            "  \"host_type\": 1,\n" +
            "  \"channel_id\": 0,\n" +
            "  \"log_level\": 1\n" +
            "}";
    
    private static final String LOG = "config";
    
    /**
     * Keys read with getString, getBoolean or getInt and no has() check are required: if one is
     * absent, a JSONException makes loadRealConfig return false.
     */
    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_ENABLE_NR_LIST_PROMOTION = "enable_nr_list_promotion";
    private static final String KEY_ENABLE_NR_DETAIL_PROMOTION = "enable_nr_detail_promotion";
    private static final String KEY_ENABLE_SCENARIO_SETTING = "enable_scenario_setting";
    private static final String KEY_DETAIL_NATIVE_AD_LOAD = "enable_detail_native_ad";
    /**
     * Optional key that DEFAULT_CONFIG lacks, so the list native ad setting in NewsUISdk only
     * changes when the asset sets it.
     */
    private static final String KEY_LIST_NATIVE_AD_LOAD = "enable_list_native_ad";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_ACTION_TYPE = "action_type";
    private static final String KEY_DISPLAY_TYPE = "display_type";
    private static final String KEY_CONTENT_TYPE = "content_type";
    private static final String KEY_HOST_TYPE = "host_type";
    private static final String KEY_CHANNEL_ID = "channel_id";
    
    private static final String KEY_NR_GP_URL = "nr_gp_url"; 
    
    private static final String KEY_LOG_LEVEL = "log_level";
    private static final String KEY_NATIVE_WEBVIEW_MAX_COUNT = "native_webview_max_count";
    
    /**
     * Optional integer, forwarded unchanged to NewsSdk.setDmcUpdateType.
     */
    private static final String KEY_UPDATE_TYPE = "update_type";
    /*
     * |
     */
    private static final String SPLIT = "\\|";
    
    /*
     * 获取实例的全局访问点
     */
    public static ConfigManager getInstance(Context ctx) {
        if(instance == null) {
            // Locks on DmcManager.class rather than this class; the second null check stops two
            // racing callers from both constructing an instance.
            synchronized (DmcManager.class) {
                if(instance == null) {
                    instance = new ConfigManager(ctx);
                }
            }
        }
        return instance;
    }
    
    private ConfigManager(Context ctx) {
        mContext = ctx;
    }
    
    /*
     * 读取完成配置
     */
    public void loadConfiguation() {
        // An empty string here means the asset could not be opened or read, which leads straight
        // to the default.
        String fromAssets = getFromAssets();
        boolean loaded = false;
        if ( !TextUtils.isEmpty(fromAssets) ) {
            loaded = loadRealConfig(fromAssets);
            SdkLogger.log(LOG , "load Real config result:"+ loaded);
            
        } 
        // Also reached when the asset text was read but loadRealConfig returned false, for example
        // on malformed JSON or a missing required key.
        if ( !loaded ) {
            SdkLogger.log(LOG, "load Default config");
            // The result is not checked; DEFAULT_CONFIG contains every required key.
            loadRealConfig(DEFAULT_CONFIG);
        }
    }
    
    private boolean loadRealConfig(String config) {
        if ( TextUtils.isEmpty(config)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(config);
            
            // Required: if the key is absent, getString throws JSONException and the load ends
            // with false, while settings applied above this point stay in effect.
            String product_id = json.getString(KEY_PRODUCT_ID);
            NewsSdk.INSTANCE.setProductId(product_id);
            
            boolean enable_nr_list_promotion = json.getBoolean(KEY_ENABLE_NR_LIST_PROMOTION);
            NewsSdk.INSTANCE.setNRShownInList(enable_nr_list_promotion);
            
            boolean enable_nr_detail_promotion = json.getBoolean(KEY_ENABLE_NR_DETAIL_PROMOTION);
            NewsSdk.INSTANCE.setNRShownInDetail(enable_nr_detail_promotion);
            
            String language = json.getString(KEY_LANGUAGE);
            NewsSdk.INSTANCE.setONewsLanguage(language);
            
            String action_type = json.getString(KEY_ACTION_TYPE);
            handleActionType(action_type);
            
            String display_type = json.getString(KEY_DISPLAY_TYPE);
            handleDisplayType(display_type);
            
            String content_type = json.getString(KEY_CONTENT_TYPE);
            handleContentType(content_type);
            
            // update_type is optional and only applied when present.
            if (json.has(KEY_UPDATE_TYPE)) {
                int update_type = json.getInt(KEY_UPDATE_TYPE);
                handleUpdateType(update_type);
            }
            
            boolean enable_scenario_setting = json.getBoolean(KEY_ENABLE_SCENARIO_SETTING);
            NewsUISdk.INSTANCE.setScenarioSettingEnabled(enable_scenario_setting);
            
            if (json.has(KEY_DETAIL_NATIVE_AD_LOAD)) {
                boolean enable_detail_native_ad = json.getBoolean(KEY_DETAIL_NATIVE_AD_LOAD);
                NewsUISdk.INSTANCE.setDetailNativeAdEnabled(enable_detail_native_ad);
            }
            if (json.has(KEY_LIST_NATIVE_AD_LOAD)) {
                boolean list = json.getBoolean(KEY_LIST_NATIVE_AD_LOAD);
                NewsUISdk.INSTANCE.setListNativeAdEnabled(list);
            }
            // Required. A value of 2 selects useOverseasIN and 3 selects useDomestic; any other
            // value, including the default 1, selects useOverseas.
            int host_type = json.getInt(KEY_HOST_TYPE);
            
            switch(host_type) {
                case 2:
                    NewsSdk.INSTANCE.useOverseasIN(mContext);
                    break;
                case 3:
                    NewsSdk.INSTANCE.useDomestic(mContext);
                    break;
                default:
                    NewsSdk.INSTANCE.useOverseas(mContext);
                    break;
            }
            
            // Keys from here on are optional: when one is absent, the matching NewsSdk or
            // GpUrlHelper value is left as it was.
            if (json.has(KEY_NR_GP_URL)) {
                String nr_gp_url = json.getString(KEY_NR_GP_URL);
                GpUrlHelper.setNrGpUrl(nr_gp_url);
            }
            
            if (json.has(KEY_LOG_LEVEL)) {
                int log_level = json.getInt(KEY_LOG_LEVEL);
                NewsSdk.INSTANCE.setLogLevel(log_level);
            }
            
            if(json.has(KEY_CHANNEL_ID)) {
                int channel_id = json.getInt(KEY_CHANNEL_ID);
                NewsSdk.INSTANCE.setChannelId(channel_id);
            }

            if (json.has(KEY_NATIVE_WEBVIEW_MAX_COUNT)) {
                int native_webview_max_count = json.getInt(KEY_NATIVE_WEBVIEW_MAX_COUNT);
                NewsSdk.INSTANCE.setNativeWebViewMaxCount(native_webview_max_count);
            }
            // Reached only when every required key was read and applied without a JSONException.
            return true;
        }
        catch (JSONException e) {
            SdkLogger.log(LOG, "error loading config file "  + e.getMessage());
            return false;
        }
    }
    
    /**
     * Returns the asset text with lines joined without separators, or an empty string on any
     * failure such as a missing asset, so callers only need to test for emptiness.
     */
    private String getFromAssets() {
        String result = "";
        // try-with-resources closes the reader, and with it the asset stream, also when reading
        // throws.
        try (InputStreamReader inputReader = new InputStreamReader( mContext.getResources().getAssets().open(CONFIG_FILE_NAME) )) {
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            
            // Newlines are dropped; JSON still parses as long as no string value spans lines.
            while (( line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
            // Discards any partly read text so a truncated file is never parsed.
            result = "";
        }
        return result;
    }

    /*
     * 处理支持的【展现】属性
     */
    private void handleDisplayType(String display_type) {
        // An empty value keeps the previously registered display builder untouched.
        if ( TextUtils.isEmpty(display_type) ) {
            return;
        }
        SupportedDisplayBuilder builder = new SupportedDisplayBuilder();
        // SPLIT is an escaped regex for a literal pipe, because String.split takes a regular
        // expression; "0x02|0x04|0x08|0x80" becomes four items.
        String[] array = display_type.split(SPLIT);
        for ( String item : array ) {
            try {
                // substring(2) drops the first two characters, the 0x prefix, and parses the rest
                // as hex: "0x80" gives 128 and "0x04" gives 4. An item with a leading space, such
                // as " 0x04", becomes "x04", fails to parse and is skipped.
                int type = Integer.parseInt(item.substring(2), 16);
                builder.addSupportedType(type);
            }
            catch (Exception e) {
                continue;
            }
        }
        // The builder is registered even if every item was skipped.
        NewsSdk.INSTANCE.setSupportedDisplay(builder);
    }
    
    /*
     * 处理支持的【行为】属性
     */
    private void handleActionType(String action_type) {
        if ( TextUtils.isEmpty(action_type) ) {
            return;
        }
        SupportedActionBuilder builder = new SupportedActionBuilder();
        // Parsed the same way as display types: "0x02|0x08|0x10" yields actions 2, 8 and 16.
        String[] array = action_type.split(SPLIT);
        for ( String item : array ) {
            try {
                // Items shorter than two characters throw StringIndexOutOfBoundsException, which
                // the catch below also swallows.
                int action = Integer.parseInt(item.substring(2), 16);
                builder.addSupportedType(action);
            }
            catch (Exception e) {
                continue;
            }
        }
        NewsSdk.INSTANCE.setSupportedAction(builder);
    }
    
    /*
     * 处理支持的【内容】属性
     */
    private void handleContentType(String content_type) {
        if ( TextUtils.isEmpty(content_type) ) {
            return;
        }
        SupportedCTypeBuilder builder = new SupportedCTypeBuilder();
        // The default "0x01|0x02|0x40" yields content types 1, 2 and 64.
        String[] array = content_type.split(SPLIT);
        for ( String item : array ) {
            try {
                int type = Integer.parseInt(item.substring(2), 16);
                builder.addSupportedType(type);
            }
            catch (Exception e) {
                continue;
            }
        }
        NewsSdk.INSTANCE.setSupportedCType(builder);
    }
    
    /*
     * 处理dmc更新类型
     */
    private void handleUpdateType(int update_type) {
        NewsSdk.INSTANCE.setDmcUpdateType(update_type);
    }
}

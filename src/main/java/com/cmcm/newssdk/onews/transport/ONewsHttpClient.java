package com.cmcm.newssdk.onews.transport;

import android.support.annotation.WorkerThread;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.ONewsCityResponse;
import com.cmcm.newssdk.onews.model.ONewsResponse;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.model.ONewsTimeOutConfig;
import com.cmcm.newssdk.onews.model.ONewsUrlResponse;
import com.cmcm.newssdk.onews.sdk.SdkLogger;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Requests to the news server: an HTTP GET on the SDK's news host + API path + query, the JSON
 * answer parsed. Every request returns null when it fails (no answer, not JSON, ret != 0).
 */
@WorkerThread
public class ONewsHttpClient {
    private static final String TAG = "ONewsHttpClient";
    /**
     * Used for both the connect and the read limit, and each limit is counted on its own.
     */
    private static final int TIMEOUT = 10 * 1000;
    /**
     * Created eagerly. It holds no state, so every caller shares this one instance.
     */
    private static final ONewsHttpClient sInstance = new ONewsHttpClient();

    public static ONewsHttpClient getInstance() {
        return sInstance;
    }

    /** The newest news of the scenario, at most count items. */
    public ONewsResponse requestFreshNews(ONewsScenario scenario, int count) {
        // count goes out as its decimal text; for example 20 is sent as count=20.
        JSONObject o = get(NewsSdk.INSTANCE.API_FESRSH(), "scenario", scenario.getId(), "count", String.valueOf(count));
        return o == null ? null : new ONewsResponse(o);
    }

    /** News related to docid (the item itself left out); dislikeOptions may be null. */
    public ONewsResponse requestRecommandNews(ONewsScenario scenario, String docid, String dislikeOptions) {
        // A null docid or dislikeOptions drops that parameter from the url rather than sending an
        // empty value.
        JSONObject o = get(NewsSdk.INSTANCE.API_RELATED(), "scenario", scenario.getId(), "docid", docid, "dislike", dislikeOptions);
        return o == null ? null : new ONewsResponse(o);
    }

    public ONewsUrlResponse requestVideoUrl(String docid, String url) {
        JSONObject o = get(NewsSdk.INSTANCE.API_VIDEO(), "docid", docid, "url", url);
        return o == null ? null : new ONewsUrlResponse(o);
    }

    public ONewsCityResponse requestCitys() {
        JSONObject o = get(NewsSdk.INSTANCE.API_CITY());
        return o == null ? null : new ONewsCityResponse(o);
    }

    public ONewsTimeOutConfig requestTimeOutConfig() {
        JSONObject o = get(NewsSdk.INSTANCE.API_TIMEOUTCONF());
        return o == null ? null : new ONewsTimeOutConfig(o);
    }

    /** The channel list as the server sent it (JSON). */
    public String requestChannels() {
        JSONObject o = get(NewsSdk.INSTANCE.API_CHANNELS());
        return o == null ? null : o.toString();
    }

    /**
     * GETs host + api with the SDK's common parameters and the given name/value pairs (null values
     * left out); the answer when it is a JSON object with ret 0, else null.
     */
    private JSONObject get(String api, String... params) {
        NewsSdk sdk = NewsSdk.INSTANCE;
        HttpURLConnection conn = null;
        try {
            // appendParams puts '&' before a parameter unless the url so far ends in '?', so api
            // decides how the first parameter is joined.
            StringBuilder url = new StringBuilder(sdk.getNewsHost()).append(api);
            // The common parameters come first, in this order. Any of them that is null is left
            // out.
            String[] common = {"pid", sdk.getProductId(), "lan", sdk.getONewsLanguage(), "v", NewsSdk.SDK_VERSION,
                    "ctype", sdk.getSupportedCType(), "act", sdk.getSupportedActionAsString(),
                    "display", sdk.getSupportedDisplay()};
            appendParams(url, common);
            appendParams(url, params);
            conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Any status other than 200 gives null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                SdkLogger.log(TAG, url + " -> HTTP " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            // The whole body is read as UTF-8. A body that is not a JSON object throws and ends in
            // the catch below.
            JSONObject o = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            in.close();
            // A missing or non-numeric ret counts as -1, so such an answer is refused like any
            // nonzero ret.
            if (o.optInt("ret", -1) != 0) {
                SdkLogger.log(TAG, url + " -> ret " + o.opt("ret"));
                return null;
            }
            return o;
        } catch (Exception e) {
            // Bad url, connect or read timeout, IO and JSON errors all end here as null. Only api
            // is logged, not the full url.
            SdkLogger.log(TAG, api + " failed: " + e);
            return null;
        } finally {
            // Runs on every path, including the early returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void appendParams(StringBuilder url, String[] params) {
        // i + 1 < length skips a trailing name that has no value. For example, {"a", "1", "b"}
        // adds only a=1.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                if (url.charAt(url.length() - 1) != '?') {
                    url.append('&');
                }
                // Only values are form-encoded; for example, "a b&c" becomes a+b%26c. Names go in
                // as given.
                url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
            }
        }
    }
}

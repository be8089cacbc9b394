package com.cmcm.newssdk.onews.loader;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.WorkerThread;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.ONews;
import com.cmcm.newssdk.onews.model.ONewsResponse;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.storage.ONewsStorage;
import com.cmcm.newssdk.onews.transport.ONewsHttpClient;
import com.cmcm.newssdk.util.SDKConfigManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads news lists: always asks the server for fresh news, stores what it sends, and serves the
 * stored news of the scenario (so when the server fails or sends none, the cached news).
 */
public class ONewsLoader {
    /** One load at a time, in the order asked. */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    /**
     * Off the main thread, loads the scenario's news and hands at most num items to the callback
     * on the main thread.
     */
    public static void loadPreviewNews(final ONewsScenario scenario, final int num, final NewsSdk.NewsLoaderCallback callback) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread, so network and database work stay off the main
                // thread.
                final List<ONews> news = load(scenario, num);
                // Bound to the main looper, so the callback always runs on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null callback the news is still fetched and stored; only delivery
                        // is skipped.
                        if (callback != null) {
                            callback.generatePreviewNews(news);
                        }
                    }
                });
            }
        });
    }

    /**
     * While the scenario-changed flag is set (language or scenarios changed), the cached news was
     * fetched for the old setting: it is dropped once fresh news comes, and the flag cleared. Until
     * then the cached news is served and the flag stays set.
     */
    @WorkerThread
    private static List<ONews> load(ONewsScenario scenario, int num) {
        ONewsStorage storage = ONewsStorage.getInstance();
        SDKConfigManager config = SDKConfigManager.getInstanse(NewsSdk.INSTANCE.getAppContext());
        // Asked every time, even when cached news exists. A null response or an empty list leaves
        // the cache untouched.
        ONewsResponse response = ONewsHttpClient.getInstance().requestFreshNews(scenario, num);
        if (response != null && !response.newsList().isEmpty()) {
            if (config.isScenarioChanged()) {
                // Cleared only once fresh news is in hand, so a failed request never leaves the
                // scenario with nothing.
                storage.clearAll();
                config.setScenarioChanged(false);
            }
            // Stored before the read below, so the returned list is the fresh one, with read flags
            // carried over.
            storage.saveResponse(scenario, response);
        }
        // The storage query applies the num limit.
        return storage.getNews(scenario, num);
    }
}

package com.cmcm.newssdk.onews.storage;

import com.cmcm.newssdk.onews.model.ONewsScenario;

/**
 * Drops cached news when what it was fetched for no longer holds.
 */
public class ONewsProviderManager {
    /**
     * Stateless; every call goes to ONewsStorage's single instance.
     */
    private static final ONewsProviderManager sInstance = new ONewsProviderManager();

    public static ONewsProviderManager getInstance() {
        return sInstance;
    }

    /** Drops the scenario's cached news and its response header. */
    public void clearCacheWithHeader(ONewsScenario scenario) {
        // Also announces the change on the storage URIs.
        ONewsStorage.getInstance().clear(scenario);
    }

    /** The news language changed: every cached item is in the old one, so all go. */
    public void languageChange() {
        ONewsStorage.getInstance().clearAll();
    }
}

package com.cmcm.newssdk.ad;

import com.cmcm.newssdk.onews.model.ONewsScenario;

/**
 * Gives the list page an ad for a scenario, or null when none is ready.
 */
public interface INewsAdProvider {
    /**
     * Callers must check for null.
     */
    IONewsAd getINativeAd(ONewsScenario scenario);
}

package com.cmcm.newssdk.ui.item;

import com.cmcm.newssdk.onews.model.ONews;
import com.cmcm.newssdk.onews.model.ONewsScenario;

/**
 * A news list entry: a news item and the scenario it was loaded for.
 */
public class BaseNewsItem {
    private final ONews mONews;
    private final ONewsScenario mScenario;

    /**
     * Both values are fixed at construction. Nothing here checks them for null.
     */
    public BaseNewsItem(ONews news, ONewsScenario scenario) {
        mONews = news;
        mScenario = scenario;
    }

    public ONews getONews() {
        return mONews;
    }

    public ONewsScenario getScenario() {
        return mScenario;
    }
}

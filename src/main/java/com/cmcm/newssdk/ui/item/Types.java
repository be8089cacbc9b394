package com.cmcm.newssdk.ui.item;

import com.cmcm.newssdk.onews.model.ONews;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns loaded news into list entries.
 */
public class Types {

    /** One BaseNewsItem per news item, in order, each tagged with the scenario; none for null. */
    public static List<BaseNewsItem> transformONews(List<ONews> list, ONewsScenario scenario) {
        // Always a new list, empty for a null input. Null elements in list still become items.
        List<BaseNewsItem> items = new ArrayList<>();
        if (list != null) {
            for (ONews news : list) {
                items.add(new BaseNewsItem(news, scenario));
            }
        }
        return items;
    }
}

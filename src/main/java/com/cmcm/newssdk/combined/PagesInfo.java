/*
 * Holds the ad configuration for news list pages: position id, ad model, page model and threshold,
 * exposed both as public fields and through getters.
 */
package com.cmcm.newssdk.combined;

public class PagesInfo {
    public int mPosId;
    public Model.AdModel mAdModel;
    public Model.PagesModel mPagesModel;
    /**
     * NewsListPageAdAdapter treats zero or below as disabled.
     */
    public int mThreshold;

    public PagesInfo(int posId, Model.AdModel adModel, Model.PagesModel pagesModel, int threshold) {
        mPosId = posId;
        mAdModel = adModel;
        mPagesModel = pagesModel;
        mThreshold = threshold;
    }

    public int getmPosId() {
        return mPosId;
    }

    public Model.AdModel getmAdModel() {
        return mAdModel;
    }

    public Model.PagesModel getmPagesModel() {
        return mPagesModel;
    }

    public int getmThreshold() {
        return mThreshold;
    }
}

package com.cmcm.newssdk.combined;

/**
 * Ad settings for a page. A threshold of zero or less stops the ad adapter from setting itself up.
 */
public class PagesInfo {
    public int mPosId;
    public Model.AdModel mAdModel;
    public Model.PagesModel mPagesModel;
    public int mThreshold;

    /**
     * The constructor stores its threshold argument in mThreshold.
     */
    public PagesInfo(int PosId, Model.AdModel AdModel, Model.PagesModel PagesModel, int mTheshold) {
        mPosId = PosId;
        mAdModel = AdModel;
        mPagesModel = PagesModel;
        mThreshold = mTheshold;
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

    public int getmTheshold() {
        return mThreshold;
    }
}

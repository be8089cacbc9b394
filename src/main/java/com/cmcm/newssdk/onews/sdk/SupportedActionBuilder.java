package com.cmcm.newssdk.onews.sdk;

/**
 * Builds the supported action mask: the OR of the added action types.
 */
public class SupportedActionBuilder {
    private int mValue = 0;

    public SupportedActionBuilder addSupportedType(int type) {
        mValue |= type;
        return this;
    }

    /**
     * Replaces the mask rather than adding to it. Later addSupportedType calls OR onto the new
     * value.
     */
    public SupportedActionBuilder setActionTypeValue(int value) {
        mValue = value;
        return this;
    }

    public int build() {
        return mValue;
    }
}

package com.cmcm.newssdk.onews.sdk;

/**
 * Builds the supported display mask, written as "0x" + hex of the OR of the added types.
 */
public class SupportedDisplayBuilder {
    private int mValue = 0;

    public SupportedDisplayBuilder addSupportedType(int type) {
        mValue |= type;
        return this;
    }

    /**
     * Takes a mask in the "0x.." form build() returns.
     */
    public SupportedDisplayBuilder setDisplayValue(String value) {
        // Same parsing as SupportedCTypeBuilder: optional "0x", and NumberFormatException on
        // non-hex.
        mValue = SupportedCTypeBuilder.parseHex(value);
        return this;
    }

    public String build() {
        // For example, 0x01 | 0x04 gives "0x5".
        return "0x" + Integer.toHexString(mValue);
    }
}

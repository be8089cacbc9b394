package com.cmcm.newssdk.onews.sdk;

/**
 * Builds the supported content type mask, written as "0x" + hex of the OR of the added types.
 */
public class SupportedCTypeBuilder {
    private int mValue = 0;

    public SupportedCTypeBuilder addSupportedType(int type) {
        mValue |= type;
        return this;
    }

    /**
     * Takes a mask in the "0x.." form build() returns; a value that is not hex throws
     * NumberFormatException.
     */
    public SupportedCTypeBuilder setCTypeValue(String value) {
        mValue = parseHex(value);
        return this;
    }

    public String build() {
        // Lower-case with no zero padding: 0x01 | 0x02 | 0x40 gives "0x43", and 0 gives "0x0".
        return "0x" + Integer.toHexString(mValue);
    }

    static int parseHex(String value) {
        // The prefix is optional, either case. A null value throws NullPointerException.
        String hex = value.startsWith("0x") || value.startsWith("0X") ? value.substring(2) : value;
        return Integer.parseInt(hex, 16);
    }
}

package com.cmcm.newssdk.onews.model;

/**
 * Content types the news server serves.
 */
public class ONewsContentType {
    /** Default content type mask (0x01 | 0x02 | 0x40), in the "0x.." form of the builders. */
    public static final String NEWS_CTYPE = "0x43";
}

/*
 * Enums for the page kind a PagesInfo configures and for the ad source mode that the adapters
 * check.
 */
package com.cmcm.newssdk.combined;

public class Model {
    public static enum  PagesModel {
        LIST,
        DETAILS,
        DETAILS_SMALL,
        INVALID
    };

    public static enum AdModel {
        THRIDPART,
        PEGASI,
        MIXED,
        INVALID
    }
}

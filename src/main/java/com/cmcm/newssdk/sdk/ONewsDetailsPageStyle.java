/*
 * A public class with no members beyond the implicit default constructor.
 */
package com.cmcm.newssdk.sdk;

public class ONewsDetailsPageStyle {
}

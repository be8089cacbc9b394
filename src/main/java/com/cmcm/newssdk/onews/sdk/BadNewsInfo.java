/*
 * Declares a public class with no fields or methods.
 */
package com.cmcm.newssdk.onews.sdk;

public class BadNewsInfo {
}

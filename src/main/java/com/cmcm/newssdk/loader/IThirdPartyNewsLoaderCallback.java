/*
 * Declares an interface with no methods, so any class may implement it.
 */
package com.cmcm.newssdk.loader;

public interface IThirdPartyNewsLoaderCallback {
}

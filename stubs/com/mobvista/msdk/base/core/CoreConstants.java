// Stand-in for the Mobvista ad SDK's constants: the two keys, values of our own.
package com.mobvista.msdk.base.core;

public class CoreConstants {
    public static final String FIRST_KEY = "mv_key_one";
    public static final String SECOND_KEY = "mv_key_two";
}

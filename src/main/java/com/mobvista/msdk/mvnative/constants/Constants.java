/*
 * Re-exports the two key strings from CoreConstants as public constants for the native-ad package.
 */
package com.mobvista.msdk.mvnative.constants;

import com.mobvista.msdk.base.core.CoreConstants;

public final class Constants 
{

	  public static final String keyOne = CoreConstants.FIRST_KEY;
	  public static final String keyTwo = CoreConstants.SECOND_KEY;
	  
}

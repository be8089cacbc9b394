package com.valriria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Holds the ad page's WebView, a HelpWebView so that a double tap does not zoom the page.
 */
public class ValririaWebView extends FrameLayout {
	/**
	 * Package-private so that classes in this package can reach the page directly.
	 */
	final WebView innerWebView;

	public ValririaWebView(Context context) {
		// Passing null attrs makes both constructors build the same HelpWebView child.
		this(context, null);
	}

	public ValririaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		innerWebView = new HelpWebView(context);
		addView(innerWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}

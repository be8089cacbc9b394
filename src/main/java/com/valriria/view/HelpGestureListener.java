package com.valriria.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tells a HelpWebView when a double tap happened, so that it swallows the touches that follow.
 */
public class HelpGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final HelpWebView webView;

	public HelpGestureListener(HelpWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// The time is written before the flag, so the flag is never raised alongside an older tap
		// time.
		webView.lastTapTime.set(System.currentTimeMillis());
		webView.doubleTapPending.set(true);
		// Returning true consumes the double tap.
		return true;
	}
}

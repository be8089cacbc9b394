/*
 * Filters touch input for a WebView before the stock handling. Events whose acting pointer is not
 * id 0 are swallowed. Each remaining event goes to a GestureDetector built with a
 * HelpGestureListener. While doubleTapPending is set, events are swallowed until the system
 * double-tap timeout has passed since lastTapTime.
 */
package com.valriria.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class HelpWebView extends WebView {
	private GestureDetector gestureDetector;
	/**
	 * Checked and cleared in onTouchEvent; once the timeout has passed the flag is reset so later
	 * events reach the WebView again.
	 */
	AtomicBoolean doubleTapPending = new AtomicBoolean(false);
	AtomicLong lastTapTime = new AtomicLong(0);
	
	public HelpWebView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new HelpGestureListener(this));
	}
	
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {	    		    
	    // single-touch event only
	    if (event.getPointerId((event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT) != 0) return true;
	    // The detector sees every event that passed the pointer check, including the ones consumed
	    // below.
	    gestureDetector.onTouchEvent(event);	    
	    // if already double tap was detected, consume consequent calls if timeout has not elapsed
	    if (doubleTapPending.get()) {
	        final long now = System.currentTimeMillis();
	        if (now - lastTapTime.get() <= ViewConfiguration.getDoubleTapTimeout()) return true;
	        else {
	            // time has elapsed, reset prev indicator
	            doubleTapPending.set(false);
	        }	        
	    }	    
	    return super.onTouchEvent(event);	    
	}
}

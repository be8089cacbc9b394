/*
 * Forwards sensor conclusions to page script by running jsCallback in the inner web view. onResult
 * runs the callback as a statement, onIntResult calls it with the index as a quoted string, and
 * string results are ignored.
 */
package com.valriria.view;

import com.valriria.util.SensorMode;
import com.valriria.util.Util;

class JsConclusionListener implements SensorMode.ConclusionListener {
	final String jsCallback;
	final ValririaWebView webView;	

	JsConclusionListener(ValririaWebView valririaWebView, String jsCallback){
		webView = valririaWebView;
		this.jsCallback = jsCallback;
	}

	@Override
	public void onStringResult(String js) {}

	@Override
	public void onResult() {
		try {
			webView.innerWebView.loadUrl("javascript:" + jsCallback);
		} catch (Exception e) {
			Util.logException(e);
		}
	}

	@Override
	public void onIntResult(int index) {
		try {
			// E.g. callback cb and index 3 load javascript:cb('3');
			webView.innerWebView.loadUrl("javascript:" + jsCallback + "('" + index + "');");
		} catch (Exception e) {
			Util.logException(e);
		}
	}

	
}

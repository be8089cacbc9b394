/*
 * Maps each named image to an app drawable resource and loads it through the context's resources.
 * getIndexedDrawable instead picks an ending-card button from ACTIONS by action index.
 */
package com.valriria.util.enums;

import android.content.Context;
import android.graphics.drawable.Drawable;

import acr.browser.lightning.R;

public enum Drawables {
	logo(R.drawable.valriria_logo),
	delete(R.drawable.valriria_delete),
	sound(R.drawable.valriria_sound),
	mute(R.drawable.valriria_mute),
	download(R.drawable.valriria_download);

	/** the ending-card buttons by action index: download, web, phone, fb, line */
	private static final int[] ACTIONS = {R.drawable.valriria_download, R.drawable.valriria_web,
			R.drawable.valriria_phone, R.drawable.valriria_fb, R.drawable.valriria_line};

	private final int resId;

	Drawables(int resId) {
		this.resId = resId;
	}

	public Drawable getDrawable(Context context) {
		return context.getResources().getDrawable(resId, null);
	}

	/**
	 * index must lie in 0..4, in the order download, web, phone, fb, line; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Drawable getIndexedDrawable(Context context, int index) {
		return context.getResources().getDrawable(ACTIONS[index], null);
	}
}

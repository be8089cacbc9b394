package com.valriria.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import java.io.File;
import java.util.UUID;

public class Util {

	public static void logException(Throwable e) {
		Log.e("Valriria", "error in ad view", e);
	}

	/**
	 * The file in the cache dir that holds the download of url; the name is derived from the
	 * whole url, so each url has its own file.
	 */
	public static String getCachePath(Context context, String url) {
		// The same url always maps to the same name-based UUID. The bytes use the platform default
		// charset.
		return new File(context.getCacheDir(), UUID.nameUUIDFromBytes(url.getBytes()).toString()).getAbsolutePath();
	}

	/**
	 * The height the status bar takes from the top of the activity's window.
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame. It is 0 when nothing covers the window's top.
		return frame.top;
	}

	public static int scale(int value, int num, int den) {
		// Multiplies before dividing: scale(5, 3, 2) = 15 / 2 = 7. A large value * num can
		// overflow int, and den 0 throws ArithmeticException.
		return value * num / den;
	}
}

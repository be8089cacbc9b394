package com.valriria.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valriria.util.Util;
import com.valriria.util.VideoInfo;
import com.valriria.util.list.CustomViewListener;

/**
 * Shows the downloaded image of a ".gif" url in the image band; taps go to getContentView().
 */
public class GIFView extends FrameLayout {
	private final ImageView contentView;

	/**
	 * @param gifOption 0 shows the whole image centred, otherwise it fills the view and is cropped
	 */
	public GIFView(Context context, CustomViewListener listener, int gifOption) {
		super(context);
		contentView = new ImageView(context);
		// Only 0 keeps the whole image visible; any other value, negative included, crops.
		contentView.setScaleType(gifOption == 0 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
		// MATCH_PARENT makes the scale type act on the whole band.
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Shows the cached file of url; the view stays empty while that file is absent. */
	public void loadGif(String url, VideoInfo videoInfo) {
		// decodeFile returns null for a missing or undecodable file, which clears the image
		// instead of throwing. It decodes at full resolution on the calling thread.
		contentView.setImageBitmap(BitmapFactory.decodeFile(Util.getCachePath(getContext(), url)));
	}

	/**
	 * Callers attach tap handling here because the ImageView fills the frame.
	 */
	public ImageView getContentView() {
		return contentView;
	}
}

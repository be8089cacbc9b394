package com.valriria.util;

/**
 * What a video ad shows and offers, handed in by the caller of ExpandVideoView.
 */
public class VideoInfo {
	public String videoUrl;
	/** the image below the video; a ".gif" url is shown by GIFView */
	public String imageUrl;
	public boolean soundEnabled;
	public boolean skipEndingCard;
	/** the ending-card actions by index: download, web, phone, fb, line */
	public boolean[] enabledActions = new boolean[5];
	/** how GIFView fits the image in its band: 0 whole image centred, otherwise filled and cropped */
	public int gifOption;
}

package com.valriria.util.list;

import android.media.MediaPlayer;
import android.view.ViewGroup;

/**
 * Handed in by the caller of the ad views, which tell it what the user did.
 */
public interface CustomViewListener {
	/** the view closes; position is where the video stood, in ms */
	void exitFullScreen(int position);

	/** puts the ad logo into parent; fullSize when parent is the whole ad view */
	void setLogo(ViewGroup parent, boolean fullSize);

	/** the video failed; returns whether the error was handled */
	boolean videoError(MediaPlayer mediaPlayer, int what, int extra);

	/** an ending-card action ran: 0 download, 1 web, 2 phone, 3 fb, 4 line */
	void endingCardAction(int index);
}

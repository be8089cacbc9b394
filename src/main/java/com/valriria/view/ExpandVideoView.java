/*
 * Builds a video player panel in code: a vertical column holding the video area, a 3-pixel red
 * progress bar and, for inline full-width use, an image or GIF area, plus a close button, a sound
 * toggle, a countdown label and optional ending cards of action buttons. Playback starts muted
 * once the player is prepared, optionally after seeking to a saved position. A runnable reposted
 * every 300 ms on uiHandler then drives the progress bar, volume and countdown. The shared
 * videoInfo object supplies the source, flags and enabled actions and records the sound setting.
 * Ending-card actions, errors and exits are forwarded to the CustomViewListener, and callers
 * control playback through pause, resume and release.
 */
package com.valriria.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.valriria.util.Util;
import com.valriria.util.VideoInfo;
import com.valriria.util.enums.ValririaParams;
import com.valriria.util.enums.Colors;
import com.valriria.util.enums.Drawables;
import com.valriria.util.list.CustomViewListener;

import java.io.File;

public class ExpandVideoView extends RelativeLayout {

	StretchVideoView videoView;
	ImageView soundButton;
	TextView countdownText;
	FrameLayout overlay;
	LinearLayout containerLayout;
	ProgressBar progressBar;
	LinearLayout endingCard;
	/**
	 * Drives progressUpdater; like endingHandler it binds to the looper of the thread that
	 * constructs the view.
	 */
	Handler uiHandler = new Handler();
	/**
	 * Captured in onPrepared and null until then, so each use is null-checked or wrapped in a try.
	 */
	MediaPlayer mediaPlayer;
	Context context;
	int counter = 0;
	/**
	 * Tag values stored on soundButton: 0 when muted, 1 when sound is on.
	 */
	int muteTag = 0;
	int soundTag = 1;
	VideoInfo videoInfo;
	int size;
	CustomViewListener listener;
	float width;
	float height;
	/**
	 * Fixed 640x360 proportion used by getVideoHeight, not the clip's real size.
	 */
	int videoWidth = 640;
	int videoHeight = 360;
	/**
	 * Stays empty until updateCountdown decodes it; the empty check is what triggers that single
	 * decode.
	 */
	String countdownLabel  = "";
	/**
	 * Used only for hiding the ending card, so its pending hide can be cancelled without touching
	 * the progress loop.
	 */
	Handler endingHandler = new Handler();
	boolean startedFromCustomView = false;
	/**
	 * Layout flags: the inline constructor keeps these defaults except isFullWidth, while the
	 * other constructor sets them all and clears isInline.
	 */
	boolean isCentered = true;
	boolean isInline = true;
	boolean isFullWidth = true;
	boolean isFloating = true;
	/**
	 * Start position in milliseconds for the player; zero plays from the start, and only the
	 * non-inline constructor sets it.
	 */
	int seekPosition;

	public int getSeekPosition() {
		return seekPosition;
	}

	/**
	 * Creates an inline view.
	 */
	public ExpandVideoView(Context context, boolean isInline, VideoInfo videoInfo, int size, float width, float height, CustomViewListener listener, boolean startedFromCustomView) {
		super(context);
		this.context = context;
		this.videoInfo = videoInfo;
		this.size = size;
		this.listener = listener;
		this.width = width;
		this.height = height;
		// The inline constructor copies its isInline argument into isFullWidth; the isInline field
		// keeps its true default.
		this.isFullWidth = isInline;
		this.startedFromCustomView = startedFromCustomView;
		// initLayout reads every field set above, so it has to run last.
		initLayout();
	}

	/**
	 * Creates a view that is not inline.
	 */
	public ExpandVideoView(Context context, VideoInfo videoInfo, int size, float width, float height, boolean isFullWidth, int seekPosition, boolean isCentered, Boolean isFloating, CustomViewListener listener) {
		super(context);
		this.context = context;
		this.videoInfo = videoInfo;
		this.size = size;
		this.listener = listener;
		this.width = width;
		this.height = height;
		this.seekPosition = seekPosition;
		this.isCentered = isCentered;
		// Auto-unboxed here, so a null isFloating throws.
		this.isFloating = isFloating;
		this.isFullWidth = isFullWidth;
		isInline = false;
		initLayout();
	}

	private void initLayout() {
		//to prevent those unexpected touch event
		setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
			}
		});
		containerLayout = new LinearLayout(context);
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		// attachView matches the parent's exact class and this view is a RelativeLayout subclass,
		// so containerLayout keeps the params addView gave it, which the
		// RelativeLayout.LayoutParams casts below rely on.
		attachView(containerLayout, this, "id_layout", true, false);
		RelativeLayout adll = new RelativeLayout(context);
		attachView(adll, containerLayout, "id_adll", true, false);
		// Sizes the video host from getVideoHeight, e.g. full width at width 1080 gives 607
		// pixels.
		adll.getLayoutParams().height = getVideoHeight();
		// Tapping the video area shows the ending card, or fires the first enabled action when
		// there is no card.
		adll.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				try {
					showEndingCard();
				} catch (Exception e) {
					Util.logException(e);
				}						
			}
		});
		/*add black layout when is inline*/
		if (isInline) {
			// Two bands of getTopOffset height: the first stays at the top by default and the
			// second is pinned to the bottom, framing the centered column.
			for (int i = 0; i < 2; i++) {
				View v = new View(context);
				this.addView(v);
				v.getLayoutParams().width = (int) width;
				v.getLayoutParams().height = getTopOffset();
				v.setBackgroundColor(Colors.cpmBg.getColor());
				if (i==1) {
					//set the second view layout to bottom 
					((RelativeLayout.LayoutParams) v.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);	
				}				
			}
		}
		/*video*/
		setupVideoLayout(adll);
		/*progressBar*/
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		attachView(progressBar, containerLayout, "id_progress", true, false);
		// These 3 pixels are the 3 that getVideoHeight subtracts when not full width.
		progressBar.getLayoutParams().height = 3;
		// MULTIPLY tints the stock drawable red; progress runs 0 to 100 as a percentage of the
		// clip.
		progressBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		/*image*/
		if (isInline && isFullWidth) addImageLayout();
		/*closeButton*/
		if (isInline || !isFullWidth) {
			ImageView closeButton = new ImageView(context);
			this.addView(closeButton);
			closeButton.setImageDrawable(Drawables.delete.getDrawable(getContext()));

			//when not inline and full width, the closeButton stays at top left. 
			if (!isFullWidth || isInline) ((LayoutParams) closeButton.getLayoutParams()).addRule(ALIGN_PARENT_RIGHT);
			// Shrinks size by 20 percent, e.g. 100 becomes 80 with 13-pixel margins (80/6); the
			// sound button and ending cards were built earlier, so they keep the unshrunk size.
			size = (int) (size * 0.8);
			closeButton.getLayoutParams().width = size;
			closeButton.getLayoutParams().height = size;
			((LayoutParams) closeButton.getLayoutParams()).topMargin = size/6;
			if (isFullWidth && !isInline) {
				((LayoutParams) closeButton.getLayoutParams()).leftMargin = size/6;
			} else {
				((LayoutParams) closeButton.getLayoutParams()).rightMargin = size/6;

			}
			closeButton.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					try {
						// videoView reads the position from the same player, so it is read
						// before the player is released.
						int position = videoView.getCurrentPosition();
						if (mediaPlayer != null) mediaPlayer.release();
						listener.exitFullScreen(position);
					} catch (Exception e) {
						Util.logException(e);
					}
				}
			});	
		}
		// Inline: the column is centered between the black bands; non-inline and not centered:
		// pinned to the bottom; otherwise it stays at the top.
		if (isInline) {
			((LayoutParams) containerLayout.getLayoutParams()).addRule(CENTER_IN_PARENT);
		} else {
			//is fixed, deploy layout
			if (!isCentered) {
				((LayoutParams) containerLayout.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
			} 
		}
	}

	/**
	 * Fills the host el with a FrameLayout for the video and black overlay, the sound button,
	 * countdown label and optional ending card, then starts loading the video; the player itself
	 * is configured later in preparedListener.
	 */
	private void setupVideoLayout(ViewGroup el) {		
		FrameLayout videoLayout = new FrameLayout(context);
		el.addView(videoLayout);
		/*soundButton*/
		soundButton = new ImageView(context);

		// In the centered full-width and inline full-width cases the sound button goes straight
		// into el and this whole view goes to setLogo with true; otherwise a vertical column holds
		// it, or a half-size blank image in the non-centered full-width case, and that column goes
		// to setLogo with false.
		if (!isInline) {
			if (!isFullWidth) {
				LinearLayout logoLayout = new LinearLayout(context);
				logoLayout.setOrientation(LinearLayout.VERTICAL);
				logoLayout.addView(soundButton, size, size);
				listener.setLogo(logoLayout, false);
				el.addView(logoLayout);
			} else {
				if (isCentered) {
					el.addView(soundButton, size, size);
					listener.setLogo(this, true);
				} else {
					LinearLayout logoLayout = new LinearLayout(context);
					logoLayout.setOrientation(LinearLayout.VERTICAL);
					logoLayout.addView(new ImageView(context),size/2, size/2);
					listener.setLogo(logoLayout, false);
					addView(logoLayout);
					el.addView(soundButton, size, size);
				}
			}
		} else  {			
			if (isInline) {
				if (isFullWidth) {
					el.addView(soundButton, size, size);
					listener.setLogo(this, true);
				} else {
					LinearLayout logoLayout = new LinearLayout(context);
					logoLayout.setOrientation(LinearLayout.VERTICAL);
					logoLayout.addView(soundButton, size, size);
					listener.setLogo(logoLayout, false);
					el.addView(logoLayout);
				}
			}
		}
		soundButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Toggling changes only the icon, tag and videoInfo.soundEnabled; the player's
				// volume follows on the next progressUpdater tick.
				if (videoInfo.soundEnabled) {
					setSoundEnabled(false);
				} else {
					setSoundEnabled(true);
				}
			}
		});
		//call setSoundEnabled to initialize
		setSoundEnabled(videoInfo.soundEnabled);

		//count down label
		countdownText = new TextView(context);
		countdownText.setShadowLayer(1, 1, 1, Color.GRAY);		
		countdownText.setTextColor(Color.WHITE);
		// el is a RelativeLayout, so the bottom rule that follows pins the countdown to the video
		// area's bottom edge.
		el.addView(countdownText);
		((LayoutParams) countdownText.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);		

		//ending card
		if (!videoInfo.skipEndingCard) addEndingCard(el);

		/*video view*/
		videoView = new StretchVideoView(context);
		// Forces the video to width by getVideoHeight so it fills the host.
		videoView.setDimensions((int)width, getVideoHeight());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		videoLayout.addView(videoView, params);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				try {
					// Read before release, as in the close button, so completion exits with the
					// final position.
					int position = videoView.getCurrentPosition();
					if (mediaPlayer != null) mediaPlayer.release();
					listener.exitFullScreen(position);
				} catch (Exception e) {
					Util.logException(e);
				}

			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {			
			@Override
			public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
				try {
					// Returning true marks the error handled, so MediaPlayer does not go on to
					// call the completion listener; true is also returned if the listener throws.
					return listener.videoError(mediaPlayer, what, extra);
				} catch (Exception e) {
					Util.logException(e);
					return true;
				} 				
			}
		});
		// Black cover over the video until the first progressUpdater tick hides it; pause shows it
		// again.
		overlay = new FrameLayout(context);
		overlay.setBackgroundColor(Color.BLACK);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		videoLayout.addView(overlay, params);
		overlay.getLayoutParams().height = getVideoHeight();

		String videoUrl = videoInfo.videoUrl;	
		File videoFile = new File(Util.getCachePath(context, videoUrl));
		// Plays the cached copy when a file exists at the cache path for this URL, otherwise
		// streams the URL itself.
		Uri videoUri	 = Uri.parse(videoFile.exists() ? Util.getCachePath(context, videoUrl) : videoUrl);
		videoView.setVideoURI(videoUri);
		videoView.requestFocus();		
		// No playback controls are shown.
		videoView.setMediaController(null);
		videoView.setDrawingCacheEnabled(true);
		// Preparation is asynchronous, so a listener set after setVideoURI still receives
		// onPrepared.
		videoView.setOnPreparedListener(preparedListener);

	}

	/**
	 * Adds the area below the progress bar, getImageHeight tall (e.g. 1.5 × 1080 − 607 = 1013),
	 * showing a GIFView for .gif URLs or the cached bitmap otherwise; tapping either opens the
	 * ending card.
	 */
	private void addImageLayout() {
		RelativeLayout imageLayout = new RelativeLayout(context);
		attachView(imageLayout, containerLayout, "id_imgll", true, false);
		int imageHeight = getImageHeight();
		imageLayout.getLayoutParams().height = imageHeight;
	
		// The suffix test is case sensitive.
		if (videoInfo.imageUrl.endsWith(".gif")) {
			imageLayout.setBackgroundColor(Color.LTGRAY);
			GIFView gifView = new GIFView(context, listener, videoInfo.gifOption);
			imageLayout.addView(gifView);
			gifView.loadGif(videoInfo.imageUrl, videoInfo);
			gifView.getLayoutParams().width = (int) width;
			gifView.getLayoutParams().height = getImageHeight();
			gifView.getContentView().setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						showEndingCard();
					} catch (Exception e) {
						Util.logException(e);
					}					
				}
			});			
		} else {
			ImageView image = new ImageView(context);
			attachView(image, imageLayout, "id_img", true, false);
			image.setBackgroundColor(Color.alpha(0));
			// Reads only the cache path; if nothing decodes there, decodeFile returns null and the
			// image stays empty.
			image.setImageBitmap(BitmapFactory.decodeFile(Util.getCachePath(context, videoInfo.imageUrl)));
			image.getLayoutParams().height = getImageHeight();
			image.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						showEndingCard();
					} catch (Exception e) {
						Util.logException(e);
					}					
				}
			});

		}		
		//ending card
		if (!videoInfo.skipEndingCard) addEndingCard(imageLayout);
	}

	/**
	 * Builds a card of five action buttons hidden until showEndingCard; each call replaces the
	 * endingCard field, so when both the video and image areas get a card the field points at the
	 * image one.
	 */
	private void addEndingCard(ViewGroup el) {	
		// Label order fixes the index passed to getIndexedDrawable and endingCardAction and read
		// from videoInfo.enabledActions, so that array needs at least five entries.
		String[] labels = new String[]{"download", "web", "phone", "fb", "line"};

		endingCard = new LinearLayout(context);
		endingCard.setBackgroundColor(Colors.endingCardBg.getColor());

		// Inline full width: a horizontal strip along the bottom, 1.3 × size tall (130 for size
		// 100); otherwise a vertical column on the right, 1.3 × size wide.
		if (isInline && isFullWidth) {
			attachView(endingCard, el, "id_endingCard", true, false);
			endingCard.setGravity(Gravity.CENTER_VERTICAL);
			((LayoutParams) endingCard.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
			int h = (int) (size * 1.3);
			endingCard.getLayoutParams().height = h;
		} else {
			endingCard.setOrientation(LinearLayout.VERTICAL);
			endingCard.setGravity(Gravity.CENTER_HORIZONTAL);
			attachView(endingCard, el, "id_endingCard", false, true);
			((LayoutParams) endingCard.getLayoutParams()).addRule(ALIGN_PARENT_RIGHT);
			int w = (int) (size * 1.3);
			endingCard.getLayoutParams().width = w;
		}				
		endingCard.setVisibility(View.GONE);
		for (int i = 0; i < labels.length; i++) {
			RelativeLayout buttonLayout = new RelativeLayout(context);
			endingCard.addView(buttonLayout);
			((LinearLayout.LayoutParams) buttonLayout.getLayoutParams()).weight= 1;

			ImageView actionButton = new ImageView(context);
			attachView(actionButton, buttonLayout, "id_" + labels[i] + "2", false, false);
			((RelativeLayout.LayoutParams) actionButton.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
			actionButton.setImageDrawable(Drawables.download.getIndexedDrawable(getContext(), i));
			actionButton.getLayoutParams().width = size;
			actionButton.getLayoutParams().height = size;
			// A disabled action hides its whole cell, so the equal weights spread the remaining
			// buttons evenly.
			if (videoInfo.enabledActions[i]) {
				buttonLayout.setVisibility(View.VISIBLE);
			} else {
				buttonLayout.setVisibility(View.GONE);
			}
			final int index = i;
			actionButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						listener.endingCardAction(index);
					} catch (Exception e) {
						Util.logException(e);
					}					
				}
			});
		}
		// Tapping the card's background hides it.
		endingCard.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				endingCard.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * Keeps icon, tag and videoInfo.soundEnabled in step, writing into the shared videoInfo rather
	 * than a field of this view.
	 */
	private void setSoundEnabled(boolean enabled) {
		if (enabled) {
			soundButton.setImageDrawable(Drawables.sound.getDrawable(getContext()));
			soundButton.setTag(soundTag);
			videoInfo.soundEnabled = true;
		} else {
			soundButton.setImageDrawable(Drawables.mute.getDrawable(getContext()));
			soundButton.setTag(muteTag);
			videoInfo.soundEnabled = false;
		}
	}

	/**
	 * Without a card it fires only the first enabled action, e.g. enabledActions {false, true,
	 * true, …} fires index 1 once; with a card it shows it only if at least one action is enabled.
	 */
	final void showEndingCard() {
		if (videoInfo.skipEndingCard || endingCard == null) {
			boolean hasFired = false;
			for (int i = 0; i < videoInfo.enabledActions.length; i++) {
				if (!hasFired && videoInfo.enabledActions[i]) {
					hasFired = true;
					listener.endingCardAction(i);
				}
			}
		} else {
			int num = 0;
			for (int i = 0; i < videoInfo.enabledActions.length; i++) {
				if (videoInfo.enabledActions[i]) num ++;
			}
			if (num > 0) {
				endingCard.setVisibility(View.VISIBLE);	
				// Cancels any earlier hide so repeated taps restart the 3-second window.
				endingHandler.removeCallbacks(hideEndingCardTask);
				//delay to hide the list, only while playing
				if (videoView.isPlaying()) endingHandler.postDelayed(hideEndingCardTask, 3000);
			}
		}		
	}


	/**
	 * Posted only on endingHandler, by showEndingCard.
	 */
	Runnable hideEndingCardTask = new Runnable() {
		@Override
		public void run() {
			endingCard.setVisibility(View.GONE);
		}
	};

	/**
	 * Full width: 360/640 of the width, e.g. 1080 gives 607; otherwise the given height minus the
	 * 3-pixel progress bar, and minus the status bar as well when not floating.
	 */
	private int getVideoHeight() {
		int h = 0;
		if (isFullWidth) {			
			//video height
			h = (int) ((float) videoHeight / videoWidth * width);
		} else {			
			/*adBanner height*/
			h = (int) height - 3 ;									
			// Casts context to Activity, so any other Context throws here.
			if (!isFloating) h -= Util.getStatusBarHeight((Activity) context);
		}
		return h;
	}

	/**
	 * In full width the column is 1.5 × width tall and the image takes what the video leaves; zero
	 * when not full width.
	 */
	private int getImageHeight() {
		int h = 0;
		if (isFullWidth){
			 h = (int) (1.5f * width) - getVideoHeight();
		}
		return h;
	}

	/**
	 * Splits the space left above and below a 1.5 × width column, e.g. height 1920 and width 1080
	 * give (1920 − 1620)/2 = 150; a column taller than height gives a negative value.
	 */
	private int getTopOffset() {
		int w = 0;
		if (isFullWidth){
			w = (int) (1.5f * width);
			int h = (int) ((height - w)/2);
			return h;
		}
		return 0;
	}

	/**
	 * Stores and mutes the player, then starts playback and the progress loop either at once or,
	 * with a seek position, only after the seek completes so playback begins at that point.
	 */
	MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(final MediaPlayer mp) {
			mediaPlayer = mp;
			//prevent video sound
			mp.setVolume(0, 0);
			if (seekPosition > 0) {
				try {
					videoView.seekTo(seekPosition);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
					@Override
					public void onSeekComplete(MediaPlayer mp) {
						videoView.start();
						uiHandler.post(progressUpdater);
					}
				});
				
			} else {	
				videoView.start();
				uiHandler.post(progressUpdater);
			}
			
		}
	};

	/**
	 * Runs every 300 ms on uiHandler while playing; pause and release stop it.
	 */
	Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			// Clearing pending copies first keeps a single chain even when resume or onPrepared
			// posts again.
			uiHandler.removeCallbacks(progressUpdater);
			try {
				// Percentage played, e.g. 15000 ms of 60000 gives 25; a zero duration throws,
				// which the outer catch logs, and the loop is not reposted.
				progressBar.setProgress(100*videoView.getCurrentPosition()/videoView.getDuration());
				overlay.setVisibility(View.GONE);
				// Volume is reapplied from videoInfo.soundEnabled on each tick, which is how the
				// sound button takes effect.
				if (videoInfo.soundEnabled) {
					try {
						mediaPlayer.setVolume(1f, 1f);
					} catch (Exception e) {
						//the player may already be released
						uiHandler.removeCallbacks(this);
					}
				} else {
					try {
						mediaPlayer.setVolume(0, 0);
					} catch (Exception e) {
						uiHandler.removeCallbacks(this);
					}
				}
				updateCountdown();
				
				uiHandler.postDelayed(this, 300);
			} catch (Exception e) {
				Util.logException(e);
			}
		}
	};

	/**
	 * decode the label and show the remaining seconds
	 */
	final void updateCountdown() {
		try {
			// Remaining seconds round up, e.g. 12300 ms left gives 13.
			double d = (double)(videoView.getDuration()-videoView.getCurrentPosition()) / 1000;			
			int t = (int) Math.ceil(d);

			if (countdownLabel.equals("")) {
				// Decoded once and cached in countdownLabel.
				byte[] data = Base64.decode(ValririaParams.reciprocal.getValue(), Base64.DEFAULT);		
				countdownLabel = new String(data);
			}
			// The number is inserted after the label's first two characters; a shorter label
			// throws and is logged.
			String countdown = countdownLabel.substring(0, 2) + " "+ t + " " + countdownLabel.substring(2);	
			countdownText.setText(countdown);	
		} catch (Exception e) {
			Util.logException(e);
		}
	}

	/**
	 * Adds view to toView, tags it with id and picks LayoutParams by toView's exact class, the two
	 * flags choosing MATCH_PARENT or WRAP_CONTENT per axis; a FrameLayout parent gets WRAP_CONTENT
	 * both ways, and any other parent, subclasses included, keeps what addView assigned.
	 */
	private void attachView(View view, View toView, String id, boolean isFullParent_W, boolean isFullParent_H) {
		((ViewGroup) toView).addView(view);
		view.setTag(id);
		if (toView.getClass().equals(RelativeLayout.class)) {
			if (!isFullParent_W && !isFullParent_H) {
				view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			} else if (!isFullParent_W && isFullParent_H) {
				view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			} else if (isFullParent_W && !isFullParent_H) {
				view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			} else if (isFullParent_W && isFullParent_H) {
				view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			}
		} else if (toView.getClass().equals(LinearLayout.class)) {
			if (!isFullParent_W && !isFullParent_H) {
				view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			} else if (!isFullParent_W && isFullParent_H) {
				view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			} else if (isFullParent_W && !isFullParent_H) {
				view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			} else if (isFullParent_W && isFullParent_H) {
				view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
		} else if (view.getParent().getClass().equals(FrameLayout.class)) {
			view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * A VideoView whose measured size is pinned to the setDimensions values, so the frame fills
	 * that box whatever the clip's proportions; with either value zero it measures as a plain
	 * VideoView.
	 */
	class StretchVideoView extends VideoView {

		private int measuredHeight = 0;
		private int measuredWidth = 0;

		public StretchVideoView(Context context) {
			super(context);
		}

		public StretchVideoView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public void setDimensions(int w, int h) {
			this.measuredHeight = h;
			this.measuredWidth = w;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			if (measuredWidth != 0 && measuredHeight != 0) {
				setMeasuredDimension(measuredWidth, measuredHeight);
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	/**
	 * Acts only while playing: stops the loop and covers the frame with the overlay.
	 */
	public void pause() {
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
			uiHandler.removeCallbacks(progressUpdater);
			overlay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts even when not paused; removing before posting keeps a single progress loop.
	 */
	public void resume() {
		if (videoView != null) {
			videoView.start();
			uiHandler.removeCallbacks(progressUpdater);
			uiHandler.post(progressUpdater);
		}
	}

	/**
	 * Stops the loop first so no tick touches the player after stopPlayback and release.
	 */
	public void release() {
		if (videoView != null) {
			uiHandler.removeCallbacks(progressUpdater);
			videoView.pause();
			videoView.stopPlayback();
		}
		
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}
}

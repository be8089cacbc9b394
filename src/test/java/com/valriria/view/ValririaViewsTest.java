/*
 * Tests the video ad view and helper views: layout heights derived from the size arguments, cover
 * images read from the util cache path, ending-card actions sent to the listener, the sound
 * toggle, playback progress and pause overlay, a logo image, double-tap tracking in a help web
 * view, and a JavaScript result callback. The listener records calls into calls, so tests check
 * the order and arguments of setLogo, exit and action callbacks.
 */
package com.valriria.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import com.valriria.util.*;
import acr.browser.lightning.R;
import com.valriria.util.list.CustomViewListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.FileOutputStream;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ValririaViewsTest {
	final Context ctx = RuntimeEnvironment.getApplication();
	final List<String> calls = new ArrayList<>();
	/**
	 * Records exit, logo and action calls as strings in order; videoError always returns true.
	 */
	final CustomViewListener listener = new CustomViewListener() {
		public void exitFullScreen(int p) { calls.add("exit" + p); }
		public void setLogo(ViewGroup g, boolean full) { calls.add("logo" + full); }
		public boolean videoError(MediaPlayer m, int w, int e) { return true; }
		public void endingCardAction(int i) { calls.add("action" + i); }
	};

	/**
	 * Copies the given flags into the first slots of enabledActions; the rest keep their defaults.
	 */
	VideoInfo info(boolean... actions) {
		VideoInfo vi = new VideoInfo();
		vi.videoUrl = "http://ad/v.mp4";
		vi.imageUrl = "http://ad/i.png";
		for (int i = 0; i < actions.length; i++) vi.enabledActions[i] = actions[i];
		return vi;
	}

	/**
	 * Writes a PNG w pixels wide and 5 high to the cache file the view looks up for this URL, so
	 * the image comes from disk.
	 */
	void cache(String url, int w) throws Exception {
		try (FileOutputStream out = new FileOutputStream(Util.getCachePath(ctx, url))) {
			Bitmap.createBitmap(w, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	ExpandVideoView banner(VideoInfo vi) {
		// The constructor most tests use; the banner and fixed tests vary only its boolean
		// arguments.
		return new ExpandVideoView(ctx, vi, 60, 640, 200, false, 0, true, true, listener);
	}

	int h(ExpandVideoView v, String tag) {
		return v.findViewWithTag(tag).getLayoutParams().height;
	}

	int resOf(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	@Test
	public void inlineFullWidthLayout() throws Exception {
		VideoInfo vi = info(true);
		cache(vi.imageUrl, 7);
		ExpandVideoView v = new ExpandVideoView(ctx, true, vi, 60, 640, 1200, listener, false);
		// For a width of 640 this layout gives an ad area of 360, a progress bar of 3 and an image
		// band of 600.
		assertEquals(360, h(v, "id_adll"));
		assertEquals(3, h(v, "id_progress"));
		assertEquals(600, h(v, "id_imgll"));
		// The image band shows the cached bitmap, whose width is 7.
		assertEquals(7, ((BitmapDrawable) ((ImageView) v.findViewWithTag("id_img")).getDrawable()).getBitmap().getWidth());
		assertEquals(120, v.getChildAt(1).getLayoutParams().height);
		ImageView close = (ImageView) v.getChildAt(3);
		assertEquals(48, close.getLayoutParams().width);
		// setLogo was called once with true; clicking the 48-wide close button reports exit0.
		assertEquals("[logotrue]", calls.toString());
		close.performClick();
		assertEquals("exit0", calls.get(1));
	}

	@Test
	public void bannerAndFixedLayouts() {
		ExpandVideoView b = banner(info());
		// The banner has an ad area 197 high, no image band, and an ImageView as its last child.
		assertEquals(197, h(b, "id_adll"));
		assertNull(b.findViewWithTag("id_imgll"));
		assertTrue(b.getChildAt(b.getChildCount() - 1) instanceof ImageView);
		assertEquals(78, b.endingCard.getLayoutParams().width);
		ExpandVideoView fixed = new ExpandVideoView(ctx, info(), 60, 640, 200, true, 0, false, true, listener);
		assertEquals(360, h(fixed, "id_adll"));
		// Fixed mode has two children and aligns its container to the bottom of the parent.
		assertEquals(2, fixed.getChildCount());
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) fixed.containerLayout.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals(197, h(new ExpandVideoView(ctx, false, info(), 60, 640, 200, listener, false), "id_adll"));
		// Each of the three views calls setLogo(false) once.
		assertEquals("[logofalse, logofalse, logofalse]", calls.toString());
	}

	@Test
	public void gifImageBand() throws Exception {
		VideoInfo vi = info(true);
		// A .gif URL makes the image band hold a GIFView showing the cached 9-wide bitmap; tapping
		// it shows the ending card.
		cache(vi.imageUrl = "http://ad/a.gif", 9);
		ExpandVideoView v = new ExpandVideoView(ctx, true, vi, 60, 640, 960, listener, false);
		GIFView gif = (GIFView) ((ViewGroup) v.findViewWithTag("id_imgll")).getChildAt(0);
		assertEquals(9, ((BitmapDrawable) gif.getContentView().getDrawable()).getBitmap().getWidth());
		gif.getContentView().performClick();
		assertEquals(View.VISIBLE, v.endingCard.getVisibility());
	}

	@Test
	public void soundButtonToggles() {
		VideoInfo vi = info();
		ExpandVideoView v = banner(vi);
		// The view starts muted; each click flips vi.soundEnabled and switches the icon.
		assertEquals(R.drawable.valriria_mute, resOf(v.soundButton.getDrawable()));
		v.soundButton.performClick();
		assertTrue(vi.soundEnabled);
		assertEquals(R.drawable.valriria_sound, resOf(v.soundButton.getDrawable()));
		v.soundButton.performClick();
		assertFalse(vi.soundEnabled);
	}

	@Test
	public void tapShowsEnabledActions() {
		// Only buttons for enabled actions, here indexes 1 and 3, are visible among the first five
		// children; clicking "id_fb2" reports action 3.
		ExpandVideoView v = banner(info(false, true, false, true));
		v.findViewWithTag("id_adll").performClick();
		assertEquals(View.VISIBLE, v.endingCard.getVisibility());
		for (int i = 0; i < 5; i++)
			assertEquals(i == 1 || i == 3 ? View.VISIBLE : View.GONE, v.endingCard.getChildAt(i).getVisibility());
		v.endingCard.findViewWithTag("id_fb2").performClick();
		assertEquals("action3", calls.get(1));
	}

	@Test
	public void skippedCardFiresFirstAction() {
		VideoInfo vi = info(false, false, true, true);
		// With skipEndingCard set, a tap fires the first enabled action, index 2, at once; with no
		// action enabled, a tap leaves the card hidden.
		vi.skipEndingCard = true;
		ExpandVideoView v = banner(vi);
		v.findViewWithTag("id_adll").performClick();
		assertEquals("[logofalse, action2]", calls.toString());
		v = banner(info());
		v.findViewWithTag("id_adll").performClick();
		assertEquals(View.GONE, v.endingCard.getVisibility());
	}

	@Test
	public void playback() {
		ExpandVideoView v = banner(info());
		// 2460 is 20% of 12300, matching progress 20; 9840 ms remain, shown as "in 10 s".
		shadowOf(v.videoView).setDuration(12300);
		v.videoView.seekTo(2460);
		v.resume();
		ShadowLooper.idleMainLooper();
		assertEquals(20, v.progressBar.getProgress());
		assertEquals(View.GONE, v.overlay.getVisibility());
		assertEquals("in 10 s", v.countdownText.getText().toString());
		// Pausing shows the overlay, and release leaves the video stopped.
		v.pause();
		assertEquals(View.VISIBLE, v.overlay.getVisibility());
		v.release();
		assertEquals(ShadowVideoView.STOP, shadowOf(v.videoView).getCurrentVideoState());
	}

	@Test
	public void logoImage() {
		FrameLayout parent = new FrameLayout(ctx);
		LogoImage logo = new LogoImage(ctx, 42);
		parent.addView(logo);
		parent.addView(new View(ctx));
		// Making the logo visible moves it above the later sibling, to index 1; it measures 42 by
		// 46 with alpha 64.
		logo.setVisibility(View.VISIBLE);
		assertSame(logo, parent.getChildAt(1));
		logo.measure(0, 0);
		assertEquals(42, logo.getMeasuredWidth());
		assertEquals(46, logo.getMeasuredHeight());
		assertEquals(64, logo.getDrawable().getAlpha());
	}

	/**
	 * Builds a touch at (10, 10) with both down time and event time t.
	 */
	boolean touch(HelpWebView w, long t, int action) {
		return w.onTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
	}

	@Test
	public void helpWebViewDoubleTap() {
		HelpWebView w = new HelpWebView(ctx);
		long t = SystemClock.uptimeMillis();
		touch(w, t, MotionEvent.ACTION_DOWN);
		touch(w, t + 50, MotionEvent.ACTION_UP);
		// A single tap leaves no double tap pending; a second down within the timeout sets it, and
		// both that down and the next up are consumed.
		assertFalse(w.doubleTapPending.get());
		assertTrue(touch(w, t + 100, MotionEvent.ACTION_DOWN));
		assertTrue(w.doubleTapPending.get());
		assertTrue(touch(w, t + 150, MotionEvent.ACTION_UP));
		w.lastTapTime.addAndGet(-ViewConfiguration.getDoubleTapTimeout() - 1); // the timeout has passed
		touch(w, t + 1000, MotionEvent.ACTION_DOWN);
		// Once the timeout has passed, a new down clears the pending double tap.
		assertFalse(w.doubleTapPending.get());
	}

	@Test
	public void jsListener() {
		ValririaWebView vw = new ValririaWebView(ctx);
		JsConclusionListener l = new JsConclusionListener(vw, "cb");
		// onResult loads "javascript:" plus the callback name; onIntResult adds the value in
		// quotes, parentheses and a semicolon.
		l.onResult();
		assertEquals("javascript:cb", shadowOf(vw.innerWebView).getLastLoadedUrl());
		l.onIntResult(2);
		assertEquals("javascript:cb('2');", shadowOf(vw.innerWebView).getLastLoadedUrl());
	}
}

/*
 * An image view that shows the logo drawable at alpha 64 of 255, aligned to the end of its bounds.
 * It always measures baseSize wide and, for its height, the Util.scale result computed from
 * baseSize. Making it visible also brings it in front of its siblings.
 */
package com.valriria.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.valriria.util.Util;
import com.valriria.util.enums.Drawables;

public class LogoImage extends ImageView {
	
	int baseSize;
	int scaledSize;
	
	public LogoImage(Context context, int baseSize) {
		super(context);
		this.baseSize = baseSize;		
		scaledSize = Util.scale(baseSize, 23, 21);
		Drawable logo = Drawables.logo.getDrawable(getContext());
		logo.setAlpha(64);
		setImageDrawable(logo);
		setScaleType(ImageView.ScaleType.FIT_END);	
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) bringToFront();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The second measure uses EXACTLY specs and overrides the first, so the parent's
		// constraints do not change the final size.
		super.onMeasure(View.MeasureSpec.makeMeasureSpec(baseSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(scaledSize, View.MeasureSpec.EXACTLY));
	}
}

package com.valriria.util.enums;

import android.graphics.Color;

/**
 * Each constant is an ARGB int; endingCardBg has alpha 0x99, which is 153 of 255, about 60% opaque
 * black.
 */
public enum Colors {
	/** the bars around an inline ad */
	cpmBg(Color.BLACK),
	/** behind the ending-card buttons, see-through */
	endingCardBg(0x99000000);

	private final int color;

	Colors(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}

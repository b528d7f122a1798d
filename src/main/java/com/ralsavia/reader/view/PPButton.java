/*
 * Draws a button with a rounded, bordered background and coloured text built from three colours:
 * light gray stroke and text on a gray fill until setColors replaces them. Each constructor and
 * setColors call applyStyle, which rebuilds the background drawable and text colour from the
 * fields. setTypeface always swaps in the application's typeface for the requested style.
 */
package com.ralsavia.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.Button;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.util.BorderedShapeDrawable;

public class PPButton extends Button {

	private int strokeColor, fillColor;
	
	private int textColor;

	public PPButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.strokeColor = Color.LTGRAY;
		this.fillColor = Color.GRAY;
		this.textColor = Color.LTGRAY;
		applyStyle();
	}

	public PPButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.strokeColor = Color.LTGRAY;
		this.fillColor = Color.GRAY;
		this.textColor = Color.LTGRAY;
		applyStyle();
	}

	public PPButton(Context context) {
		super(context);
		this.strokeColor = Color.LTGRAY;
		this.fillColor = Color.GRAY;
		this.textColor = Color.LTGRAY;
		applyStyle();
	}
	
	public void setColors(int fillColor, int strokeColor, int textColor) {
		this.strokeColor = strokeColor;
		this.fillColor = fillColor;
		this.textColor = textColor;
		applyStyle();
	}

	/**
	 * A new BorderedShapeDrawable is created on every call; the eight radii are x and y pairs of 5
	 * for the four corners.
	 */
	private void applyStyle() {
		/** subpixel text rendering */
		setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		/** rounded rect for background (or selector) */
		setBackgroundDrawable(new BorderedShapeDrawable(
				new RoundRectShape(new float[] { 5, 5, 5, 5, 5, 5, 5, 5}, null, null),
				fillColor, strokeColor, 1));
		setTextColor(textColor);
	}

	/** Replaces the given typeface with the application's typeface for the style */
	@Override
	public void setTypeface(Typeface tf, int style) {
		
		// The tf argument is discarded; for example a bold request looks up
		// getTypefaceById(Typeface.BOLD).
		tf = ReaderApplication.getInstance().getTypefaceById(style);

		super.setTypeface(tf, style);
	}
}

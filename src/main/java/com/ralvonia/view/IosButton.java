/*
 * Button that, when constructed, wraps its background in a state list whose pressed state shows a
 * darkened copy if the background is a bitmap. alignBottomRight re-anchors it to the bottom right
 * of a RelativeLayout parent and keeps its size and margins.
 */
package com.ralvonia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * 模仿IOS按钮的点击特效
 */
public class IosButton extends Button {

	public IosButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Only a BitmapDrawable background left by the super constructor gets a darkened pressed
		// state in createStateDrawable; any other background is used for every state.
		this.initBackground();
	}

	private void initBackground() {
		this.setBackgroundDrawable(createStateDrawable());
	}

	public IosButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initBackground();
	}

	public IosButton(Context context) {
		super(context);
		this.initBackground();
	}

	public Drawable createPressedDrawable(Bitmap srcBitmap) {
		Bitmap dstBitmap = Bitmap.createBitmap(srcBitmap.getWidth(),
				srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix cm = new ColorMatrix();
		// Subtracts 67 from each of red, green and blue and keeps alpha, clamping channels at 0,
		// so a pixel (200, 100, 50) becomes (133, 33, 0).
		cm.set(new float[] { 1, 0, 0, 0, -67, 0, 1, 0, 0, -67, 0, 0, 1, 0, -67,
				0, 0, 0, 1, 0 });
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		Canvas canvas = new Canvas(dstBitmap);
		canvas.drawBitmap(srcBitmap, 0, 0, paint);
		Drawable pressedDrawable = new BitmapDrawable(dstBitmap);
		return pressedDrawable;
	}

	public StateListDrawable createStateDrawable() {
		StateListDrawable list = new StateListDrawable();
		Drawable normalDrawable = this.getBackground();
		Drawable pressedDrawable = normalDrawable;
		if (normalDrawable instanceof BitmapDrawable) {
			pressedDrawable = createPressedDrawable(((BitmapDrawable) normalDrawable)
					.getBitmap());
		}
		// A state list uses the first entry that matches, so pressed-and-enabled must come before
		// enabled, and the empty set comes last to cover the disabled state.
		list.addState(
				new int[] { android.R.attr.state_pressed,
						android.R.attr.state_enabled }, pressedDrawable);
		list.addState(new int[] { android.R.attr.state_enabled },
				normalDrawable);
		list.addState(new int[] {}, normalDrawable);
		return list;
	}

	public void alignBottomRight() {
		// Takes the current width and height, which are 0 before the first layout pass; the casts
		// below need RelativeLayout params and throw ClassCastException otherwise.
		android.widget.RelativeLayout.LayoutParams mParams = new android.widget.RelativeLayout.LayoutParams(
				this.getWidth(), this.getHeight());
		mParams.bottomMargin = ((android.widget.RelativeLayout.LayoutParams) this
				.getLayoutParams()).bottomMargin;
		mParams.rightMargin = ((android.widget.RelativeLayout.LayoutParams) this
				.getLayoutParams()).rightMargin;
		mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.setLayoutParams(mParams);
	}
}

/*
 * Holds the drawable resource ids for four display states (loading, no network, no data and load
 * failure), each with a default from the ui R class. Setters return the builder so calls can be
 * chained, and getters read the current ids back.
 */
package com.ralvonia.ui.window;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import com.ralvonia.ui.R;

public class UIProgressBarViewBuilder {
	
	/**
	 * Only the loading default is a drawable resource; the other three defaults are mipmap images.
	 */
	@DrawableRes
	private int      loadingDrawable  = R.drawable.ui_progress_anim_loading;
	@DrawableRes
	private int      noNetDrawable    = R.mipmap.ui_img_no_network;
	@DrawableRes
	private int      noDataDrawable   = R.mipmap.ui_img_no_data;
	/**
	 * Starts as the same image as the no-network state until setLoadFailDrawable replaces it.
	 */
	@DrawableRes
	private int      loadFailDrawable = R.mipmap.ui_img_no_network;
	
	private int      noDataTextColor;
	private Rect noDataPadding;
	private Rect noDataMargin;
	private Drawable noDataBackground;
	
	private int      loadFailTextColor;
	private Rect loadFailPadding;
	private Rect loadFailMargin;
	private Drawable loadFailBackground;
	
	public int getLoadFailDrawable() {
		return loadFailDrawable;
	}
	
	public int getLoadingDrawable() {
		return loadingDrawable;
	}
	
	public int getNoDataDrawable() {
		return noDataDrawable;
	}
	
	public int getNoNetDrawable() {
		return noNetDrawable;
	}
	
	public UIProgressBarViewBuilder setLoadFailDrawable(@DrawableRes int loadFailDrawable) {
		this.loadFailDrawable = loadFailDrawable;
		return this;
	}
	
	public UIProgressBarViewBuilder setLoadingDrawable(int loadingDrawable) {
		this.loadingDrawable = loadingDrawable;
		return this;
	}
	
	public UIProgressBarViewBuilder setNoDataDrawable(@DrawableRes int noDataDrawable) {
		this.noDataDrawable = noDataDrawable;
		return this;
	}
	
	public UIProgressBarViewBuilder setNoNetDrawable(@DrawableRes int noNetDrawable) {
		this.noNetDrawable = noNetDrawable;
		return this;
	}
	
}

/*
 * Shows a looping banner of ad images. The adapter reports the largest multiple of the item count
 * that fits in an int and maps every position back with modulo, so the gallery can move far either
 * way from its middle start. setAdItems must run first, because the adapter, the selection handler
 * and the click handler read the items and the listener that it stores. A Timer runs
 * AdGalleryScrollTask every interval; detaching cancels it, and a later attach builds a new one.
 */
package com.ralvonia.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.app.util.CommonUtility;
import com.app.util.ImageLoader;
import com.ralvonia.doctor.NewsDetailsActivity;
import com.ralvonia.doctor.R;

import java.util.Timer;

public class AdGallery extends Gallery implements View.OnTouchListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	private AdItem[] items;
	private Context context;
	private Timer timer;
	private boolean autoScroll;
	private boolean timerCancelled;

	private int intervalMillis;
	private AdBannerView.OnPageChangedListener selectionListener;
	boolean runFlag = false;
	Handler handler = new AdGalleryHandler(this);

	public AdGallery(Context context) {
		super(context);
		this.context = context;
		timer = new Timer();
	}

	public AdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		timer = new Timer();
	}

	public AdGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		timer = new Timer();
	}

	/**
	 * 设置展示的广告项、自动滚动间隔和页面切换监听
	 * */
	public void setAdItems(AdItem[] items, int interval,
			AdBannerView.OnPageChangedListener adPageChangedListener) {
		this.intervalMillis = interval;
		this.selectionListener = adPageChangedListener;
		this.items = items;
		setAdapter(new GalleryAdapter());
		setOnItemClickListener(this);
		setOnTouchListener(this);
		setOnItemSelectedListener(this);
		setSoundEffectsEnabled(false);
		/**
		 * 让gallery在中间位置
		 */
		setSelection(getCount() / 2);
		setFocusableInTouchMode(true);
	}

	class ViewHolder {
		ImageView image;
	}

	class GalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// With 3 items, Integer.MAX_VALUE / 3 = 715827882 and times 3 that is 2147483646, so
			// setSelection starts at 1073741823, which is item 0; an empty array throws
			// ArithmeticException here.
			return items.length * (Integer.MAX_VALUE / items.length);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				// Inflated with a null parent, the row has no layout params, so it gets
				// fill-width, wrap-height ones; the holder tag lets recycled rows skip
				// findViewById.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adgallery_image, null);
				convertView.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				vh = new ViewHolder();
				vh.image = (ImageView) convertView
						.findViewById(R.id.gallery_image);
				convertView.setTag(vh);
			} else
				vh = (ViewHolder) convertView.getTag();
			ImageLoader.displayImage(context,
					items[position % items.length].getImageUrl(), vh.image,
					R.drawable.icon_product_defoult);
			return convertView;
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Replaces Gallery's fling with a one-step key move, so a fling advances exactly one ad;
		// any fling that is not a rightward move of over 50 px, vertical ones included, goes to
		// the next item.
		if (isSwipeLeft(e1, e2)) {
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return true;
	}

	/**
	 * 判断当前手势是否从左至右滑动;
	 */
	private boolean isSwipeLeft(MotionEvent e1, MotionEvent e2) {
		// True when the finger ended more than 50 px right of where it started, e.g. from x 100 to
		// x 160.
		return e2.getX() > e1.getX() + 50;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	public void startAutoScroll() {
		autoScroll = true;
		// A cancelled Timer rejects new tasks with IllegalStateException, so while detached only
		// the flag is set, and onAttachedToWindow schedules the task later.
		if (!timerCancelled)
			timer.schedule(new AdGalleryScrollTask(this), intervalMillis,
					intervalMillis);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timerCancelled) {
			// A fresh Timer is needed because a cancelled one cannot be reused.
			timer = new Timer();
			timerCancelled = false;
			if (autoScroll)
				timer.schedule(new AdGalleryScrollTask(this), intervalMillis,
						intervalMillis);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		timer.cancel();
		timerCancelled = true;
		super.onDetachedFromWindow();
	}

	public void setRunFlag(boolean runFlag) {
		this.runFlag = runFlag;
	}

	public boolean hasTimer() {
		return (timer != null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Actions 1 and 3 are ACTION_UP and ACTION_CANCEL; returning false leaves the touch to
		// Gallery's own handling.
		if (1 == event.getAction() || 3 == event.getAction()) {
			setRunFlag(true);
		} else {
			setRunFlag(false);
		}
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Reports the index within the ad array, 0 to items.length - 1; the listener passed to
		// setAdItems must not be null.
		selectionListener.onPageChanged(position
				% items.length);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Counts a carousel-picture analytics event before opening the ad's link in
		// NewsDetailsActivity.
		CommonUtility.uMengEventCaculate(context, "news_carousel_picture");
		Intent intent = new Intent();
		intent.setClass(context, NewsDetailsActivity.class);
		intent.putExtra("url", items[position % items.length].getLinkUrl());
		context.startActivity(intent);
	}
}

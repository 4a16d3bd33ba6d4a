/*
 * A GridView that measures itself tall enough to show all of its rows at once and builds its own
 * UploadImageGridViewInScrollViewAdapter. The image limit comes from the maxImageNum XML
 * attribute, 4 when absent, or from the four-argument setAdapter. Every setAdapter call replaces
 * the adapter with a new one, which getAdapter then returns.
 */
package com.ralvonia.medicalinterrogation.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.adapter.UploadImageGridViewInScrollViewAdapter;

public class UploadImageGridViewInScrollView extends GridView {
	private UploadImageGridViewInScrollViewAdapter adapter;
	private final int DEFAULT_MAX_IMAGE_NUM = 4;
	private int maxImageNum;

	public UploadImageGridViewInScrollView(Context context) {
		super(context);
	}

	public UploadImageGridViewInScrollView(Context context,
										   AttributeSet attrs,
										   int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray a = context.getTheme()
				.obtainStyledAttributes(attrs,
										R.styleable.UploadImageGridViewInScrollView,
										defStyleAttr,
										0);
		maxImageNum = a.getInt(R.styleable.UploadImageGridViewInScrollView_maxImageNum,
							   DEFAULT_MAX_IMAGE_NUM);
		a.recycle();
	}

	public UploadImageGridViewInScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.gridViewStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is passed as AT_MOST with a huge bound, (1 << 29) - 1, so GridView sizes itself
		// to the total height of all rows instead of the parent's height and leaves scrolling to
		// an enclosing container.
		int maxHeight = MeasureSpec.makeMeasureSpec((1 << 29) - 1,
													MeasureSpec.AT_MOST);
		// 新的测量规则
		super.onMeasure(widthMeasureSpec, maxHeight);
	}

	@Override
	public UploadImageGridViewInScrollViewAdapter getAdapter() {
		// Null until one of the setAdapter overloads has run.
		return adapter;
	}

	public void setAdapter(Activity activity,
						   int maxImageNum,
						   int requestPick,
						   int requestPreview) {
		this.maxImageNum = maxImageNum;
		adapter = new UploadImageGridViewInScrollViewAdapter(activity,
															 this.maxImageNum,
															 requestPick,
															 requestPreview);
		super.setAdapter(adapter);
	}

	public void setAdapter(Activity activity,
						   int requestPick,
						   int requestPreview) {
		// Reuses the current limit; after the one-argument constructor with no earlier
		// four-argument call, that limit is 0.
		adapter = new UploadImageGridViewInScrollViewAdapter(activity,
															 maxImageNum,
															 requestPick,
															 requestPreview);
		super.setAdapter(adapter);
	}
}

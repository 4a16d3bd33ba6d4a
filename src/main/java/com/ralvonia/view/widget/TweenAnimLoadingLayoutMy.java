/*
 * Supplies the header view drawn by the pull-to-refresh library: a pull-down image with the main
 * label hidden and a secondary label shown only while a refresh runs. The library calls the state
 * hooks below as the user pulls, releases and waits for the refresh.
 */
package com.ralvonia.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.ralvonia.doctor.R;

public class TweenAnimLoadingLayoutMy extends LoadingLayout
{
	private AnimationDrawable animationDrawable;
	private final TextView mSubHeaderText;
	
	public TweenAnimLoadingLayoutMy(Context context, final PullToRefreshBase.Mode mode, final PullToRefreshBase.Orientation scrollDirection, TypedArray attrs)
	{
		super(context, mode, scrollDirection, attrs);

		mHeaderImage.setImageResource(R.drawable.pull_down);

		LinearLayout flInner = (LinearLayout) findViewById(R.id.fl_inner);
		// setPadding takes pixels, so this inset of 24 on the left and right changes in physical
		// size with screen density.
		flInner.setPadding(24, 0, 24, 0);
		mSubHeaderText = (TextView) flInner.findViewById(R.id.pull_to_refresh_sub_text);

		mSubHeaderText.setText("");
		// This class hides the main label here and never shows it again, so only the sub label can
		// appear.
		mHeaderText.setVisibility(View.GONE);
		mSubHeaderText.setVisibility(View.GONE);
	}

	@Override
	protected int getDefaultDrawableResId()
	{
		return R.drawable.refresh_gif1;
	}

	@Override
	protected void onLoadingDrawableSet(Drawable imageDrawable)
	{
	}

	@Override
	protected void onPullImpl(float scaleOfLayout)
	{
	}

	@Override
	protected void pullToRefreshImpl()
	{
		mHeaderImage.setVisibility(View.VISIBLE);
		
		mSubHeaderText.setVisibility(View.GONE);
	}

	@Override
	protected void refreshingImpl()
	{
		// The sub label is visible only in this state; the pull and release hooks hide it again.
		mSubHeaderText.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void releaseToRefreshImpl()
	{
		mSubHeaderText.setVisibility(View.GONE);
	}

	@Override
	protected void resetImpl()
	{
	}

	
}

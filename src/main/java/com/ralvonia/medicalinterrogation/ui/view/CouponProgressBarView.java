/*
 * A RelativeLayout overlay that inflates its own layout, starts hidden, and switches between a
 * loading animation and an error or empty panel. The start and end methods show or hide it:
 * startLoading, loadFail, noNet and the loadEmpty variants go through setStatusVisible, which
 * records the state and shows the overlay, and loadSuccess stops the animation and hides it.
 * Clicks on the outer container call the retry listener only when the recorded state is an error
 * or empty one.
 */
package com.ralvonia.medicalinterrogation.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvonia.ui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import annotation.resource.ResourceId;

/**
 * 统一标准处理加载数据的Loading
 */
public class CouponProgressBarView extends RelativeLayout implements View.OnClickListener {
	public ImageView loadingIV;

	public ImageView errorIV;
	public RelativeLayout progressOuterRL;
	public View errorLL;
	public RelativeLayout loadingRL;
	public TextView tipTV;
	public TextView repeatTV;
	/**
	 * Starts at 0, which matches no constant, so clicks before any status call never trigger a
	 * retry.
	 */
	private int state;
	private final int LOADING = 1;
	private final int NO_NET = 2;
	private final int LOAD_FAIL = 3;
	private final int LOAD_EMPTY = 4;
	private AnimationDrawable animationDrawable;
	private RepeatLoadDataListener repeatLoadDataListener;
	private Context mContext;

	public CouponProgressBarView(Context context) {
		this(context, null);
	}

	public CouponProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDatas(context);
		// In edit mode the child views are never looked up, so the public methods would find them
		// null there.
		if (!isInEditMode()) {
			initViews();
		}
	}

	private void initDatas(Context context) {
		mContext = context;
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.ui_progressbar, this);
		// Hidden until a status method calls setStatusVisible.
		setVisibility(View.GONE);
	}

	private void initViews() {
		progressOuterRL = (RelativeLayout) findViewById(R.id.progressOuterRL);
		loadingRL = (RelativeLayout) findViewById(R.id.loadingRL);
		loadingIV = (ImageView) findViewById(R.id.loadingIV);
		errorLL = (LinearLayout) findViewById(R.id.errorLL);
		errorIV = (ImageView) findViewById(R.id.errorIV);
		tipTV = (TextView) findViewById(R.id.tipTV);
		repeatTV = (TextView) findViewById(R.id.repeatTV);
		// The click listener sits on the whole outer container, so a tap anywhere on the panel
		// counts as a retry tap.
		progressOuterRL.setOnClickListener(this);
	}

	/**
	 * true fills the parent on a white background; false wraps content on a transparent one.
	 */
	private void setFullView(boolean isFullView) {
		progressOuterRL.getLayoutParams().width = isFullView ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
		progressOuterRL.getLayoutParams().height = isFullView ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
		progressOuterRL.setBackgroundColor(ContextCompat.getColor(getContext(), isFullView ? android.R.color.white : android.R.color.transparent));
	}

	private void setStatusVisible(boolean isLoading, boolean isError, int state) {
		this.state = state;
		setVisibility(View.VISIBLE);
		loadingRL.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		errorLL.setVisibility(isError ? View.VISIBLE : View.GONE);
		// The repeat text follows the error flag, so callers that want it hidden must hide it
		// again after this call.
		repeatTV.setVisibility(isError ? View.VISIBLE : View.GONE);
	}

	private void showFail_NoNet_Empty(String tip) {
		tipTV.setText(tip);
	}

	/**
	 * 设置加载数据为空
	 */
	public void loadEmpty() {
		loadEmpty(getContext().getString(R.string.no_data));
	}

	/**
	 * 设置加载数据为空
	 * 没有重试机制的
	 */
	public void loadEmptyWithoutRepeatBT(String tip, @ResourceId int resId) {
		setStatusVisible(false, true, LOAD_EMPTY);
		tipTV.setText(tip);
		// This must come after setStatusVisible, which has just made the repeat text visible.
		repeatTV.setVisibility(View.GONE);
		errorIV.setImageResource(resId);
	}

	/**
	 * 设置加载数据为空
	 */
	public void loadEmpty(String tip) {
		setStatusVisible(false, true, LOAD_EMPTY);
		// The repeat text is hidden, but the state stays LOAD_EMPTY, so tapping the panel still
		// calls the retry listener.
		loadEmptyWithoutRepeatBT(tip, R.mipmap.ui_img_no_network);
	}

	/**
	 * 设置数据加载失败
	 */
	public void loadFail() {
		loadFail("数据加载失败");
	}

	/**
	 * 设置数据加载失败
	 */
	public void loadFail(String tip) {
		setStatusVisible(false, true, LOAD_FAIL);
		showFail_NoNet_Empty(tip);
		errorIV.setImageResource(R.mipmap.ui_img_no_network);
	}

	/**
	 * 设置加载成功
	 */
	public void loadSuccess() {
		// animationDrawable is set only by startLoading, so it is null if loading never started.
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
		setVisibility(View.GONE);
	}

	/**
	 * 设置网络失败
	 */
	public void noNet() {
		noNet("网络开小差了~");
	}

	/**
	 * 设置网络失败
	 */
	public void noNet(String tip) {
		setStatusVisible(false, true, NO_NET);
		showFail_NoNet_Empty(tip);
		errorIV.setImageResource(R.mipmap.ui_img_no_network);
	}

	/**
	 * 开始加载数据
	 */
	public void startLoading() {
		setStatusVisible(true, false, LOADING);
		// The cast requires the loading image's drawable to be an AnimationDrawable. The reference
		// is kept so that loadSuccess can stop it.
		animationDrawable = (AnimationDrawable) loadingIV.getDrawable();
		animationDrawable.start();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Taps during LOADING are ignored, so a retry cannot start while a load is in progress.
		if (state == NO_NET || state == LOAD_FAIL || state == LOAD_EMPTY) {
			/////////// 重试布局被点击的时候的事件处理
			if (repeatLoadDataListener != null) {
				repeatLoadDataListener.repeatLoadData();
			}
		}
		// Runs on every click, whatever the state.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void setBackgroundColor(@ResourceId int color) {
		// Applies to the inner container, not to this view. The value goes straight through as a
		// color value and is not looked up as a resource.
		progressOuterRL.setBackgroundColor(color);
	}


	/*******************************************************************************************/
	/*****************            数据重试相关                ***********************************************/
	/*******************************************************************************************/
	/**
	 * 重试加载数据接口
	 */
	public interface RepeatLoadDataListener {
		public void repeatLoadData();
	}

	/**
	 * 设置重试加载数据监听器
	 */
	public void setRepeatLoadDataListener(RepeatLoadDataListener repeatLoadDataListener) {
		// Passing null removes the listener, and onClick then skips the retry.
		this.repeatLoadDataListener = repeatLoadDataListener;
	}
}

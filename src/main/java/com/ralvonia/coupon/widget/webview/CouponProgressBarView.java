/*
 * Shows a full loading or error overlay, using the ui_progressbar layout, inside a RelativeLayout
 * that starts hidden. Every public state method goes through setStatusVisible, which records the
 * state, shows the whole view and switches between the loading section and the error section.
 * Clicks on the outer layout call the registered RepeatLoadDataListener only in the no-network,
 * load-fail and empty states, and then always report the click to Sensors tracking. loadSuccess
 * stops the animation and hides the whole view.
 */
package com.ralvonia.coupon.widget.webview;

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

import com.jk.mall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.DrawableRes;

public class CouponProgressBarView extends RelativeLayout implements View.OnClickListener
{
	public RelativeLayout progressOuterRL;
	public RelativeLayout loadingRL;
	public ImageView loadingIV;
	public View errorLL;
	public ImageView errorIV;
	public TextView tipTV;
	public TextView repeatTV;

	private Context mContext;
	private AnimationDrawable animationDrawable;
	private RepeatLoadDataListener repeatLoadDataListener;
	/** 正在加载状态 */
	private final int LOADING = 1;
	/** 没有网络状态 */
	private final int NO_NET = 2;
	/** 数据加载失败状态 */
	private final int LOAD_FAIL = 3;
	/** 数据为空 */
	private final int LOAD_EMPTY = 4;
	/**
	 * Starts at 0, which matches none of the state constants, so a click before any state method
	 * is called does nothing. loadSuccess leaves it unchanged but hides the view.
	 */
	private int state;

	public CouponProgressBarView(Context context)
	{
		this(context, null);
	}

	public CouponProgressBarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initDatas(context);
		// In the layout editor initViews is skipped, so the child view fields stay null in that
		// mode.
		if(isInEditMode()){
			return;
		}
		initViews();
	}

	private void initDatas(Context context){
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.ui_progressbar, this);
		// Hidden until a state method shows it.
		setVisibility(View.GONE);
	}

	private void initViews()
	{
		progressOuterRL = findViewById(R.id.progressOuterRL);
		loadingRL = findViewById(R.id.loadingRL);
		loadingIV = findViewById(R.id.loadingIV);
		errorLL = (LinearLayout) findViewById(R.id.errorLL);
		errorIV = findViewById(R.id.errorIV);
		tipTV = findViewById(R.id.tipTV);
		repeatTV = findViewById(R.id.repeatTV);

		// The listener sits on the outer layout, so a tap anywhere on it reaches onClick; the
		// state check there decides whether it reloads.
		progressOuterRL.setOnClickListener(this);

		loadingRL.setBackgroundColor(0x00000000);
	}

	/**
	 * True makes the outer layout fill its parent on a white background; false wraps its content
	 * on a transparent background.
	 */
	private void setFullView(boolean isMatchParent)
	{
		progressOuterRL.getLayoutParams().width = isMatchParent ? LayoutParams.MATCH_PARENT
				: LayoutParams.WRAP_CONTENT;
		progressOuterRL.getLayoutParams().height = isMatchParent ? LayoutParams.MATCH_PARENT
				: LayoutParams.WRAP_CONTENT;
		progressOuterRL.setBackgroundColor(ContextCompat.getColor(getContext(), isMatchParent ?
				android.R.color.white : android.R.color.transparent));
	}

    /**
	 * 启动动画
	 */
	public void startLoading()
	{
		setStatusVisible(true, false, LOADING);
		// Reads the drawable again on each start and casts it, so loadingIV's image must be an
		// AnimationDrawable or this cast fails.
		animationDrawable = (AnimationDrawable) loadingIV.getDrawable();
        animationDrawable.start();
	}

	/**
	 * 停止
	 */
	public void loadSuccess()
	{
		// Guards the case where loadSuccess runs before startLoading ever assigned the drawable.
		if(animationDrawable != null && animationDrawable.isRunning()){
			animationDrawable.stop();
		}
		setVisibility(View.GONE);
	}

	/**
	 * 无网络
	 */
	public void noNet()
	{
		noNet("网络开小差了~");
    }

    /**
     * 无网络
     */
    public void noNet(String message)
    {
        setStatusVisible(false, true, NO_NET);
        showFail_NoNet_Empty(message);
		// Uses the same image as loadFail, so the two states differ only in recorded state and
		// default text.
		errorIV.setImageResource(R.mipmap.ui_img_no_network);
    }

	/**
	 * 加载失败
	 */
	public void loadFail()
	{
		loadFail("数据加载失败");
	}

    public void loadFail(String tips) {
		setStatusVisible(false, true, LOAD_FAIL);
		showFail_NoNet_Empty(tips);
		errorIV.setImageResource(R.mipmap.ui_img_no_network);
    }

    public void loadEmpty()
    {
        loadEmpty(getContext().getString(R.string.no_data));
	}

	/**
	 * 加载空数据
	 */
	public void loadEmpty(String errTips)
	{
		setStatusVisible(false, true, LOAD_EMPTY);
		// The delegated call sets LOAD_EMPTY again and hides repeatTV, so the empty state shows no
		// repeat label. A click on the outer layout still triggers the listener.
		loadEmptyWithoutRepeatBT(errTips, R.mipmap.ui_img_no_network);
	}

	/**
	 * 加载空数据，不显示重新加载按钮
	 * @param emptyTips
	 */
	public void loadEmptyWithoutRepeatBT(String emptyTips, @DrawableRes int imgId){
		setStatusVisible(false, true, LOAD_EMPTY);
		tipTV.setText(emptyTips);
		repeatTV.setVisibility(GONE);
		errorIV.setImageResource(imgId);
	}

    @Override
    public void setBackgroundColor(@DrawableRes int color) {

		progressOuterRL.setBackgroundColor(color);
    }

    private void setStatusVisible(boolean isLoading, boolean isShowError, int newState)
    {
		state = newState;
		// Every state, loading or error, makes the whole overlay visible again after loadSuccess
		// hid it.
		setVisibility(View.VISIBLE);
		loadingRL.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		errorLL.setVisibility(isShowError ? View.VISIBLE : View.GONE);
		// The repeat label follows the error section; callers that want it hidden, such as
		// loadEmptyWithoutRepeatBT, hide it after this call.
		repeatTV.setVisibility(isShowError ? View.VISIBLE : View.GONE);
	}

	/**
	 * 显示无网络、加载失败、数据为空状态
	 * @param text
	 */
	private void showFail_NoNet_Empty(String text){
		tipTV.setText(text);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		//重新加载
		if (state == NO_NET || state == LOAD_FAIL || state == LOAD_EMPTY) {
			if (repeatLoadDataListener != null) {
				repeatLoadDataListener.repeatLoadData();
			}
		}
		// Runs for every click, whatever the state and whether or not a listener is set.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 设置“重新加载”接口
	 */
	public void setRepeatLoadDataListener(RepeatLoadDataListener repeatLoadDataListener) {
		this.repeatLoadDataListener = repeatLoadDataListener;
	}

	/**
	 * “重新加载”接口
	 *
	 * 点击“重新加载”、或点击ProgressBar（当状态为无网络、加载失败、无数据时）会执行此接口
	 */
	public interface RepeatLoadDataListener {
		void repeatLoadData();
	}

}

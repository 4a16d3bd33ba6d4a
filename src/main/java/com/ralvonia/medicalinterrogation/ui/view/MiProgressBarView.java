/*
 * A status overlay that is hidden at construction and switches between a loading animation and an
 * error panel for empty, failed or no-network states, inflated from ui_progressbar. Every show
 * method goes through setStatusVisible, which records the state, makes the view visible and
 * toggles the loading and error groups. loadSuccess stops the animation and hides the whole view.
 * Taps on the outer container call RepeatLoadListener only in the three error states, so tapping
 * while loading does nothing. initViews is skipped in the layout editor, leaving the public view
 * fields null there.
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

import com.ralvonia.medicalinterrogation.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.DrawableRes;

/**
 * 医问全局加载进度条
 */
public class MiProgressBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * These state codes are stored in state and checked in onClick.
     */
    private final int          LOADING  = 1;//加载中
    private final int          NO_NET   = 2;//无网络
    private final int          LOAD_FAIL = 3;//加载失败
    private final int          LOAD_EMPTY = 4;//加载数据为空
    public RelativeLayout progressOuterRL;
    public RelativeLayout loadingRL;
    public ImageView      loadingIV;
    public View           errorLL;
    public ImageView      errorIV;
    public TextView       tipTV;
    public TextView       repeatTV;
    private AnimationDrawable   animationDrawable;
    private Context             mContext;
    /**
     * It starts at 0, which matches none of the codes, so a tap before any show method only
     * records the click.
     */
    private int state;
    /**
     * 重试加载数据接口
     */
    private RepeatLoadListener repeatLoadDataListener;

    public MiProgressBarView(Context context) {
        this(context, null);
    }

    public MiProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDatas(context);

        // In editor preview the layout is inflated but the views are not looked up, so no listener
        // is set.
        if (isInEditMode()) {
            return;
        }

        initViews();
    }

    private void initDatas(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ui_progressbar, this);
        setVisibility(GONE);
    }

    private void initViews() {
        progressOuterRL = (RelativeLayout) findViewById(R.id.progressOuterRL);
        loadingRL = (RelativeLayout) findViewById(R.id.loadingRL);
        loadingIV = (ImageView) findViewById(R.id.loadingIV);
        errorLL = (LinearLayout) findViewById(R.id.errorLL);
        errorIV = (ImageView) findViewById(R.id.errorIV);
        tipTV = (TextView) findViewById(R.id.tipTV);
        repeatTV = (TextView) findViewById(R.id.repeatTV);

        progressOuterRL.setOnClickListener(this);
    }

    /**
     * 设置View填满父布局
     */
    private void setFullView(boolean isFullView) {
        // A full view fills the parent with a white background. Otherwise the container wraps its
        // content over a transparent background.
        progressOuterRL.getLayoutParams().width = isFullView ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        progressOuterRL.getLayoutParams().height = isFullView ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        int bgResId = isFullView ? android.R.color.white : android.R.color.transparent;
        progressOuterRL.setBackgroundColor(ContextCompat.getColor(getContext(), bgResId));
    }

    /**
     * The retry text follows isError here, but callers may hide it again afterwards, as
     * loadEmptyWithoutRepeatBT does.
     */
    private void setStatusVisible(boolean isLoading, boolean isError, int state) {
        this.state = state;
        setVisibility(VISIBLE);
        loadingRL.setVisibility(isLoading ? VISIBLE : GONE);
        errorLL.setVisibility(isError ? VISIBLE : GONE);
        repeatTV.setVisibility(isError ? VISIBLE : GONE);
    }

    /**
     * 显示错误信息
     */
    private void showFail_NoNet_Empty(String noNet) {
        tipTV.setText(noNet);
    }

    /**
     * start animation
     */
    public void startLoading() {
        setStatusVisible(true, false, LOADING);

        // The loadingIV drawable must be an AnimationDrawable, or the cast throws
        // ClassCastException. The reference is kept so loadSuccess can stop the animation.
        animationDrawable = (AnimationDrawable) loadingIV.getDrawable();
        animationDrawable.start();
    }

    /**
     * 加载数据为空
     */
    public void loadEmpty() {
        // The default tip comes from the no_data string resource.
        String tip = getContext().getString(R.string.no_data);
        loadEmpty(tip);
    }

    /**
     * 加载数据为空
     */
    public void loadEmpty(String tip) {
        setStatusVisible(false, true, LOAD_EMPTY);
        // The call below sets the state to LOAD_EMPTY again and also hides the retry text.
        loadEmptyWithoutRepeatBT(tip, R.mipmap.ui_img_default_empty);
    }

    /**
     * 显示“重试”之外的错误界面
     *
     * @param tip
     * @param resId 错误图标资源
     */
    public void loadEmptyWithoutRepeatBT(String tip, @DrawableRes int resId) {
        // The retry text is hidden, but the state stays LOAD_EMPTY, so a tap on the outer
        // container still calls the repeat listener.
        setStatusVisible(false, true, LOAD_EMPTY);
        tipTV.setText(tip);
        repeatTV.setVisibility(GONE);
        errorIV.setImageResource(resId);
    }

    public void loadFail() {
        // Uses the same default tip as noNet(). The only differences are the state recorded,
        // LOAD_FAIL versus NO_NET, and both states allow a retry.
        String fail = "网络开小差了~";
        loadFail(fail);
    }

    /**
     * 加载成功
     */
    public void loadSuccess() {
        // The null and running checks let this be called without an earlier startLoading.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        setVisibility(GONE);
    }

    public void loadFail(String fail) {
        setStatusVisible(false, true, LOAD_FAIL);
        showFail_NoNet_Empty(fail);
        // The failed state shows the same icon as the no-network state.
        errorIV.setImageResource(R.mipmap.ui_img_no_network);
    }

    public void noNet() {
        String noNet = "网络开小差了~";
        noNet(noNet);
    }

    public void noNet(String tip) {
        setStatusVisible(false, true, NO_NET);
        showFail_NoNet_Empty(tip);
        errorIV.setImageResource(R.mipmap.ui_img_no_network);
    }

    /***************************** 点击事件处理 ****************************/

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only these three states retry. LOADING and the initial 0 fall through to the click
        // tracking alone.
        switch (state) {
            case NO_NET:// 无网络或加载失败、加载数据为空可以重复操作。
            case LOAD_FAIL:
            case LOAD_EMPTY:
                if (repeatLoadDataListener != null) {
                    repeatLoadDataListener.repeatLoadData();
                }
                break;
        }
        // The click is reported to the analytics helper in every state, whether or not a retry
        // happened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With no listener set, taps in the error states are only tracked.
     */
    public void setRepeatLoadDataListener(RepeatLoadListener repeatLoadDataListener) {
        this.repeatLoadDataListener = repeatLoadDataListener;
    }

    public interface RepeatLoadListener {
        /**
         * 重试加载数据
         */
        void repeatLoadData();
    }
}

/*
 * Status overlay that switches between a loading animation, an error or empty panel with a retry
 * button, and hidden. Each state method calls setStatusVisible, which records the state, shows
 * this view and picks the visible panel; the method then sets the text and image for that state.
 * setBuilder can replace the state images, which affects only later state calls. Retry taps reach
 * the listener only in the no-network, failure or empty states.
 */
package com.ralvonia.ui.window;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvonia.ui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import app.ui.popup.StatusViewConfig;

// 在使用的Activity或Fragment中通过setRepeatLoadDataListener设置点击重新加载的回调
public class ProgressBarView extends RelativeLayout implements View.OnClickListener {
    /**
     * State codes kept in state; onClick uses them to decide whether a retry tap is forwarded.
     */
    private final int LOADING = 1;
    private final int NO_NET = 2;
    private final int LOAD_FAIL = 3;
    private final int LOAD_EMPTY = 4;// 空数据

    @DrawableRes
    private int noNetDrawable = R.mipmap.ui_img_no_network;
    @DrawableRes
    private int noDataDrawable = R.mipmap.ui_img_no_data;
    /**
     * Copies the default no-network image at construction; a later change to noNetDrawable through
     * setBuilder does not change this value.
     */
    @DrawableRes
    private int loadFailDrawable = noNetDrawable;

    private Context mContext;
    private int state;// 当前加载状态

    private AnimationDrawable animationDrawable;
    public View errorLL;
    public ImageView errorIV;
    public TextView tipTV;
    public TextView repeatTV;
    public RelativeLayout progressOuterRL;
    public RelativeLayout loadingRL;
    public ImageView loadingIV;

    private RepeatLoadDataListener repeatLoadDataListener;

    public interface RepeatLoadDataListener {
        void repeatLoadData();
    }

    public ProgressBarView(Context context) {
        this(context, null);
    }

    /**
     * Inflates and hides the layout in every case, but in the layout editor it skips the view
     * lookups, so the public view fields stay null there.
     */
    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDatas(context);
        if (isInEditMode()) {
            return;
        }
        initViews();
    }

    // 初始化数据，获得传递进来的参数
    private void initDatas(Context context) {
        this.mContext = context;

        // 布局放在这里加载，相当于把布局添加到当前类
        LayoutInflater.from(context).inflate(R.layout.ui_progressbar, this);
        // 默认进度条隐藏
        setVisibility(GONE);
    }

    private void initViews() {
        progressOuterRL = findViewById(R.id.progressOuterRL);
        loadingRL = findViewById(R.id.loadingRL);
        loadingIV = findViewById(R.id.loadingIV);
        errorLL = findViewById(R.id.errorLL);
        errorIV = findViewById(R.id.errorIV);
        tipTV = findViewById(R.id.tipTV);
        repeatTV = findViewById(R.id.repeatTV);
        repeatTV.setOnClickListener(this);
    }

    private void resetRepeatBT() {
        repeatTV.setTextColor(ContextCompat.getColor(mContext, R.color.font_blue02));
        repeatTV.setBackground(null);
    }

    private void setFullView(boolean isFull) {
        progressOuterRL.getLayoutParams().width = isFull ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        progressOuterRL.getLayoutParams().height = isFull ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        progressOuterRL.setBackgroundColor(ContextCompat.getColor(getContext(), isFull ? android.R.color.white : android.R.color.transparent));
    }

    // 由于这里需要多次设置loading和errorView的可见性，因此写一个方法简化
    // 注意：loadlingView和errView不可能同时显示，但是可以同时隐藏
    private void setStatusVisible(boolean isShowLoading, boolean isShowErrorView, int loadState) {
        // 设置状态
        state = loadState;
        // 显示他父类——即当前这个自定义的进度条View
        setVisibility(VISIBLE);
        loadingRL.setVisibility(isShowLoading ? VISIBLE : GONE);
        errorLL.setVisibility(isShowErrorView ? VISIBLE : GONE);
        repeatTV.setVisibility(isShowErrorView ? VISIBLE : GONE);
    }

    private void showFail_NoNet_Empty(String error) {
        tipTV.setText(error);
    }

    public void loadEmpty() {
        loadEmpty(getContext().getString(R.string.no_data));
    }

    // 空数据
    public void loadEmpty(String tips) {
        // The call below runs setStatusVisible again and then hides the retry button, so the
        // default empty panel shows no retry button.
        setStatusVisible(false, true, LOAD_EMPTY);
        loadEmptyWithoutRepeatBT(tips, noDataDrawable);
    }

    /**
     * Uses the given image rather than noDataDrawable, and hides the retry button after
     * setStatusVisible has shown it.
     */
    public void loadEmptyWithoutRepeatBT(String tips, @DrawableRes int drawable) {
        setStatusVisible(false, true, LOAD_EMPTY);
        tipTV.setText(tips);
        repeatTV.setVisibility(GONE);
        errorIV.setImageResource(drawable);
    }

    public void loadFail() {
        loadFail("网络开小差了～");
    }

    // 加载失败
    public void loadFail(String error) {
        setStatusVisible(false, true, LOAD_FAIL);
        // Example: with no error image from setBuilder, this shows the default no-network image,
        // because loadFailDrawable starts with that value.
        errorIV.setImageResource(loadFailDrawable);
        showFail_NoNet_Empty(error);
    }

    // 加载成功
    public void loadSuccess() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        setVisibility(GONE);
    }

    public void noNet() {
        noNet("网络开小差了～");
    }

    // 没有网络
    public void noNet(String error) {
        setStatusVisible(false, true, NO_NET);
        showFail_NoNet_Empty(error);
        errorIV.setImageResource(noNetDrawable);
    }

    // 没有网络
    public void noNet(@DrawableRes int errorImageResId, String error, String buttonText, @ColorRes int buttonTextColor, Drawable buttonBackground) {
        // This overload changes the retry button's text, color and background, and no state method
        // restores them, so they carry over to later states.
        setStatusVisible(false, true, NO_NET);
        showFail_NoNet_Empty(error);
        errorIV.setImageResource(errorImageResId);
        repeatTV.setText(buttonText);
        // buttonTextColor must be a color resource id, resolved here through the context.
        repeatTV.setTextColor(ContextCompat.getColor(mContext, buttonTextColor));
        repeatTV.setBackground(buttonBackground);
    }

    // 加载中
    public void startLoading() {
        setStatusVisible(true, false, LOADING);
        // The cast requires loadingIV's current drawable to be an AnimationDrawable, including any
        // image set through setBuilder; otherwise it throws a ClassCastException.
        animationDrawable = (AnimationDrawable)loadingIV.getDrawable();
        animationDrawable.start();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Taps during loading do nothing; a retry is forwarded only from the three failure-type
        // states, and only if a listener is set.
        if (state == NO_NET || state == LOAD_FAIL || state == LOAD_EMPTY) {
            if (repeatLoadDataListener != null) {
                repeatLoadDataListener.repeatLoadData();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public ProgressBarView setBuilder(StatusViewConfig customParam){
        if(customParam != null){
            // Zero keeps the current value. The loading image is applied at once, while the other
            // three ids are stored for later noNet, loadFail and loadEmpty calls; returns this for
            // chaining.
            if(customParam.getLoadingResId() != 0) loadingIV.setImageResource(customParam.getLoadingResId());
            if(customParam.getNoNetworkResId() != 0) noNetDrawable = customParam.getNoNetworkResId();
            if(customParam.getErrorResId() != 0) loadFailDrawable = customParam.getErrorResId();
            if(customParam.getNoDataResId() != 0) noDataDrawable = customParam.getNoDataResId();
        }
        return this;
    }

    public void setRepeatLoadDataListener(RepeatLoadDataListener loadDataListener) {
        this.repeatLoadDataListener = loadDataListener;
    }
}

/*
 * RelativeLayout overlay that inflates a no-network/empty-result layout and switches between three
 * states: hidden, a no-network block, and an empty-result block with text and an optional image.
 * Its two buttons forward to a RepeatLoadListener. Reload hides the overlay and then asks for the
 * data again, while the other-search button asks the listener for an alternative search.
 */
package com.jk.mall.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jk.mall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MallSearchProgressBarView extends RelativeLayout implements View.OnClickListener {

    private View rlNoNetBlock;
    private View ivNetIcon;
    private View rlNotMsg, view_divide;
    private Button btnReloading;
    private Button btnOtherSearch;
    private TextView tvNetDesc, emptyTV;
    private RepeatLoadListener repeatLoadDataListener;
    private ImageView miNodataImgIV;


    public MallSearchProgressBarView(Context context) {
        // Delegates with null attributes so both constructors inflate and wire the views the same
        // way.
        this(context, null);
    }

    public MallSearchProgressBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflation must come before initViews, because the findViewById calls there need the
        // inflated children.
        this.initDatas(context);
        this.initViews();
    }

    private void initDatas(Context context) {
        // Passing this as root attaches the layout's views directly under this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.mall_view_no_net_data, this);
        if (isInEditMode()) {
        }
    }

    private void initViews() {
        rlNoNetBlock = this.findViewById(R.id.rlNoNetBlock);
        view_divide = this.findViewById(R.id.view_divide);
        ivNetIcon = this.findViewById(R.id.ivNetIcon);
        btnReloading = (Button) this.findViewById(R.id.btnReloading);
        tvNetDesc = (TextView) this.findViewById(R.id.tvNetDesc);
        btnOtherSearch = (Button) this.findViewById(R.id.otherSearchBT);
        rlNotMsg = this.findViewById(R.id.rlNotMsg);
        emptyTV = (TextView) findViewById(R.id.emptyTV);
        miNodataImgIV = (ImageView) findViewById(R.id.miNodataImgIV);

        // The no-network block starts visible, and rlNotMsg keeps whatever visibility the layout
        // gives it.
        rlNoNetBlock.setVisibility(View.VISIBLE);
        btnReloading.setOnClickListener(this);
        btnOtherSearch.setOnClickListener(this);
    }


    /**
     * 加载成功调用
     */
    public void loadSuccess() {
        setVisibility(GONE);
    }

    public void startLoading() {
        // Loading hides the whole overlay, the same as success, so this view never shows a spinner
        // itself.
        setVisibility(GONE);
    }

    /**
     * 展示空布局
     */
    public void showEmpty() {
        showEmpty("暂无相关内容");
    }

    /**
     * Changes only the text, so an image set by an earlier three-argument call stays in place.
     */
    public void showEmpty(String msg) {
        setVisibility(VISIBLE);
        rlNoNetBlock.setVisibility(GONE);
        rlNotMsg.setVisibility(VISIBLE);

        emptyTV.setText(msg);
    }

    public void showEmpty(String msg, int imgRes) {
        setVisibility(VISIBLE);
        rlNoNetBlock.setVisibility(GONE);
        rlNotMsg.setVisibility(VISIBLE);

        miNodataImgIV.setImageResource(imgRes);
        emptyTV.setText(msg);

    }

    /**
     * 访问失败时展示
     */
    public void noNet() {
        // Shows the no-network block and leaves the empty text and image untouched for a later
        // showEmpty.
        setVisibility(VISIBLE);
        rlNoNetBlock.setVisibility(VISIBLE);
        rlNotMsg.setVisibility(GONE);
    }

    /**
     * A null listener is allowed; clicks then only hide the view on reload and are still tracked.
     */
    public void setRepeatLoadDataListener(RepeatLoadListener repeatLoadDataListener) {
        this.repeatLoadDataListener = repeatLoadDataListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.btnReloading) {
            // Hides before calling back, so a retry starts with the overlay gone and the listener
            // can show it again through noNet or showEmpty.
            this.setVisibility(View.GONE);
            if (null != this.repeatLoadDataListener) {
                this.repeatLoadDataListener.repeatLoadData();
            }
        } else if (view.getId() == R.id.otherSearchBT) {
            if (null != this.repeatLoadDataListener) {
                this.repeatLoadDataListener.onOtherSearch();
            }
        }
        // Runs for every click, including ids that match neither button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface RepeatLoadListener {
        /**
         * 重新加载数据
         */
        void repeatLoadData();

        void onOtherSearch();
    }

}

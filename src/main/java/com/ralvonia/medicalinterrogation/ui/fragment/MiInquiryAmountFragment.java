/*
 * Shows the unpaid consultation fee and offers pay and cancel actions. Both actions delegate to
 * the host, which is always cast to MiProblemDetailsActivity, so the fragment only works inside
 * that activity. The amount is read from the host's ask detail when initData runs.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.ui.activity.MiProblemDetailsActivity;

import app.analytics.FormatUtils;
import app.base.presenter.Presenter;
import app.base.ui.BaseMvpFragment;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * <pre>描述：未支付时金额显示UI部分
 */
public class MiInquiryAmountFragment extends BaseMvpFragment {

    @BindView(R2.id.moneyTV)
    public TextView moneyTV;
    @BindView(R2.id.cancelPayTV)
    public TextView cancelPayTV;

    @Override
    public int getLayoutId() {
        return R.layout.mi_fragment_inquiry_amount;
    }

    @Override
    public Presenter createPresenter() {
        // There is no presenter; all data comes from the host activity.
        return null;
    }

    /**
     * Paying asks the host to refresh its detail first. The calls are skipped when the fragment is
     * detached and getActivity returns null.
     */
    @OnClick(R2.id.payNowTV)
    public void handlePay(){
        //先手动刷新一下Detail
        MiProblemDetailsActivity activity = (MiProblemDetailsActivity) getActivity();
        if (activity != null) {
            activity.refreshDetail(true,true,false);
        }
    }

    @Override
    public void initData() {
        showAmount();

        //取消支付的点击，延时1秒防止重复点击
        RxView.clicks(cancelPayTV)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onCancelClickDelayed);
    }

    /**
     * Asks the host to show its cancel confirmation; does nothing when the fragment is detached.
     */
    private void onCancelClickDelayed(Void v) {
        MiProblemDetailsActivity activity = (MiProblemDetailsActivity) getActivity();
        if (activity != null) {
            activity.showCancelConfirm();
        }
    }

    /**
     * Public so the host can redraw the amount; it returns quietly when there is no host or no ask
     * detail yet.
     */
    public void showAmount() {
        MiProblemDetailsActivity activity = (MiProblemDetailsActivity) getActivity();
        if (activity != null) {
            if (activity.getAskDetail() == null) {
                return;
            }
            String moneyStr = FormatUtils.formatPriceYuan(String.valueOf(activity.getAskDetail().getAskFee()));
            Spannable moneySpannable = new SpannableStringBuilder(moneyStr);
            // Enlarges the characters between the currency sign and the decimal point to 18dp: in
            // "¥25.00" only "25" is enlarged, while the sign and the decimals keep the default
            // size.
            moneySpannable.setSpan(new AbsoluteSizeSpan(18, true), moneyStr.indexOf("¥") + 1, moneyStr.indexOf("."), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            moneyTV.setText(moneySpannable);
        }
    }

}

/*
 * Shows a bottom sheet where the user picks one usable coupon or chooses no discount, then passes
 * that choice to a CouponSelectListener. The caller fills usableCoupons, and optionally
 * selectedCouponId, before show(). show() builds a fresh adapter each time, restores the checked
 * row from selectedCouponId, and lays a progress overlay over the list. Picking a coupon, tapping
 * the no-discount row, or any other dismissal goes through dismiss(). dismiss() reads
 * noneDiscountCB to decide what to report, so that checkbox holds the final choice.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PayAskCoupon;
import com.ralvonia.medicalinterrogation.ui.view.CouponProgressBarView;

import foundation.core.android.util.DensityUtil;
import foundation.core.android.util.NetworkUtil;

import base.lib.global.app.ContextHolder;
import base.lib.mvp.presenter.LoadingPresenter;
import base.lib.inquiry.ui.adapter.CouponAdapter;
import base.lib.inquiry.util.StatUtil;

import java.util.ArrayList;
import java.util.List;

public class PayAskCouponBottomDialog extends BaseDialog implements CouponAdapter.OnCouponItemClickListener {
    @BindView(R.id.titleTV)
    public TextView titleTV;
    @BindView(R.id.listRv)
    public RecyclerView listRv;
    @BindView(R.id.noneDiscountTV)
    public TextView noneDiscountTV;
    @BindView(R.id.noneDiscountCB)
    public CheckBox noneDiscountCB;
    @BindView(R.id.bottomNoneDiscountRL)
    public RelativeLayout bottomNoneDiscountRL;

    /**
     * Rebuilt on every show(), so selection state that outlasts a showing lives only in
     * selectedCouponId and selectedCouponText.
     */
    private CouponAdapter couponAdapter;
    public List<PayAskCoupon.UsableListBean> usableCoupons;
    /**
     * An empty or null value means no coupon. show() then checks the no-discount row.
     */
    public String selectedCouponId;
    public String selectedCouponText;
    private CouponSelectListener couponSelectListener;
    public CouponProgressBarView progressBarView;

    public PayAskCouponBottomDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Unchecking the box first makes dismiss() report (true, couponId, couponText) rather than the
     * no-coupon result.
     */
    @Override
    public void onCouponItemClick(View convertView, String couponId, String couponText) {
        // The stat event is sent only when the coupon has display text.
        if (!TextUtils.isEmpty(couponText)) {
            StatUtil.onEvent(ContextHolder.getContext(), R.string.inquiry_coupon_click_b, couponText);
        }
        noneDiscountCB.setChecked(false);
        selectedCouponId = couponId;
        selectedCouponText = couponText;
        couponAdapter.setSelectedCouponId(couponId);
        couponAdapter.setNoneSelected(false);
        couponAdapter.refresh();
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_dialog_ask_coupon_bottom;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
    }

    @OnClick(R.id.bottomNoneDiscountRL)
    public void bottomNoneDiscountRLClicked() {
        // Empty strings, not null, so a later show() still sees TextUtils.isEmpty and checks the
        // no-discount row again.
        selectedCouponId = "";
        selectedCouponText = "";
        couponAdapter.setSelectedCouponId(null);
        // Checking the box makes dismiss() report (false, "", "").
        noneDiscountCB.setChecked(true);
        couponAdapter.setNoneSelected(true);
        couponAdapter.refresh();
        dismiss();
    }

    // Reports the final choice to the listener before closing
    @Override
    public void dismiss() {
        // Every dismissal reports to the listener, including outside taps enabled in show(),
        // because the result is read from the checkbox rather than from how the dialog closed.
        if (couponSelectListener != null) {
            if (noneDiscountCB.isChecked()) {
                couponSelectListener.onCouponSelected(false, "", "");
            } else {
                couponSelectListener.onCouponSelected(true, selectedCouponId, selectedCouponText);
            }
        }

        super.dismiss();
    }

    @Override
    public void applyWindowStyle(int style) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        WindowManager windowMgr = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowMgr.getDefaultDisplay();
        // The window takes 60% of the default display height. For example, a 1920px-tall display
        // gives 1152.0, cast to 1152px.
        double height = display.getHeight() * 0.6;
        params.height = (int) height;
        params.gravity = Gravity.BOTTOM;//底部
        params.windowAnimations = R.style.mi_bottom_inAndOutStyle;
        window.setAttributes(params);
    }

    public void showProgressLoadSuccess() {
        if (null != progressBarView) {
            progressBarView.loadSuccess();
        }
    }

    /**
     * Each call replaces the previous overlay on the content. Its 53dp top and 55dp bottom margins leave
     * those bands of the layout uncovered.
     */
    public void addProgressView(CouponProgressBarView.RepeatLoadDataListener listener) {
        // The old overlay is detached first, so repeated show() calls don't stack overlays.
        if (null != progressBarView && progressBarView.getParent() instanceof ViewGroup) {
            ((ViewGroup) progressBarView.getParent()).removeView(progressBarView);
        }
        progressBarView = new CouponProgressBarView(getContext());
        progressBarView.setRepeatLoadDataListener(listener);
        progressBarView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mi_color_f5));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = DensityUtil.dpToPx(getContext(), 53);
        params.bottomMargin = DensityUtil.dpToPx(getContext(), 55);
        addContentView(progressBarView, params);
    }

    public void showNoNet() {
        if (null != progressBarView) {
            progressBarView.noNet();
        }
        // Checking the box means a dismissal from this state reports no coupon.
        noneDiscountCB.setChecked(true);
    }

    public void showEmpty() {
        if (null != progressBarView) {
            progressBarView.loadEmptyWithoutRepeatBT("暂无问诊补贴", R.mipmap.mi_img_coupon_blank);
        }
        // In show() this runs when usableCoupons is null or empty. Even if selectedCouponId was
        // set earlier, the checkbox then makes dismiss() report (false, "", "").
        noneDiscountCB.setChecked(true);
    }

    public void setCouponSelectListener(CouponSelectListener couponSelectListener) {
        this.couponSelectListener = couponSelectListener;
    }

    /**
     * Reads progressBarView without a null check, so it expects addProgressView to have run, as
     * show() does.
     */
    public void loadCoupons(LoadingPresenter askPresenter) {
        if ((NetworkUtil.isNetworkAvailable(getContext()))) {
            progressBarView.startLoading();
            askPresenter.fullViewLoading();
        }else {
            progressBarView.noNet();
        }
    }

    @Override
    public void show() {
        // super.show() comes first so the bound views such as listRv and noneDiscountCB are in
        // place before they are configured.
        super.show();
        setCanceledOnTouchOutside(true);
        listRv.setLayoutManager(new LinearLayoutManager(getContext()));
        couponAdapter = new CouponAdapter(getContext(), new ArrayList<>());
        couponAdapter.setOnCouponItemClickListener(this);
        listRv.setAdapter(couponAdapter);
        if (TextUtils.isEmpty(selectedCouponId)) {
            couponAdapter.setSelectedCouponId(null);
            couponAdapter.setNoneSelected(true);
            noneDiscountCB.setChecked(true);
        } else {
            couponAdapter.setSelectedCouponId(selectedCouponId);
            couponAdapter.setNoneSelected(false);
            noneDiscountCB.setChecked(false);
        }
        addProgressView(new CouponProgressBarView.RepeatLoadDataListener() {
            @Override
            public void repeatLoadData() {
            }
        });
        // The overlay is switched to its loaded state at once, because the coupons come from
        // usableCoupons and are not fetched here.
        showProgressLoadSuccess();
        if (usableCoupons != null && usableCoupons.size() > 0) {
            couponAdapter.setCoupons(usableCoupons);
        } else {
            showEmpty();
        }
    }

    /**
     * Gets isUseCoupon false with two empty strings when no coupon is chosen. Otherwise it gets
     * the id and text stored by the last coupon click or by the caller.
     */
    public interface CouponSelectListener {
        void onCouponSelected(boolean isUseCoupon, String couponId, String couponText);
    }
}

/*
 * Bottom sheet listing coupons, where the user picks one or chooses none. The owner fills
 * couponList and selectedId before show, which rebuilds the adapter and reflects the current
 * choice. Picking a coupon or the no-discount row updates the state and dismisses. dismiss reports
 * the outcome to the listener on every close, including a cancel from a tap outside, before the
 * base class unbinds the views.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;

import app.interrogation.adapter.CouponAdapter;
import app.analytics.AnalyticsEvents;
import app.context.ContextManager;

import java.util.ArrayList;
import java.util.List;

public class CouponBottomDialog extends BaseDialog implements CouponAdapter.OnCouponClickListener {
    public List<CouponInfoBean> couponList;
    /**
     * Serial of the chosen coupon; empty or null means no coupon is chosen.
     */
    public String selectedId;
    public String selectedName;

    /**
     * Word placed into the title and the no-discount label, fixed by the source given to the
     * constructor.
     */
    private String typeText;

    public enum CouponSource {
        ASK, SHOP
    }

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

    private CouponAdapter adapter;
    private OnCouponSelectedListener selectListener;

    public CouponBottomDialog(@NonNull Context context, CouponSource source) {
        super(context);
        // Any source other than ASK, including null, gets the purchase wording.
        if (source == CouponSource.ASK) {
            typeText = "问诊";
        } else {
            typeText = "购药";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_dialog_coupon_bottom;
    }

    /**
     * Views are prepared in show instead, since the adapter is rebuilt on each show.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
    }


    @Override
    public void onCouponSelected(View view, String couponSn, String couponName) {
        if (!TextUtils.isEmpty(couponName)) {
            // 埋点 优惠卷选择页面 哪个优惠卷
            AnalyticsEvents.trackMedicationCouponChoosePage(ContextManager.getContext(),R.string.medication_coupon_click_b,couponName);
        }
        // Unchecking first matters, because dismiss reads the checkbox to decide whether a coupon
        // was chosen.
        noneDiscountCB.setChecked(false);
        selectedId = couponSn;
        selectedName=couponName;
        adapter.setSelectedCouponSn(couponSn);
        adapter.setDisabled(false);
        adapter.notifyDataChanged();
        dismiss();
    }

    @OnClick({R.id.bottomNoneDiscountRL})
    public void bottomNoneDiscountRLClicked() {
        selectedId = "";
        selectedName = "";
        adapter.setSelectedCouponSn(null);
        // The checked state makes dismiss report no selection with empty strings.
        noneDiscountCB.setChecked(true);
        adapter.setDisabled(true);
        adapter.notifyDataChanged();
        dismiss();
    }

    @Override
    public void dismiss() {
        if (selectListener != null) {
            // The checkbox decides the outcome, not selectedId. It is still bound here because the
            // base dismiss unbinds only afterwards.
            if (noneDiscountCB.isChecked()) {
                selectListener.onCouponSelected(false, "", "");
            } else {
                selectListener.onCouponSelected(true, selectedId, selectedName);
            }
        }
        super.dismiss();
    }

    /**
     * Ignores the gravity argument, so the sheet always sits at the bottom, full width, at 60
     * percent of the display height. For example, a 2000-pixel display gives 1200 pixels, with the
     * int cast dropping any fraction.
     */
    @Override
    public void setWindowGravity(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        params.height = (int) (d.getHeight() * 0.6);
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.mi_bottom_inAndOutStyle;
        window.setAttributes(params);
    }

    public void setSelectListener(OnCouponSelectedListener listener) {
        selectListener = listener;
    }

    @Override
    public void show() {
        // On first show, super.show runs onCreate, which binds listRv and the other views used
        // below.
        super.show();
        setCanceledOnTouchOutside(true);
        listRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // A fresh adapter with an empty list is built on each show and filled only when couponList
        // has entries.
        adapter = new CouponAdapter(getContext(), new ArrayList<>());
        adapter.setClickListener(this);
        listRv.setAdapter(adapter);

        // Example: a null or empty selectedId shows the no-discount row checked and the list
        // disabled, while a coupon serial marks that coupon instead.
        if (TextUtils.isEmpty(selectedId)) {
            adapter.setSelectedCouponSn(null);
            adapter.setDisabled(true);
            noneDiscountCB.setChecked(true);
        } else {
            adapter.setSelectedCouponSn(selectedId);
            adapter.setDisabled(false);
            noneDiscountCB.setChecked(false);
        }

        titleTV.setText(String.format("选择%s补贴", typeText));
        noneDiscountTV.setText(String.format("不使用%s补贴", typeText));

        if (couponList != null && couponList.size() > 0) {
            adapter.setData(couponList);
        }
    }

    public interface OnCouponSelectedListener {
        /**
         * @param hasSelected true 有选中;false无选中
         */
        void onCouponSelected(boolean hasSelected, String couponSn, String couponName);
    }
}

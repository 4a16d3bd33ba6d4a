/*
 * A bottom-aligned dialog that fetches a coupon list for the given drugs and shows it in a
 * RecyclerView. initViews creates the adapter with an empty list and then starts the request,
 * whose result replaces the adapter's data. The request is held in a CompositeSubscription that
 * dismiss clears, along with the adapter's own subscriptions, so a response arriving after
 * dismissal is dropped. Tapping closeIV, pressing back or touching outside the dialog all lead to
 * dismiss.
 */
package com.ralvonia.medicalinterrogationshell.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;
import com.ralvonia.medicalinterrogation.net.model.DrugInfoDeliver;
import com.ralvonia.medicalinterrogation.ui.dialog.BaseDialog;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.rx.RxProgress;

import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.pay.adapter.CouponAdapter;

import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiReceiveSubsidyDialog extends BaseDialog {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private CompositeSubscription subscriptions;
    private CouponAdapter couponAdapter;

    private List<DrugInfoDeliver> drugs;

    public MiReceiveSubsidyDialog(@NonNull Context context, List<DrugInfoDeliver> drugs) {
        super(context);
        this.drugs = drugs;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * With null or empty drugs the body is an empty map, so the request still runs without a
     * productList key. Otherwise the list goes under productList as it is.
     */
    private void loadCoupons() {
        Map<String, Object> body = new HashMap<>();
        if (drugs != null && !drugs.isEmpty()) {
            body.put("productList", drugs);
        }
        // Failures are left to ErrorHandlingObserver, so only onNext is overridden here.
        subscriptions.add(ApiProvider.getProductApi().fetchCouponInfoList(body)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<List<CouponInfoBean>>() {
                    @Override
                    public void onNext(List<CouponInfoBean> couponInfoBeen) {
                        // A null list leaves the adapter's current data, initially empty,
                        // unchanged.
                        if (couponInfoBeen != null) {
                            couponAdapter.setData(couponInfoBeen);
                        }
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_dialog_receive_subsidy;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setWindowGravity(Gravity.BOTTOM);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter must exist before loadCoupons runs, because onNext writes into it.
        couponAdapter = new CouponAdapter(context, new ArrayList<>());
        recyclerView.setAdapter(couponAdapter);

        loadCoupons();
    }

    @Override
    public void dismiss() {
        // clear unsubscribes the pending request and keeps the composite usable for new
        // subscriptions. couponAdapter is null if dismiss runs before initViews has created it.
        subscriptions.clear();
        if (couponAdapter != null) {
            couponAdapter.unsubscribe();
        }
        super.dismiss();
    }

    @OnClick(R.id.closeIV)
    public void onCloseClick() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // Touching outside cancels the dialog, and cancelling leads to the dismiss override above.
        setCanceledOnTouchOutside(true);
    }
}

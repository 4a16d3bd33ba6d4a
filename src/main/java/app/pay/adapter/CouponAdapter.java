/*
 * Extends the base coupon row with a receive button whose text, colour and enabled state come from
 * two fields on the coupon. A tap sends a receive request keyed by the coupon's send-activity
 * serial and shows progress on the current activity. Success clears the receivable flag, and one
 * specific error status sets the empty flag; either change rebinds that row. Every request
 * subscription goes into one composite, which unsubscribe clears.
 */
package app.pay.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.rx.RxProgress;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.interrogation.adapter.CouponAdapter2;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.picker.adapter.holder.BaseViewHolder;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class CouponAdapter extends CouponAdapter2 {
    /**
     * Collects every receive request so that unsubscribe can cancel any that are still pending.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public CouponAdapter(Context context, List<CouponInfoBean> list) {
        super(context, list);
    }

    @Override
    public void convert(BaseViewHolder holder, CouponInfoBean item, int position) {
        super.convert(holder, item, position);
        TextView tvReceive = holder.getView(R.id.receiveTV);
        // There are three states. Receivable with empty flag 0 is enabled as "click to receive".
        // Not receivable shows "received". Receivable with a nonzero empty flag shows "all taken".
        // The last two are greyed and disabled.
        if (item.isReceivable() && item.getEmptyFlag() == 0) {
            tvReceive.setText("点击领取");
            tvReceive.setTextColor(context.getResources().getColor(R.color.mi_color_1e9bff));
            tvReceive.setEnabled(true);
        } else {
            if (!item.isReceivable()) {
                tvReceive.setText("已领取");
            } else {
                tvReceive.setText("已抢光");
            }
            tvReceive.setTextColor(context.getResources().getColor(R.color.mall_color_b3));
            tvReceive.setEnabled(false);
        }
        holder.setOnClickListener(R.id.receiveTV, view -> {
            receiveCoupon(item, position);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void receiveCoupon(CouponInfoBean couponInfoBean, int position) {
        if (couponInfoBean == null) return;
        // The response is unwrapped to Void before progress binding, so onNext fires only once the
        // call has succeeded.
        subscriptions.add(
                ApiProvider.getProductApi().getMoney(couponInfoBean.getSendActSn())
                        .map(ResponseHelper::unwrapBaseResponse)
                        .compose(RxProgress.bindToCurrentActivity())
                        .subscribe(new ErrorHandlingObserver<Void>() {
                            @Override
                            public void onNext(Void aVoid) {
                                // Changing the model first lets the rebind move this row into the
                                // disabled "received" state.
                                couponInfoBean.setReceivable(false);
                                // The position was captured at bind time, so the rebind targets
                                // the row that was tapped.
                                CouponAdapter.this.notifyItemChanged(position);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The base observer's error handling runs first, whatever the
                                // error type.
                                super.onError(e);
                                if (e instanceof ResponseException) {
                                    ResponseException error = (ResponseException) e;
                                    // Only a response error carrying this exact status code sets
                                    // the empty flag. Other errors leave the row as it was.
                                    if (error.getStatus() != null && error.getStatus().getCode() == 20441006) {
                                        couponInfoBean.setEmptyFlag(1);
                                        CouponAdapter.this.notifyItemChanged(position);
                                    }
                                }
                            }
                        }));
    }

    /**
     * 取消订阅
     */
    public void unsubscribe() {
        // clear unsubscribes every pending request but leaves the composite able to take new ones,
        // so later taps still work.
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }
}

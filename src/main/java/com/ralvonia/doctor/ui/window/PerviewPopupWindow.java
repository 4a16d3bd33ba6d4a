/*
 * A full-screen black popup that pages through a list of images, starting at the bean's index,
 * with a save button and, when the bean allows deletion, a delete button. The constructor binds
 * the views with ButterKnife, builds the page URLs from each item's check value and installs the
 * pager adapter. Delete asks for confirmation, calls the health-record delete API for the item on
 * the current page and, on success, dismisses the popup and notifies the DeleteListener. Network
 * subscriptions are collected so that dismissing the popup cancels any still running.
 */
package com.ralvonia.doctor.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.coupon.model.PreviewImageBean;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.rx.RxProgress;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.imageviewer.pager.PopupImagePagerAdapter;
import app.medical.net.ApiProvider;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class PerviewPopupWindow extends PopupWindow {

    private PopupImagePagerAdapter adapter;

    @BindView(R.id.saveBtn)
    public TextView saveBtn;
    @BindView(R.id.deleteBtn)
    public TextView deleteBtn;
    @BindView(R.id.pager)
    public ViewPager pager;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public interface DeleteListener {
        void onImageDeleted();
    }

    public PerviewPopupWindow(Context context, PreviewImageBean imageBean, DeleteListener listener) {
        super(context);
        // A null bean or an empty list dismisses and returns before any size, content or adapter
        // is set.
        if (imageBean == null) {
            dismiss();
            return;
        }
        List<PreviewImageBean.ListBean> imageList = imageBean.getList();
        if (imageList == null || imageList.isEmpty()) {
            dismiss();
            return;
        }
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(Color.BLACK);
        setBackgroundDrawable(dw);

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.window_image_perview, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

        setFocusable(true);
        // With clipping disabled the full-screen window may extend past the screen's normal
        // bounds.
        setClippingEnabled(false);
        setAnimationStyle(R.style.bj_ip_portrait_window_anim_style);

        if (imageBean.isDelete()) {
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setText(R.string.ip_remove);
            deleteBtn.setOnClickListener(v -> showDeleteConfirm(context, imageList, listener, v));
        }
        saveBtn.setText(R.string.ip_save);
        saveBtn.setOnClickListener(v -> onSaveClick(v));

        // URLs are added in list order, so pager position i shows imageList item i; delete relies
        // on this to map the current page back to a check id.
        ArrayList<String> urls = new ArrayList<>(imageList.size());
        for (PreviewImageBean.ListBean bean : imageList) {
            urls.add(bean.getCheckValue());
        }

        adapter = new PopupImagePagerAdapter(this, urls);
        pager.setAdapter(adapter);
        pager.setCurrentItem(imageBean.getIndex());
        // Clearing on dismiss unsubscribes any pending delete request, so its onNext does not run
        // after the popup closes.
        setOnDismissListener(() -> clearSubscriptions());
    }

    @SensorsDataInstrumented
    private void showDeleteConfirm(Context context, List<PreviewImageBean.ListBean> imageList, DeleteListener listener,
                                   View v) {
        new MiConfirmDialog(context, "确认删除图片?") {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();

                // The current page is read when confirm is pressed, not when the dialog opened;
                // failures go to ErrorHandlingObserver and leave the popup open.
                Subscription subscription = ApiProvider.getProductApi()
                        .deleteMyHealthRecord(imageList.get(PerviewPopupWindow.this.pager.getCurrentItem()).getCheckId())
                        .map(ResponseHelper::unwrapBaseResponse)
                        .compose(RxProgress.bindToCurrentActivity())
                        .subscribe(new ErrorHandlingObserver<Void>() {
                            @Override
                            public void onNext(Void aVoid) {
                                PerviewPopupWindow.this.dismiss();
                                if (listener != null) {
                                    listener.onImageDeleted();
                                }
                            }
                        });
                // Stored in the popup's CompositeSubscription so that dismissing the popup cancels
                // the request.
                getSubscriptions(PerviewPopupWindow.this).add(subscription);
            }
        }.show();
        // The click is tracked as soon as the dialog opens, whether or not the user confirms.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSaveClick(View v) {
        int index = pager.getCurrentItem();
        adapter.saveImage(index);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showAtView(View rootView){
        showAtLocation(rootView, Gravity.NO_GRAVITY, 0,0);
    }

    /**
     * Static accessor that lets the anonymous dialog reach the popup's subscriptions.
     */
    public static CompositeSubscription getSubscriptions(PerviewPopupWindow popupWindow) {
        return popupWindow.subscriptions;
    }

    private void clearSubscriptions() {
        subscriptions.clear();
    }
}

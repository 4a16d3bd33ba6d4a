/*
 * Provider contract for the routing library: show an appraisal dialog over an Activity from order,
 * doctor and coupon details, register a listener with a single onComplete callback, and release
 * the implementation's resources.
 */
package com.ralvonia.core.utils;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import androidx.annotation.NonNull;

public interface IMiAppraiseDialogProvider extends IProvider {

    void showAppraiseDialog(@NonNull Activity activity, int orderId, String doctorIcon, String titleName, String nameTV, String doctorId, int appraiseSourceType, String targetId, String doctorName, String relationId, String extJson, int useCouponCount);

    void setListener(AppraiseDialogListener appraiseDialogListener);

    void release();

    interface AppraiseDialogListener {
        void onComplete();
    }

}

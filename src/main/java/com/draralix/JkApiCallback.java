package com.draralix;

import android.app.Activity;

import com.draralix.httpresponse.BaseResponse;

import app.activity2.ActivityStack;
import app.image.StringUtils;

import v.b_2;
import v.d_2;
import v.m_2;

/**
 * 说明：接口请求封装
 */
public class JkApiCallback<T> implements d_2<T> {
    private static final String ERROR_MSG = "网络错误";
    private ApiCallback<T> mCallback;
    private Activity mActivity;

    /**
     * @param mCallback 回调
     * @param mActivity 页面context
     */
    public JkApiCallback(ApiCallback<T> mCallback, Activity mActivity) {
        this.mCallback = mCallback;
        this.mActivity = mActivity;
    }

    @Override
    public void onFailure(b_2<T> call, Throwable t) {
        // Results for a page that is no longer on top of ActivityStack are dropped, and mCallback
        // gets neither success nor failure.
        if (!ActivityStack.getInstance().isTop(mActivity)) {
            return;
        }
        if (mCallback != null) {
            mCallback.onFailure();
        }
    }

    @Override
    public void onResponse(b_2<T> call, m_2<T> response) {
        if (!ActivityStack.getInstance().isTop(mActivity)) {
            return;
        }
        if (mCallback != null) {
            // A missing response or an empty body counts as failure. T must be a BaseResponse
            // subclass because the body is cast to it.
            if (response != null && response.a() != null) {
                if (((BaseResponse) response.a()).isSuccess()) {
                    mCallback.onSuccess(response.a());
                } else {
                    // Error text is taken from errormsg first, then msgs, and ERROR_MSG is used
                    // only when both are empty.
                    if (StringUtils.isNotEmpty(((BaseResponse) response.a()).getErrormsg())) {
                        mCallback.onError(((BaseResponse) response.a()).getErrormsg());
                    } else if (StringUtils.isNotEmpty(((BaseResponse) response.a()).getMsgs())) {
                        mCallback.onError(((BaseResponse) response.a()).getMsgs());
                    } else {
                        mCallback.onError(ERROR_MSG);
                    }
                }
            } else {
                mCallback.onFailure();
            }
        }
    }

}

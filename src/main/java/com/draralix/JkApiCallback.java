/*
 * Adapts a Retrofit callback to ApiCallback, turning the BaseResponse flags set by
 * JkApiConvertFactory into onSuccess or onError. Results are passed on only while ActivityStack
 * reports the given activity as top; otherwise they are dropped silently.
 */
package com.draralix;

import android.app.Activity;

import com.draralix.httpresponse.BaseResponse;

import app.activity2.ActivityStack;
import app.image.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 说明：接口请求封装
 */
public class JkApiCallback<T> implements Callback<T> {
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
    public void onFailure(Call<T> call, Throwable t) {
        // Checked first, so a page no longer on top receives no call at all, not even onFailure.
        if (!ActivityStack.getInstance().isTop(mActivity)) {
            return;
        }
        if (mCallback != null) {
            mCallback.onFailure();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!ActivityStack.getInstance().isTop(mActivity)) {
            return;
        }
        if (mCallback != null) {
            // T must be a BaseResponse subtype or the casts below throw ClassCastException; a null
            // response or null body counts as failure, not as an error.
            if (response != null && response.body() != null) {
                if (((BaseResponse) response.body()).isSuccess()) {
                    mCallback.onSuccess(response.body());
                } else {
                    // Message order is errormsg, then msgs, then ERROR_MSG; for example an empty
                    // errormsg with msgs "x" gives onError("x").
                    if (StringUtils.isNotEmpty(((BaseResponse) response.body()).getErrormsg())) {
                        mCallback.onError(((BaseResponse) response.body()).getErrormsg());
                    } else if (StringUtils.isNotEmpty(((BaseResponse) response.body()).getMsgs())) {
                        mCallback.onError(((BaseResponse) response.body()).getMsgs());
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

package com.app.util;

import android.view.View;

import cn.trinea.android.common.entity.FailedReason;
import cn.trinea.android.common.service.impl.ImageSDCardCache;

/**
 * Callback of CommonUtility.IMAGE_SD_CACHE: an image that had to be downloaded fades in when it
 * arrives; cached images show at once; failures are only logged.
 */
public class CacheKeyGenerator implements ImageSDCardCache.OnImageSDCallbackListener {

    @Override
    public void onPreGet(String imageUrl, View view) {
    }

    @Override
    public void onGetNotInCache(String imageUrl, View view) {
    }

    @Override
    public void onGetSuccess(String imageUrl, String imagePath, View view, boolean isInCache) {
        if (view != null && !isInCache) {
            view.startAnimation(CommonUtility.getInAlphaAnimation(500));
        }
    }

    @Override
    public void onGetFailed(String imageUrl, String imagePath, View view, FailedReason failedReason) {
        android.util.Log.w("ImageSDCardCache", "image failed: " + imageUrl);
    }
}

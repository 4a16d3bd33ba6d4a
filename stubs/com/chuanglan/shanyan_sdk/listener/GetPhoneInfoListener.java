// Stand-in for the Shanyan one-click login SDK (com.chuanglan.shanyan_sdk), which cannot be had here: the prefetch result callback.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}

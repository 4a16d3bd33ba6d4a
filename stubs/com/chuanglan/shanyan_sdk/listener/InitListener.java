// Stand-in for the Shanyan one-click login SDK (com.chuanglan.shanyan_sdk), which cannot be had here: the init result callback.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}

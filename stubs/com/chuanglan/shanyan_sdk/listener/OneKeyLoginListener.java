// Stand-in for the Shanyan one-click login SDK (com.chuanglan.shanyan_sdk), which cannot be had here: the token result callback.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}

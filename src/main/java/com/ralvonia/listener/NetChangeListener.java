package com.ralvonia.listener;

/**
 * @description 网络变化listener
 */
public interface NetChangeListener {
    /**
     * 网络是否连接
     *
     * @param state
     * @param netType
     */
    void onNetChange(boolean state, String netType);
}

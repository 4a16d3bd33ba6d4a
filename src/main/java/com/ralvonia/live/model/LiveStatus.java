/*
 * Four room states, declared in the order their ordinal values follow.
 */
package com.ralvonia.live.model;

/**
 * 直播间状态：直播前、直播中、已结束、已禁用（被踢出或直播间禁用）
 */
public enum LiveStatus {
    LIVE_BEFORE,
    LIVING,
    LIVE_END,
    LIVE_DISABLE
}

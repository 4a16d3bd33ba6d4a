package com.ralvonia.recevier.getui;

import com.igexin.sdk.PushService;

/**
 * 第三方自定义的个推推送服务
 */
public class GetuiPushService extends PushService {

}

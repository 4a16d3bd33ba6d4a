/*
 * Picks the pre-ask API base URL once, when the class loads, from BuildConfig.ENV: 1 selects
 * TEST_URL, 2 PRE_TEST_URL, and any other value, including 3, ONLINE_URL.
 */
package com.ralvonia.zallanex.net;

import com.ralvonia.zallanex.BuildConfig;

/**
 * 预问诊接口地址
 */

public class PreAskRequestUrl {

    // 测试环境
    private static final String TEST_URL = "http://api-gateway.test.example/";

    private static final String PRE_TEST_URL = "http://api-gateway.test.example/";

    // 线上环境
    private static final String ONLINE_URL = "https://im.service.example/";

    /**
     * Public and not final, so code outside this class can still reassign it after the static
     * block.
     */
    public static String PRE_ASK_URL;

    static {
        switch (BuildConfig.ENV) {
            case 1:
                PRE_ASK_URL = TEST_URL;
                break;
            case 2:
                PRE_ASK_URL = PRE_TEST_URL;
                break;
            default:
                PRE_ASK_URL = ONLINE_URL;
        }
    }

}

// Stand-in for the Alipay payment SDK (com.alipay.sdk.app), which cannot be had here: the environment switch (no effect).
package com.alipay.sdk.app;

public class EnvUtils {
    public enum EnvEnum {
        ONLINE, SANDBOX
    }

    public static void setEnv(EnvEnum env) {
    }
}

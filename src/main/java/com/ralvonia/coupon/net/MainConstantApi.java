/*
 * Declares a getter that returns HomeTabBean values keyed by string, tagged with the config key
 * doctorTB.
 */
package com.ralvonia.coupon.net;

import com.ralvonia.bj.network.remoteconstant.ConfigKey;
import com.ralvonia.doctor.entity.HomeTabBean;

import java.util.HashMap;

public interface MainConstantApi {
    /**
     * 首页Tab配置
     */
    @ConfigKey("doctorTB")
    HashMap<String, HomeTabBean> getHomeTab();
}

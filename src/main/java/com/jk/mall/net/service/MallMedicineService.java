/*
 * Lazily creates and caches the drug API client for the MALL_BJ_DRUG_DETAIL base URL. It uses
 * double-checked locking on a volatile field, with MallDrugApi.class as the monitor, so
 * initService runs at most once.
 */
package com.jk.mall.net.service;

import com.ralvonia.bj.network.impl.DefaultApiGenerator;
import com.jk.mall.net.Urls;
import com.jk.mall.net.api.MallDrugApi;

/**
 * 药品接口
 */
public class MallMedicineService {
    private static volatile MallDrugApi drugApi;

    public static MallDrugApi getMallDrugApi() {
        if (drugApi == null) {
            synchronized (MallDrugApi.class) {
                if (drugApi == null) {
                    drugApi = DefaultApiGenerator.initService(
                            Urls.MALL_BJ_DRUG_DETAIL.getBaseUrl(),
                            MallDrugApi.class
                    );
                }
            }
        }
        return drugApi;
    }
}

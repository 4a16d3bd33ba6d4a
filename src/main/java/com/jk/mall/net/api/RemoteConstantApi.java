/*
 * Remote configuration lookups, each mapped by @ConfigKey to a named config entry. Each method
 * returns that entry as its declared type, either a model or a plain String. Unlike the other
 * services here, these methods return values directly instead of Observables and carry no HTTP
 * annotations.
 */
package com.jk.mall.net.api;

import com.ralvonia.bj.network.remoteconstant.ConfigKey;
import com.ralvonia.bj.network.remoteconstant.RemoteConfigApi;
import com.jk.mall.model.CustomServiceConfig;
import com.jk.mall.model.MallDiseaseCourseConfig;
import com.jk.mall.model.MedicalInsuranceConfig;

public interface RemoteConstantApi extends RemoteConfigApi {

    /**
     * 客服配置
     */
    @ConfigKey("phoneDirectory")
    CustomServiceConfig getCustomerServiceConfig();

    /**
     * 医保
     */
    @ConfigKey("medicalInsurance")
    MedicalInsuranceConfig getMedicalInsuranceConfig();

    /**
     * 疾病疗程
     */
    @ConfigKey("diseaseCourse")
    MallDiseaseCourseConfig getDiseaseCourseConfig();

    /**
     * 邮费金额起点
     */
    @ConfigKey("postagePriceLimit")
    String getPostagePriceLimitTip();

    /**
     * 客服工作时间
     */
    @ConfigKey("customerServiceWorkHour")
    String getCustomerServiceWorkHour();
}

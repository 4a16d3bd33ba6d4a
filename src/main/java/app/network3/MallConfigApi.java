/*
 * Each method maps one remote configuration key, named in its ConfigSource annotation, to a typed
 * value: a list of strings, a plain string or a config model. No method takes parameters, so every
 * lookup is by key alone.
 */
package app.network3;

import app.network.remote.ConfigSource;
import app.network.remote.RemoteConfigSource;

import com.jk.mall.model.ConfigurableStrings;
import com.jk.mall.model.CustomServiceConfig;
import com.jk.mall.model.MallDiseaseCourseConfig;
import com.jk.mall.model.MedicalInsuranceConfig;
import com.jk.mall.model.OrderSubmitConfig;

import java.util.List;

/**
 * Extends RemoteConfigSource rather than being a Retrofit service, so these methods return values
 * directly, not Observables.
 */
public interface MallConfigApi extends RemoteConfigSource {

    /**
     * 代码链的商品ID列表
     */
    @ConfigSource("codeChainProductIds")
    List<String> getCodeChainProductIds();


    /**
     * 通用客服
     */
    @ConfigSource("phoneDirectory")
    CustomServiceConfig getPhoneDirectory();


    /**
     * 包邮配置
     */
    @ConfigSource("postagePriceLimit")
    String getPostagePriceLimit();


    /**
     * The work-hour value comes back as a raw String, and any parsing is left to the caller.
     */
    @ConfigSource("customerServiceWorkHour")
    String getCustomerServiceWorkHour();


    /**
     * 医保政策配置
     */
    @ConfigSource("medicalInsurance")
    MedicalInsuranceConfig getMedicalInsurance();


    /**
     * 病程天数配置
     */
    @ConfigSource("diseaseCourse")
    MallDiseaseCourseConfig getDiseaseCourse();

    /**
     * 各个类型的配置文案
     */
    @ConfigSource("configurableStrings")
    ConfigurableStrings getConfigurableStrings();


    /*提交订单时配置STRING*/
    @ConfigSource("orderSubmit")
    OrderSubmitConfig getOrderSubmit();
}

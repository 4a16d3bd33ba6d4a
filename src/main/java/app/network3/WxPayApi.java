/*
 * Retrofit call for WeChat payment data, wrapped in MallBaseWxPayModel.
 */
package app.network3;

import com.jk.mall.model.MallBaseWxPayModel;
import com.jk.mall.model.MallWeixinBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WxPayApi {


    /**
     * The body text is sent as a query parameter.
     */
    @GET("pay/wechat")
    Observable<MallBaseWxPayModel<MallWeixinBean>> wechatPay(@Query("body")String body);
}

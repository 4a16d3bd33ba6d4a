/*
 * Builds the refund-application page URL by formatting the order code and amount into a query
 * string. The values are not URL-encoded. The result is joined to the mall H5 base URL.
 */
package app.mall.util;

import app.config.domain.ApiUrls;
import app.endpoint.MallUrl;

public class RefundApi {

    public static String getApplyRefundUrl(String orderCode, String realPrice) {
        String urlFormatter = "applyRefund?orderCode=%s&amount=%s";
        String url = String.format(urlFormatter, orderCode, realPrice);
        return ApiUrls.joinUrl(MallUrl.MALL_H5.getBaseUrl(), url);
    }
}

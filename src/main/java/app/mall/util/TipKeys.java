package app.mall.util;

import android.text.TextUtils;

import cn.ralvonia.api.utils.ChannelUtils;

import com.jk.mall.utils.ConstantValue;

import java.util.HashMap;

import app.context.ContextManager;
import app.network.remote.RemoteConfigSource;
import app.network.remote.RemoteConstantFactory;

/**
 * Keys of the order tips in the remote config ("local" and "common" maps) and the service contact
 * values the order screens show.
 */
public class TipKeys {

    /** Keys of tips in the remote config maps. */
    public static class TipKey {
        /** Invoice error codes; their tip is the common-config entry under the code. */
        public static final int FIRST_TIP_CODE = ConstantValue.OrderConstantKeys.INVOICE_CODE_100002;
        public static final int SECOND_TIP_CODE = ConstantValue.OrderConstantKeys.INVOICE_CODE_100003;
        public static final int MEDICAL_INSURANCE_ORDER_SUCCESS = 100004;
        public static final int ORDER_TOP_TIPS = 100005;
        public static final String INVOICE_TIP_KEY = "invoiceTip";
        public static final String INVOICE_101_TIP_KEY = "invoice101Tip";
        public static final String INVOICE_DESC = "invoiceDesc";
        public static final String INVOICE_DESC_SPECIAL = "invoiceDescSpecial";
        public static final String RX_INVOICE_TIP = "rxInvoiceTip";
        public static final String TOP_TIP = "orderTopTip";
        public static final String CN_DRUG_TOP_TIP = "cnDrugOrderTopTip";
        public static final String TCM_TOP_TIP = "tcmOrderTopTip";
        public static final String ORDER_DETAIL_TIPS = "orderDetailTips";
        public static final String DRUG_SUCCESS_TOP_TIPS = "drugSuccessTopTips";
        public static final String PRESCRIPTION_INPAY_ALLSUCC_TIPS = "prescriptionInpayAllSuccTips";
    }

    /** Keys of the insurance order tips in the remote config. */
    public static class Key {
        public static final int ORDER_SUBMIT_TIPS = 100006;
    }

    /** The order-submit settings in the local remote config. */
    public static class OrderSubmitConfig {
        private final String freeExpressAvailable;

        OrderSubmitConfig(String freeExpressAvailable) {
            this.freeExpressAvailable = freeExpressAvailable;
        }

        public String getFreeExpressAvailable() {
            return freeExpressAvailable;
        }
    }

    private static String local(String key) {
        HashMap<String, String> config = RemoteConstantFactory.getInstance()
                .createServiceProxy(RemoteConfigSource.class).localConfig();
        return config == null ? null : config.get(key);
    }

    public static String getServicePhone() {
        return ConstantValue.getServicePhone();
    }

    public static String getCustomerServicePhone() {
        return ConstantValue.getServicePhone();
    }

    public static String getServiceTime() {
        return ConstantValue.getCustomerServiceWorkHour();
    }

    public static String getServiceWorkTime() {
        return ConstantValue.getCustomerServiceWorkHour();
    }

    /** The channel the app was installed from. */
    public static String getChannelTag() {
        return ChannelUtils.getChannelCode(ContextManager.getContext());
    }

    /** The most a patient may buy in one order, as the remote config states it. */
    public static String getExceedLimitValue() {
        return local("exceedLimitValue");
    }

    /** Null without a local remote config. */
    public static OrderSubmitConfig getOrderSubmitConfig() {
        String free = local("freeExpressAvailable");
        return TextUtils.isEmpty(free) ? null : new OrderSubmitConfig(free);
    }
}

/*
 * Holds the mall's prescription-drug purchase settings in one static ConfigBean and serves them to
 * the rest of the app through static getters. initConfig first parses the JSON cached in
 * UserPreferences, then requests the "mall-prescription" settings from the server. A successful
 * response is written back to the cache and parsed the same way, replacing the shared config
 * whole. beanConvert then expands several string fields that carry nested JSON into typed text and
 * flag beans. Every getter reads that shared instance and falls back to a built-in text, a fresh
 * default bean or false, so the text and bean getters never return null.
 */
package app.mall.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import mall.api.MallServices;

import app.image.StringUtils;

/**
 * All state lives in the static config field, which starts as a default ConfigBean so that every
 * getter works before initConfig has run or when no settings were ever received.
 */
public class PrescriptionConfig {
    /**
     * 配置信息
     */
    private static ConfigBean config = new ConfigBean();


    /**
     * 获取商品详情底部按钮配置文本
     */
    public static String getConsultantText() {
        // A null nested bean means detailBarBtnTexts was absent or could not be parsed, and a
        // value StringUtils treats as empty counts as unset; both cases return the built-in text
        // below, and every other text getter follows the same pattern.
        if (config.mProductDetailsBarBtnTexts != null && StringUtils.isNotEmpty(config.mProductDetailsBarBtnTexts.mConsultantText)) {
            return config.mProductDetailsBarBtnTexts.mConsultantText;
        }
        return "咨询医生";
    }


    public static String getShoppingCartText() {
        if (config.mProductDetailsBarBtnTexts != null && StringUtils.isNotEmpty(config.mProductDetailsBarBtnTexts.mShoppingCart)) {
            return config.mProductDetailsBarBtnTexts.mShoppingCart;
        }
        return "需求清单";
    }


    public static ConfigBean.ChooseSignOrUserBean getRxChooseSignOrUser() {
        // Returns a new default bean instead of null when chooseSignOrUser was missing; its
        // defaults are canSellRx true and strictControlRx false, the reverse of the other three rx
        // beans.
        return config.rxChooseSignOrUser != null ? config.rxChooseSignOrUser : new ConfigBean.ChooseSignOrUserBean();
    }


    public static boolean isNoStrictControlRx() {
        // Only the exact string "1" reads as on; "0", "true", null or any other value reads as
        // false. The field defaults to "1", so config JSON without this key leaves the flag on.
        return "1".equals(config.noStrictControlRxRuleType);
    }


    public static ConfigBean.SignNeedInfoBean getRxSignNeedInfo() {
        // The fallback SignNeedInfoBean has strictControlRx true and canSellRx false.
        return config.rxSignNeedInfo != null ? config.rxSignNeedInfo : new ConfigBean.SignNeedInfoBean();
    }


    public static boolean isOnlyAddInProductDetails() {
        // Backed by the JSON key onlyAddIntoAccount, which defaults to "0", so it is off unless
        // the server sends "1".
        return "1".equals(config.isOnlyAddInProductDetails);
    }

    public static ConfigBean.UserInfoCheckBean getRxUserInfoCheck() {
        // The fallback UserInfoCheckBean has strictControlRx true and canSellRx false.
        return config.rxUserInfoCheck != null ? config.rxUserInfoCheck : new ConfigBean.UserInfoCheckBean();
    }


    public static boolean isShowInfoInProductDetails() {
        // Backed by the JSON key isShowPromoInfoInOrder, not a key named after the field.
        return "1".equals(config.isShowInfoInProductDetails);
    }

    public static ConfigBean.UserNeedInfoBean getRxUserNeedInfo() {
        // The fallback UserNeedInfoBean has strictControlRx true and canSellRx false.
        return config.rxUserNeedInfo != null ? config.rxUserNeedInfo : new ConfigBean.UserNeedInfoBean();
    }

    public static boolean isStrictControlRx() {
        // Defaults to "1", so it reads true until a config says otherwise.
        return "1".equals(config.strictControlRxRuleType);
    }

    public static boolean isCanSellRx() {
        // Defaults to "1", so it reads true until a config says otherwise.
        return "1".equals(config.canSellRxRuleType);
    }


    /**
     * 先使用本地缓存的配置，再从服务端拉取最新配置
     */
    public static void initConfig(Context context) {
        // The cache is parsed before the request starts. If the response callback runs
        // immediately, the fresh settings are then applied last; in the opposite order the stale
        // cache would overwrite them.
        parseConfig(UserPreferences.getInstance().getRxSetting());
        // The server result replaces both the cache and the in-memory config when it arrives.
        loadPrescriptionConfig(context);
    }

    private static void parseConfig(String json) {
        // Blank input leaves the current config untouched, so an empty cache on first launch keeps
        // the field defaults.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // Gson builds a new ConfigBean with its no-argument constructor, so keys missing from
            // the JSON keep their initializer values; for example, a body without isRxAndOtcSelect
            // still yields "1" there.
            config = fromJson(json, ConfigBean.class);
            // Must run right after parsing, because the typed text and rule beans arrive as JSON
            // strings and stay null until they are expanded here.
            config.beanConvert();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If fromJson returned null for malformed JSON, beanConvert threw a NullPointerException
        // that was caught above. This check then resets config to defaults, dropping any settings
        // that were loaded earlier.
        if (config == null) {
            config = new ConfigBean();
        }
    }

    public static boolean isSupported() {
        // Returns true regardless of the loaded config.
        return true;
    }

    /**
     * 获取商品详情页面配置文本内容
     */
    public static String getCompanyAfterSaleText() {
        if (config.mProductDetailsTexts != null && StringUtils.isNotEmpty(config.mProductDetailsTexts.mCompanyAfterSale)) {
            return config.mProductDetailsTexts.mCompanyAfterSale;
        }
        return "示例医院";
    }

    /**
     * 获取购物清单页面配置文本
     */
    public static String getBuyOtherProductText() {
        if (config.mShoppingCartTexts != null && StringUtils.isNotEmpty(config.mShoppingCartTexts.mPopWindowsOtherText)) {
            return config.mShoppingCartTexts.mPopWindowsOtherText;
        }
        return "购买其他商品";
    }


    public static String getRxSubmitPopText() {
        if (config.mShoppingCartTexts != null && StringUtils.isNotEmpty(config.mShoppingCartTexts.mPopWindowsRXText)) {
            return config.mShoppingCartTexts.mPopWindowsRXText;
        }
        return "提交处方药需求";
    }

    public static String getPopWindowsTitle() {
        if (config.mShoppingCartTexts != null && StringUtils.isNotEmpty(config.mShoppingCartTexts.mPopWindowsTitle)) {
            return config.mShoppingCartTexts.mPopWindowsTitle;
        }
        return "因处方药需求由医院承接服务，请分开处理一下商品";
    }

    public static String getRxTips() {
        if (config.mShoppingCartTexts != null && StringUtils.isNotEmpty(config.mShoppingCartTexts.mRxTips)) {
            return config.mShoppingCartTexts.mRxTips;
        }

        // Defaults to an empty string rather than a sentence, so callers get no tip text when the
        // server sends none.
        return "";
    }

    public static String getSubmitRxText() {
        if (config.mShoppingCartTexts != null && StringUtils.isNotEmpty(config.mShoppingCartTexts.mSubmitBtnText)) {
            return config.mShoppingCartTexts.mSubmitBtnText;
        }
        return "提交需求";
    }

    public static String getCartTitleText() {
        if (config.mShoppingCartTexts != null && StringUtils.isNotEmpty(config.mShoppingCartTexts.mTitleText)) {
            return config.mShoppingCartTexts.mTitleText;
        }
        return "需求清单";
    }

    public static String getAddToCartText() {
        if (config.mProductDetailsBarBtnTexts != null && StringUtils.isNotEmpty(config.mProductDetailsBarBtnTexts.mAddShoppingCartBtnText)) {
            return config.mProductDetailsBarBtnTexts.mAddShoppingCartBtnText;
        }
        return "加入清单";
    }

    public static String getSubmitDemandText() {
        if (config.mProductDetailsBarBtnTexts != null && StringUtils.isNotEmpty(config.mProductDetailsBarBtnTexts.mBuyNowBtnText)) {
            return config.mProductDetailsBarBtnTexts.mBuyNowBtnText;
        }
        return "提交需求";
    }

    /**
     * 获取需求结算页面配置文本
     */
    public static String getSettlementTitle() {
        if (config.mOrderSettlementTexts != null && StringUtils.isNotEmpty(config.mOrderSettlementTexts.mTitleText)) {
            return config.mOrderSettlementTexts.mTitleText;
        }
        return "核对需求";
    }

    public static String getIdCardDefaultText() {
        if (config.mOrderSettlementTexts != null && StringUtils.isNotEmpty(config.mOrderSettlementTexts.mIDCardDefaultText)) {
            return config.mOrderSettlementTexts.mIDCardDefaultText;
        }
        return "为保证用药安全，请填写";
    }

    public static String getServiceTitle() {
        if (config.mOrderSettlementTexts != null && StringUtils.isNotEmpty(config.mOrderSettlementTexts.mServiceTitle)) {
            return config.mOrderSettlementTexts.mServiceTitle;
        }
        return "示例医院";
    }


    public static String getSettlementSubmitText() {
        if (config.mOrderSettlementTexts != null && StringUtils.isNotEmpty(config.mOrderSettlementTexts.mSubmitBtnText)) {
            return config.mOrderSettlementTexts.mSubmitBtnText;
        }
        return "提交需求";
    }

    /**
     * 获取需求页面文本.
     */
    public static String getCancelRequestText() {
        // Reads the same field with the same default as getCancelBtnText, so the two always return
        // identical text.
        if (config.mOrderTexts != null && StringUtils.isNotEmpty(config.mOrderTexts.mCancelBtnText)) {
            return config.mOrderTexts.mCancelBtnText;
        }
        return "取消需求";
    }

    public static String getCancelBtnText() {
        if (config.mOrderTexts != null && StringUtils.isNotEmpty(config.mOrderTexts.mCancelBtnText)) {
            return config.mOrderTexts.mCancelBtnText;
        }
        return "取消需求";
    }

    public static String getResubmitText() {
        // Reads the same field with the same default as getSubmitAgainText, so the two always
        // return identical text.
        if (config.mOrderTexts != null && StringUtils.isNotEmpty(config.mOrderTexts.mSubmitBtnText)) {
            return config.mOrderTexts.mSubmitBtnText;
        }
        return "再次提交";
    }

    public static String getSubmitAgainText() {
        if (config.mOrderTexts != null && StringUtils.isNotEmpty(config.mOrderTexts.mSubmitBtnText)) {
            return config.mOrderTexts.mSubmitBtnText;
        }
        return "再次提交";
    }


    public static String getPaymentText() {
        if (config.mOrderTexts != null && StringUtils.isNotEmpty(config.mOrderTexts.mPaymentBtnText)) {
            return config.mOrderTexts.mPaymentBtnText;
        }
        return "需求支付";
    }


    public static String getConsultDoctorText() {
        // The text comes from the askForDoctor key inside orderPageText.
        if (config.mOrderTexts != null && StringUtils.isNotEmpty(config.mOrderTexts.mCounsultBtnText)) {
            return config.mOrderTexts.mCounsultBtnText;
        }
        return "咨询医师";
    }


    public static String getDeleteRequestText() {
        if (config.mOrderTexts != null && StringUtils.isNotEmpty(config.mOrderTexts.mDeleteBtnText)) {
            return config.mOrderTexts.mDeleteBtnText;
        }
        return "删除需求";
    }


    /**
     * 获取支付完成页面文本
     */
    public static String getPaySucceedText() {
        // mOrderDetialsTexts is parsed from the orderDetialsPage string; the key here is
        // purchaseSucceedsText.
        if (config.mOrderDetialsTexts != null && StringUtils.isNotEmpty(config.mOrderDetialsTexts.mPaySucceedText)) {
            return config.mOrderDetialsTexts.mPaySucceedText;
        }
        return "如有包含处方药品时，为保证用药安全，药房会在稍后与你联系";
    }


    public static String getOrderDetailsTitle() {
        if (config.mOrderDetialsTexts != null && StringUtils.isNotEmpty(config.mOrderDetialsTexts.mTitleText)) {
            return config.mOrderDetialsTexts.mTitleText;
        }
        return "需求详情";
    }


    public static String getOrderCodeText() {
        if (config.mOrderDetialsTexts != null && StringUtils.isNotEmpty(config.mOrderDetialsTexts.mOrderCodeText)) {
            return config.mOrderDetialsTexts.mOrderCodeText;
        }
        return "需求号";
    }


    /**
     * 获取聊天界面配置内容
     */
    public static String getDoctorAssistantText() {
        // mIMTexts is parsed from the eCommerce string field; tipText feeds this getter and
        // headerText feeds getServiceCenterTitle.
        if (config.mIMTexts != null && StringUtils.isNotEmpty(config.mIMTexts.mTipText)) {
            return config.mIMTexts.mTipText;
        }
        return "医生助手";
    }


    public static String getServiceCenterTitle() {
        if (config.mIMTexts != null && StringUtils.isNotEmpty(config.mIMTexts.mTitleText)) {
            return config.mIMTexts.mTitleText;
        }
        return "示例医院服务中心";
    }

    /**
     * 通用配置文本内容
     */
    public static String getHospitalName() {
        // mJKGeneralText is parsed from the generalText string, using its jkHospitalText key.
        if (config.mJKGeneralText != null && StringUtils.isNotEmpty(config.mJKGeneralText.mJKHospitalText)) {
            return config.mJKGeneralText.mJKHospitalText;
        }
        return "示例医院";
    }


    private static void loadPrescriptionConfig(Context context) {
        // On success the raw response is cached before it is parsed, so the cache holds it even if
        // parsing fails. The error handler does nothing, which leaves the config from the cache or
        // the defaults in place.
        MallServices.getHostOrderBjApi().getSettings("mall-prescription").subscribe(result -> {
            UserPreferences.getInstance().setRxSetting(result);
            parseConfig(result);
        }, error -> {
        });
    }


    /**
     * Returns null for a null or empty body, for JSON that fails with JsonSyntaxException, and for
     * a body Gson reads as null. The result takes the caller's expected type, so a mismatch with
     * the Type argument surfaces as a ClassCastException where the result is assigned.
     */
    public static <T> T fromJson(String body, Type type) {
        Gson gson = new Gson();
        T t = null;
        try {
            // Guards Gson from blank input so that beanConvert can pass unset string fields
            // straight through.
            if (body == null || body.length() <= 0) {
                return null;
            }
            t = gson.fromJson(body, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static class ConfigBean implements Serializable {
        //是否显示处方单购买入口.
        @SerializedName("isShowRxInOrder")
        public String isShowRxInOrder = "1";
        //只能由医生购买药品.
        @SerializedName("onlyBuyRxFromDocter")
        public String onlyBuyRxFromDocter = "0";
        //只能购买非处方由医生购买处方药.
        @SerializedName("onlyBuyBioticFromDocter")
        public String onlyBuyBioticFromDocter = "1";
        //是否购买处方药时需要自行上传处方单.
        @SerializedName("isOrderRxBySelf")
        public String isOrderRxBySelf = "0";
        //是否需要填写用户信息.
        @SerializedName("isOrderUserInfoNeed")
        public String isOrderUserInfoNeed = "0";
        //是否需要选择医院开票.
        @SerializedName("isReceiptNeed")
        public String isCanInvoice = "0";
        //是否开启 处方药和非处方药选择.
        @SerializedName("isRxAndOtcSelect")
        public String isRxAndOtcSelect = "1";
        //是否显示推广信息.
        @SerializedName("isShowPromoInfoInOrder")
        public String isShowInfoInProductDetails = "0";
        //是否开启 只能在商品详情页面添加到清单.
        @SerializedName("onlyAddIntoAccount")
        public String isOnlyAddInProductDetails = "0";
        //'是否在购物清单页面显示处方单购买入口',
        @SerializedName("isShowRxInCart")
        public String isShoppingCartShowRX = "1";
        //支付随机数
        @SerializedName("payRandomNumber")
        public int mPayRandomNumber = 0;
        //有处方单时是否必须选择签核用户
        @SerializedName("chooseDragUserOrRxSign")
        public String chooseDragUserOrRxSign = "0";
        //购买商品有购买过的 是否必须选由购买人.
        @SerializedName("canBuyGoodsPurchased")
        public String canBuyGoodsPurchased = "0";
        //购买商品联方前是否需要解除咨询医生关系.
        @SerializedName("consultingDocRelieveRequired")
        public String consultingDocRelieveRequired = "0";
        //是否必填病情描述?
        @SerializedName("isDiseaseRequired")
        public String isDiseaseRequired = "0";
        //是否显示病情描述?
        @SerializedName("isDiseaseShow")
        public String isDiseaseShow = "0";
        /**
         * Despite the is-prefix, these hold nested JSON object text rather than flags; beanConvert
         * parses them into rxSignNeedInfo and rxUserNeedInfo.
         */
        public String isRxSignNeed;
        public String isDrugUserInfoNeed;
        //'是否需要校验联方购买人姓名',

        public String isDrugUserNameCheck;


        //是否必须 选择签核人和联方人
        public String chooseSignOrUser;

        /**
         * Set only by beanConvert. They stay null when the source text is empty or unparsable,
         * which is why the getters substitute default beans.
         */
        public SignNeedInfoBean rxSignNeedInfo;
        public UserNeedInfoBean rxUserNeedInfo;
        public UserInfoCheckBean rxUserInfoCheck;
        public ChooseSignOrUserBean rxChooseSignOrUser;
        /**
         * Nested JSON text that beanConvert turns into updateCaseBean, updateOrderBean and
         * updateRxBean.
         */
        public String updateCase;
        public String updateOrder;
        public String updateRx;

        /**
         * Parsed prompt beans; the getters check the case and rx beans for a non-empty tip before
         * using them.
         */
        public PromptBean updateCaseBean;
        public PromptBean updateOrderBean;
        public PromptBean updateRxBean;
        /**
         * The three rule types default to "1", so each matching check reads true when the server
         * omits the key.
         */
        public String canSellRxRuleType = "1";
        //是否处方管制产品
        public String strictControlRxRuleType = "1";
        public String noStrictControlRxRuleType = "1";

        /**
         * Any values Gson fills here directly are overwritten by beanConvert from the string
         * fields below.
         */
        public ProductDetailsBarTexts mProductDetailsBarBtnTexts;
        public ProductDetailsTexts mProductDetailsTexts;
        public ShoppingCartTexts mShoppingCartTexts;

        /**
         * Raw JSON text for each screen's labels, expanded by beanConvert. cartInterfaceText feeds
         * mShoppingCartTexts, detailBarBtnTexts feeds mProductDetailsBarBtnTexts, eCommerce feeds
         * mIMTexts and generalText feeds mJKGeneralText.
         */
        public String cartInterfaceText;
        public String detailBarBtnTexts;
        public String detailPageTexts;
        public String eCommerce;
        public String generalText;
        public String orderDetialsPage;
        public String orderPageText;
        public String settlementPageText;

        public OrderSettlementTexts mOrderSettlementTexts;
        public OrderTexts mOrderTexts;
        public OrderDetailsTexts mOrderDetialsTexts;
        public IMTexts mIMTexts;
        public GeneralTexts mJKGeneralText;

        /**
         * 将服务端下发的 JSON 字符串字段解析为对应的对象
         */
        public void beanConvert() {
            // Example: detailBarBtnTexts = {"addCarBtnText":"Add"} gives a bean whose
            // mAddShoppingCartBtnText is "Add", so getAddToCartText returns "Add", while the other
            // button getters still fall back because their fields stay null.
            mProductDetailsBarBtnTexts = fromJson(detailBarBtnTexts, ProductDetailsBarTexts.class);
            mProductDetailsTexts = fromJson(detailPageTexts, ProductDetailsTexts.class);
            mShoppingCartTexts = fromJson(cartInterfaceText, ShoppingCartTexts.class);
            mOrderSettlementTexts = fromJson(settlementPageText, OrderSettlementTexts.class);
            mOrderTexts = fromJson(orderPageText, OrderTexts.class);
            mOrderDetialsTexts = fromJson(orderDetialsPage, OrderDetailsTexts.class);
            // The IM texts come from the field named eCommerce.
            mIMTexts = fromJson(eCommerce, IMTexts.class);
            mJKGeneralText = fromJson(generalText, GeneralTexts.class);

            // Each assignment is independent: one malformed string makes only its own bean null,
            // and every other bean still parses.
            rxSignNeedInfo = fromJson(isRxSignNeed, SignNeedInfoBean.class);
            rxUserNeedInfo = fromJson(isDrugUserInfoNeed, UserNeedInfoBean.class);
            rxUserInfoCheck = fromJson(isDrugUserNameCheck, UserInfoCheckBean.class);
            rxChooseSignOrUser = fromJson(chooseSignOrUser, ChooseSignOrUserBean.class);

            // An absent update string yields a null bean, which the getUpdate*Bean methods replace
            // with a fallback.
            updateRxBean = fromJson(updateRx, PromptBean.class);
            updateCaseBean = fromJson(updateCase, PromptBean.class);
            updateOrderBean = fromJson(updateOrder, PromptBean.class);
        }

        /**
         * Carries the hint text plus the failure message and two button labels shown for a
         * rejected upload.
         */
        public static class PromptBean implements Serializable {
            public PromptBean() {
            }

            public PromptBean(String tip, String failContent, String failButton1, String failButton2) {
                this.tip = tip;
                this.failContent = failContent;
                this.failButton1 = failButton1;
                this.failButton2 = failButton2;
            }

            public String tip;
            public String failContent;
            public String failButton1;
            public String failButton2;
        }

        /**
         * Defaults differ from the other rule beans: canSellRx starts true and strictControlRx
         * starts false.
         */
        public static class ChooseSignOrUserBean implements Serializable {
            public boolean canSellRx = true;
            public boolean strictControlRx;
        }

        /**
         * A missing key in the nested JSON keeps strictControlRx true, because Gson uses the
         * no-argument constructor.
         */
        public static class UserInfoCheckBean implements Serializable {
            public boolean strictControlRx = true;
            public boolean canSellRx;
        }

        public static class UserNeedInfoBean implements Serializable {
            public boolean strictControlRx = true;
            public boolean canSellRx;
        }

        public static class SignNeedInfoBean implements Serializable {
            public boolean strictControlRx = true;
            public boolean canSellRx;
        }

        public static class GeneralTexts implements Serializable {
            @SerializedName(value = "jkHospitalText")
            public String mJKHospitalText;
        }

        /**
         * headerText is also a key in OrderSettlementTexts and ShoppingCartTexts; each class is
         * parsed from its own JSON string, so the keys do not clash.
         */
        public static class IMTexts implements Serializable {
            @SerializedName(value = "tipText")
            public String mTipText;
            @SerializedName(value = "headerText")
            public String mTitleText;
        }

        /**
         * Filled from the orderDetialsPage string, where topText feeds the title and
         * originalOrderNumber feeds the order-number label.
         */
        public static class OrderDetailsTexts implements Serializable {
            @SerializedName(value = "purchaseSucceedsText")
            public String mPaySucceedText;
            @SerializedName(value = "originalOrderNumber")
            public String mOrderCodeText;
            @SerializedName(value = "topText")
            public String mTitleText;
        }

        /**
         * Filled from the orderPageText string; submitText backs both resubmit getters.
         */
        public static class OrderTexts implements Serializable {
            @SerializedName(value = "cancelText")
            public String mCancelBtnText;
            @SerializedName(value = "submitText")
            public String mSubmitBtnText;
            @SerializedName(value = "payment")
            public String mPaymentBtnText;
            @SerializedName(value = "deleteOrderText")
            public String mDeleteBtnText;
            @SerializedName(value = "askForDoctor")
            public String mCounsultBtnText;
        }

        /**
         * Filled from the settlementPageText string; drugUserDefaultText backs
         * getIdCardDefaultText.
         */
        public static class OrderSettlementTexts implements Serializable {
            @SerializedName(value = "serviceText")
            public String mServiceTitle;
            @SerializedName(value = "btnText")
            public String mSubmitBtnText;
            @SerializedName(value = "headerText")
            public String mTitleText;
            @SerializedName(value = "drugUserDefaultText")
            public String mIDCardDefaultText;
        }

        /**
         * Filled from the cartInterfaceText string; rxItem, otherItem and modalTitle label the
         * split-items pop-up.
         */
        public static class ShoppingCartTexts implements Serializable {
            @SerializedName(value = "rxItem")
            public String mPopWindowsRXText;
            @SerializedName(value = "otherItem")
            public String mPopWindowsOtherText;
            @SerializedName(value = "modalTitle")
            public String mPopWindowsTitle;
            @SerializedName(value = "btnBarText")
            public String mSubmitBtnText;
            @SerializedName(value = "cartRxTips")
            public String mRxTips;
            @SerializedName(value = "headerText")
            public String mTitleText;
        }

        /**
         * Filled from the detailPageTexts string, with companyAfterSale as its only key.
         */
        public static class ProductDetailsTexts implements Serializable {
            @SerializedName(value = "companyAfterSale")
            public String mCompanyAfterSale;
        }

        /**
         * Filled from the detailBarBtnTexts string; carIconText backs getShoppingCartText and
         * consultantDoctor backs getConsultantText.
         */
        public static class ProductDetailsBarTexts implements Serializable {
            @SerializedName(value = "addCarBtnText")
            public String mAddShoppingCartBtnText;
            @SerializedName(value = "buyNowBtnText")
            public String mBuyNowBtnText;
            @SerializedName(value = "carIconText")
            public String mShoppingCart;
            @SerializedName(value = "consultantDoctor")
            public String mConsultantText;
        }
    }

    public static boolean isRxAndOtcSelect() {
        // Defaults to "1", so the check is on when the key is absent.
        return "1".equals(config.isRxAndOtcSelect);
    }

    public static boolean isOrderUserInfoNeed() {
        return "1".equals(config.isOrderUserInfoNeed);
    }

    public static boolean isCanInvoice() {
        // Backed by the JSON key isReceiptNeed.
        return "1".equals(config.isCanInvoice);
    }


    public static boolean isOrderRxBySelf() {
        return "1".equals(config.isOrderRxBySelf);
    }


    public static boolean isOnlyBuyBioticFromDoctor() {
        return "1".equals(config.onlyBuyBioticFromDocter);
    }


    public static boolean isOnlyBuyRxFromDoctor() {
        return "1".equals(config.onlyBuyRxFromDocter);
    }


    public static boolean isShowRxInOrder() {
        return "1".equals(config.isShowRxInOrder);
    }

    public static int getPayRandomNumber() {
        // Returned as parsed from payRandomNumber, or 0 when the key is absent.
        return config.mPayRandomNumber;
    }

    public static boolean isChooseDragUserOrRxSign() {
        // Backed by the JSON key chooseDragUserOrRxSign, with a default of "0".
        return "1".equals(config.chooseDragUserOrRxSign);
    }

    public static boolean canBuyGoodsPurchased() {
        return "1".equals(config.canBuyGoodsPurchased);
    }


    public static boolean isConsultingDocRelieveRequired() {
        return "1".equals(config.consultingDocRelieveRequired);
    }


    public static boolean isDiseaseRequired() {
        return "1".equals(config.isDiseaseRequired);
    }


    public static boolean isDiseaseShow() {
        return "1".equals(config.isDiseaseShow);
    }

    public static ConfigBean.PromptBean getUpdateCaseBean() {
        // Falls back when the bean is null or its tip is empty. A server bean that has a tip but
        // lacks other fields is returned as is, with those fields null.
        return config.updateCaseBean != null && StringUtils.isNotEmpty(config.updateCaseBean.tip) ? config.updateCaseBean
                : new ConfigBean.PromptBean("提交后，由示例互联网医院的医生根据您提供的信息为您开具电子处方，必要时会与您联系，请保持电话畅通。",
                "抱歉！系统自动识别您上传的图片，没有包含病历资料应有的信息。",
                "就是这张图，我要求人工审核",
                "重新上传病历资料");
    }

    public static ConfigBean.PromptBean getUpdateOrderBean() {
        // Only a null bean triggers the fallback, and the fallback is an empty PromptBean whose
        // four fields are all null, unlike the case and rx prompts.
        return config.updateOrderBean != null ? config.updateOrderBean
                : new ConfigBean.PromptBean();
    }


    public static ConfigBean.PromptBean getUpdateRxBean() {
        // Uses the same rule as getUpdateCaseBean: a non-empty tip is required, or the built-in
        // prescription texts are returned.
        return config.updateRxBean != null && StringUtils.isNotEmpty(config.updateRxBean.tip) ? config.updateRxBean
                : new ConfigBean.PromptBean("需求提交后，将由医师/药师审核处方，必要时会与您联系，请保持电话畅通。",
                "抱歉！系统自动识别您上传的图片，没有包含处方笺资料应有的信息。",
                "就是这张图，我要求人工审核",
                "重新上传处方笺图片");
    }

}

/*
 * Keeps one process-wide prescription-mall configuration and answers feature-flag and UI-text
 * queries from it. iniJKRXSetting first applies the JSON string cached in MallSession, then
 * requests a fresh copy with the argument "mall-prescription"; on success the raw string is cached
 * again and applied. applySettings parses the top-level JSON into JKRXSetting with getBean and
 * then calls beanConvert, which decodes the nested JSON strings that the top level carries as
 * plain string fields. The static getters read the current setting: flags count as on only for the
 * string "1", and text getters fall back to hard-coded wording when a value is missing or empty.
 */
package com.jk.mall.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.jk.mall.net.service.MallAddressService;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 商城配置相关帮助类
 */
public class JKRXSettingManager {

    /**
     * Gson target for the whole configuration. The field initializers supply the defaults. Gson
     * builds the object through the implicit no-argument constructor and then overwrites only the
     * keys present in the JSON, so a missing key keeps values such as isShowRxInOrder = "1".
     */
    public static class JKRXSetting implements Serializable {

        //内嵌的json字符串，由beanConvert解析
        public String detailBarBtnTexts; //商品详情底部文本
        public String detailPageTexts; //商品详情页面文本
        public String cartInterfaceText; //购物车界面文本
        public String settlementPageText; //订单结算界面文本
        public String orderPageText; //订单列表界面文本
        public String orderDetialsPage; //订单详情界面文本
        public String eCommerce; //电商 IM 文本
        public String generalText; //通用文本
        /**
         * Raw JSON for rxSignNeedInfo. This string and the next two are decoded by beanConvert
         * into the boolean rule objects rxSignNeedInfo, rxUserNeedInfo and rxUserInfoCheck.
         */
        public String isRxSignNeed;
        public String isDrugUserInfoNeed;
        public String isDrugUserNameCheck;
        public String chooseSignOrUser; //选择签名或用药人的规则
        public String updateRx; //上传处方弹窗文本
        public String updateCase; //上传病历弹窗文本
        public String updateOrder; //订单上传弹窗文本

        //开关配置
        @SerializedName("isShowRxInOrder")
        public String isShowRxInOrder = "1"; //订单中是否显示处方信息
        @SerializedName("onlyBuyRxFromDocter")
        public String onlyBuyRxFromDocter = "0"; //处方药是否只能通过咨询医生购买
        @SerializedName("onlyBuyBioticFromDocter")
        public String onlyBuyBioticFromDocter = "1"; //抗菌药是否只能通过咨询医生购买
        @SerializedName("isOrderRxBySelf")
        public String isOrderRxBySelf = "0"; //是否可自主上传处方
        @SerializedName("isOrderUserInfoNeed")
        public String isOrderUserInfoNeed = "0"; //订单是否需要就诊人个人信息
        @SerializedName("isRxAndOtcSelect")
        public String isRxAndOtcSelect = "1";
        /**
         * From here on, the JSON key can differ from the field name. For example, the key
         * isShowPromoInfoInOrder fills isShowInfoInProductDetails, and isReceiptNeed fills
         * isCanInvoice. Renaming a field is harmless, but changing an annotation changes which key
         * is read.
         */
        @SerializedName("isShowPromoInfoInOrder")
        public String isShowInfoInProductDetails = "0"; //商品详情是否显示优惠信息
        @SerializedName("onlyAddIntoAccount")
        public String isOnlyAddInProductDetails = "0"; //商品详情是否只能加入清单
        @SerializedName("isReceiptNeed")
        public String isCanInvoice = "0"; //是否需要发票
        @SerializedName("isShowRxInCart")
        public String isShoppingCartShowRX = "1"; //购物车是否显示处方药
        @SerializedName("payRandomNumber")
        public int mPayRandomNumber = 0; //支付前随机数.
        @SerializedName("chooseDragUserOrRxSign")
        public String chooseDragUserOrRxSign = "0"; //是否需要选择用药人或处方签名
        @SerializedName("canBuyGoodsPurchased")
        public String canBuyGoodsPurchased = "0"; //是否可购买已购商品
        @SerializedName("consultingDocRelieveRequired")
        public String consultingDocRelieveRequired = "0";
        /**
         * 是否需要勾选疾病才能提交问诊单
         * 1-需要勾选，0-不需要勾选
         */
        @SerializedName("isDiseaseRequired")
        public String isDiseaseRequired = "0";
        /**
         * 是否需要展示疾病
         * 1-需要展示，0-不需要展示
         */
        @SerializedName("isDiseaseShow")
        public String isDiseaseShow = "0";

        public String canSellRxRuleType = "1"; //强规则允许出售处方药，"1"-支持，"0"-不支持，默认支持
        public String strictControlRxRuleType = "1"; //强规则严控处方药，"1"-支持，"0"-不支持，默认支持
        public String noStrictControlRxRuleType = "1";  //非强规则严控处方药，"1"-支持，"0"-不支持，默认支持

        /**
         * The decoded objects are filled by beanConvert from the raw strings above. Before it
         * runs, or when a source string is null, empty or malformed, they stay null and the static
         * getters use their fallbacks.
         */
        public RxChooseSignOrUser rxChooseSignOrUser;
        public UpdateRxBean updateRxBean;
        public UpdateRxBean updateCaseBean;
        public UpdateRxBean updateOrderBean;

        public ProductDetailsBarBtnTexts mProductDetailsBarBtnTexts;
        public ProductDetailsTexts mProductDetailsTexts;
        public ShoppingCartTexts mShoppingCartTexts;
        public OrderSettlementTexts mOrderSettlementTexts;
        public OrderTexts mOrderTexts;
        public OrderDetialsTexts mOrderDetialsTexts;
        public IMTexts mIMTexts;
        public JKGeneralText mJKGeneralText;

        public RxSignNeedInfo rxSignNeedInfo;
        public RxUserNeedInfo rxUserNeedInfo;
        public RxUserInfoCheck rxUserInfoCheck;

        /**
         * Decodes each nested JSON string into its typed object through getBean. It must run after
         * the top-level Gson parse, because that parse fills the source strings. Every assignment
         * overwrites its target, so a value Gson set from a key of the same name is replaced. A
         * bad nested string nulls only its own target, because getBean swallows
         * JsonSyntaxException. The three upload strings all decode into UpdateRxBean.
         */
        public void beanConvert() {
            mProductDetailsBarBtnTexts = getBean(detailBarBtnTexts, ProductDetailsBarBtnTexts.class);
            mProductDetailsTexts = getBean(detailPageTexts, ProductDetailsTexts.class);
            mShoppingCartTexts = getBean(cartInterfaceText, ShoppingCartTexts.class);
            mOrderSettlementTexts = getBean(settlementPageText, OrderSettlementTexts.class);
            mOrderTexts = getBean(orderPageText, OrderTexts.class);
            mOrderDetialsTexts = getBean(orderDetialsPage, OrderDetialsTexts.class);
            mIMTexts = getBean(eCommerce, IMTexts.class);
            mJKGeneralText = getBean(generalText, JKGeneralText.class);

            rxSignNeedInfo = getBean(isRxSignNeed, RxSignNeedInfo.class);
            rxUserNeedInfo = getBean(isDrugUserInfoNeed, RxUserNeedInfo.class);
            rxUserInfoCheck = getBean(isDrugUserNameCheck, RxUserInfoCheck.class);
            rxChooseSignOrUser = getBean(chooseSignOrUser, RxChooseSignOrUser.class);
            updateRxBean = getBean(updateRx, UpdateRxBean.class);
            updateCaseBean = getBean(updateCase, UpdateRxBean.class);
            updateOrderBean = getBean(updateOrder, UpdateRxBean.class);
        }



        /**
         * Text holder for the product detail bar. Each field maps to the nested JSON key in its
         * annotation, and an absent key leaves that field null.
         */
        public static class ProductDetailsBarBtnTexts implements Serializable {
            @SerializedName("carIconText")
            public String mShoppingCart;  //购物车图标下方文字
            @SerializedName("addCarBtnText")
            public String mAddShoppingCartBtnText; //加入购物车按钮文字
            @SerializedName("buyNowBtnText")
            public String mBuyNowBtnText; //立即购买按钮文字
            @SerializedName("consultantDoctor")
            public String mConsultantText;//咨询医生按钮文字
        }

        public static class ProductDetailsTexts implements Serializable {
            @SerializedName("companyAfterSale")
            public String mCompanyAfterSale;//售后公司名称
        }

        public static class ShoppingCartTexts implements Serializable {
            @SerializedName("headerText")
            public String mTitleText;//购物车顶部标题文字
            @SerializedName("btnBarText")
            public String mSubmitBtnText;//提交按钮文字
            @SerializedName("modalTitle")
            public String mPopWindowsTitle;//弹出组件说明文字
            @SerializedName("rxItem")
            public String mPopWindowsRXText;//组件item说明文字
            @SerializedName("otherItem")
            public String mPopWindowsOtherText;//组件item说明文字
            @SerializedName("cartRxTips")
            public String mRxTips;//购物车处方提示
        }

        public static class OrderSettlementTexts implements Serializable {
            @SerializedName("headerText")
            public String mTitleText;//顶部标题文字
            @SerializedName("btnText")
            public String mSubmitBtnText;//提交按钮文字
            @SerializedName("serviceText")
            public String mServiceTitle;//服务标题文字
            @SerializedName("drugUserDefaultText")
            public String mIDCardDefaultText;//身份证默认提示
        }

        public static class OrderTexts implements Serializable {
            @SerializedName("askForDoctor")
            public String mCounsultBtnText;// 咨询医生按钮文字
            @SerializedName("payment")
            public String mPaymentBtnText;//支付按钮文字
            @SerializedName("deleteOrderText")
            public String mDeleteBtnText;// 删除订单按钮文字
            @SerializedName("cancelText")
            public String mCancelBtnText;//取消订单按钮文字
            @SerializedName("submitText")
            public String mSubmitBtnText;//再次提交按钮文字
        }

        public static class OrderDetialsTexts implements Serializable {
            @SerializedName("purchaseSucceedsText")
            public String mPaySucceedText;//支付成功提示文案
            @SerializedName("originalOrderNumber")
            public String mOrderCodeText;//原订单号文字
            @SerializedName("topText")
            public String mTitleText;//顶部标题文字
        }

        public static class IMTexts implements Serializable {
            @SerializedName("tipText")
            public String mTipText;//IM 提示文字
            @SerializedName("headerText")
            public String mTitleText;//IM 标题文字
        }

        public static class JKGeneralText implements Serializable {
            @SerializedName("jkHospitalText")
            public String mJKHospitalText;//医院名称文字
        }

        /**
         * Decoded from isRxSignNeed. A nested object without a given key keeps the initializer
         * value, so {} gives canSellRx false and strictControlRx true. getRxRxSignNeedInfo returns
         * a fresh instance with these same values when nothing was decoded.
         */
        public static class RxSignNeedInfo implements Serializable {
            public boolean canSellRx; //强规则 可销售处方药
            public boolean strictControlRx = true; //强规则 严格抗菌药
        }

        public static class RxUserNeedInfo implements Serializable {
            public boolean canSellRx; //强规则 可销售处方药
            public boolean strictControlRx = true; //强规则 严格抗菌药
        }

        public static class RxUserInfoCheck implements Serializable {
            public boolean canSellRx; //默认false//强规则 可销售处方药
            public boolean strictControlRx = true; //默认true//强规则 严格抗菌药
        }


        /**
         * Its defaults are the reverse of the three rule classes above: an empty object gives
         * canSellRx true and strictControlRx false.
         */
        public static class RxChooseSignOrUser implements Serializable {
            public boolean canSellRx = true; //默认true
            public boolean strictControlRx; //默认false

        }

        /**
         * Texts for the upload dialogs, shared by the prescription, case and order uploads. The
         * four-argument constructor builds the hard-coded fallbacks in getUpdateRx and
         * getUpdateCase.
         */
        public static class UpdateRxBean implements Serializable {
            public String tip;
            public String failContent;
            public String failButton1;
            public String failButton2;

            public UpdateRxBean(String tip, String failContent, String failButton1, String failButton2) {
                this.tip = tip;
                this.failContent = failContent;
                this.failButton1 = failButton1;
                this.failButton2 = failButton2;
            }

            /**
             * Declared explicitly because the four-argument constructor removes Java's implicit
             * one. Gson uses it when decoding, and getUpdateOrder uses it to build an instance
             * whose four fields are all null.
             */
            public UpdateRxBean() {

            }
        }
    }

    /**
     * Starts as a default instance, so every getter works before iniJKRXSetting has run.
     * applySettings replaces the reference and never leaves it null, because its null check
     * reinstalls a default.
     */
    private static JKRXSetting setting = new JKRXSetting();

    /**
     * Subscribes with no extra operators. The success callback caches the raw string before
     * applying it, so the next iniJKRXSetting starts from this copy. Errors are dropped, which
     * leaves whatever applySettings last installed: the cached copy or the defaults.
     */
    private static void fetchSettings(Context context){
        MallAddressService.getAddressApi().getMallSettings("mall-prescription").subscribe(s -> {
            MallSession.getSession().setjKRXSetting(s);
            applySettings(s);
        }, throwable -> {
        });
    }

    private static void applySettings(String s){
       // A null or empty string leaves the current setting untouched, so an empty cache on first
       // launch keeps the defaults.
       if(TextUtils.isEmpty(s)){
           return;
       }
        try {
            // For malformed JSON, getBean returns null. The next line then throws
            // NullPointerException, the catch absorbs it, and the null check below installs a
            // fresh default instance. Earlier values are therefore replaced by defaults, not kept.
            setting = getBean(s, JKRXSetting.class);
            setting.beanConvert();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(setting == null){
            setting = new JKRXSetting();
        }
    }

    /**
     * 解析json字符串，为空或格式错误时返回null
     */
    public static <T> T getBean(String s, Type type) {
        // A new Gson is built on each call. Only JsonSyntaxException is caught here; any other
        // exception from fromJson reaches the caller, and applySettings catches it with its broad
        // handler.
        Gson gson = new Gson();
        if (s != null) {
            try {
                if (s.length() > 0) {
                    return gson.fromJson(s, type);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 初始化配置信息
     */
    public static void iniJKRXSetting(Context context) {
        // Applies the cached copy first, so the getters reflect the last known configuration
        // straight away. fetchSettings then replaces it whenever the request succeeds.
        applySettings(MallSession.getSession().getjKRXSetting());
        fetchSettings(context);
    }

    /**
     * 是否启用强规则允许出售处方药
     */
    public static boolean isStrongRuleCanSellRx() {
        // Example: canSellRxRuleType "1" gives true, while "0", any other text or null gives
        // false. Every flag getter in this class uses this same comparison, except
        // isShoppingCartShowRX.
        return "1".equals(setting.canSellRxRuleType);
    }

    /**
     * 是否启用强规则严控处方药
     */
    public static boolean isStrongRuleStrictRx() {
        return "1".equals(setting.strictControlRxRuleType);
    }

    /**
     * 是否启用非强规则严控处方药
     */
    public static boolean isNoStrongRuleStrictRx() {
        return "1".equals(setting.noStrictControlRxRuleType);
    }

    /**
     * 是否需要选择用药人或处方签名
     */
    public static boolean chooseDragUserOrRxSign() {
        return "1".equals(setting.chooseDragUserOrRxSign);
    }

    public static boolean isRXAndOTCSelect() {
        return "1".equals(setting.isRxAndOtcSelect);
    }

    /**
     * 订单是否需要就诊人信息
     */
    public static boolean isOrderUserInfoNeed() {
        return "1".equals(setting.isOrderUserInfoNeed);
    }

    /**
     * 订单是否能上传处方
     */
    public static boolean isOrderRXBySelf() {
        return "1".equals(setting.isOrderRxBySelf);
    }

    /**
     * 订单中是否显示处方信息.
     */
    public static boolean isShowRXInOrder() {
        return "1".equals(setting.isShowRxInOrder);
    }

    /**
     * 处方药是否只能从医生处购买
     */
    public static boolean isOnlyBuyRxFromDocter() {
        return "1".equals(setting.onlyBuyRxFromDocter);
    }

    /**
     * 抗菌药是否只能从医生处购买
     */
    public static boolean isOnlyBuyBioticFromDocter() {
        return "1".equals(setting.onlyBuyBioticFromDocter);
    }

    /**
     * 商品详情是否显示优惠信息.
     */
    public static boolean isShowPromoInfoInProductDetails() {
        return "1".equals(setting.isShowInfoInProductDetails);
    }

    /**
     * 是否是非处方药只能加入清单
     */
    public static boolean isOnlyAddInProductDetails() {
        return "1".equals(setting.isOnlyAddInProductDetails);
    }

    /**
     * 是否需要发票.
     */
    public static boolean isReceiptNeed() {
        return "1".equals(setting.isCanInvoice);
    }

    /**
     * 购物车是否显示处方药，固定返回true.
     */
    public static boolean isShoppingCartShowRX() {
        return true;
    }

    /**
     * 获取支付时使用的随机数配置.
     */
    public static int getPayRandomNumber() {
        // Unlike the switches, the number is returned unconverted; it is 0 when the config omits
        // payRandomNumber.
        return setting.mPayRandomNumber;
    }

    public static boolean canBuyPurchased() {
        return "1".equals(setting.canBuyGoodsPurchased);
    }

    public static boolean isConsultingRelieveRx() {
        return "1".equals(setting.consultingDocRelieveRequired);
    }

    public static boolean isDiseaseRequired() {
        return "1".equals(setting.isDiseaseRequired);
    }

    public static boolean isDiseaseShow() {
        return "1".equals(setting.isDiseaseShow);
    }

    /**
     * 订单需求号.
     */
    public static String getOrderCodeText() {
        // The text getters share one pattern: they return the decoded text when its holder is not
        // null and MallStringUtils.isNotEmpty accepts the value, and fixed wording otherwise. For
        // example, orderDetialsPage {"originalOrderNumber":"X"} yields "X", while an absent
        // orderDetialsPage yields the default.
        if (setting.mOrderDetialsTexts != null && MallStringUtils.isNotEmpty(setting.mOrderDetialsTexts.mOrderCodeText)) {
            return setting.mOrderDetialsTexts.mOrderCodeText;
        }
        return "需求号";
    }

    /**
     * 订单 取消按钮文字.
     */
    public static String getOrderCancelBtnText() {
        if (setting.mOrderTexts != null && MallStringUtils.isNotEmpty(setting.mOrderTexts.mCancelBtnText)) {
            return setting.mOrderTexts.mCancelBtnText;
        }
        return "取消需求";
    }

    /**
     * 订单 提交按钮文字.
     */
    public static String getOrderSubmitBtnText() {
        if (setting.mOrderTexts != null && MallStringUtils.isNotEmpty(setting.mOrderTexts.mSubmitBtnText)) {
            return setting.mOrderTexts.mSubmitBtnText;
        }
        return "再次提交";
    }

    /**
     * 电商订单页 咨询医生按钮文字.
     */
    public static String getOrderCounsultBtnText() {
        if (setting.mOrderTexts != null && MallStringUtils.isNotEmpty(setting.mOrderTexts.mCounsultBtnText)) {
            return setting.mOrderTexts.mCounsultBtnText;
        }
        return "咨询医师";
    }

    /**
     * 电商订单页 支付按钮文字.
     */
    public static String getOrderPaymentBtnText() {
        if (setting.mOrderTexts != null && MallStringUtils.isNotEmpty(setting.mOrderTexts.mPaymentBtnText)) {
            return setting.mOrderTexts.mPaymentBtnText;
        }
        return "需求支付";
    }

    /**
     * 电商订单页 删除按钮文字.
     */
    public static String getOrderDeleteBtnText() {
        if (setting.mOrderTexts != null && MallStringUtils.isNotEmpty(setting.mOrderTexts.mDeleteBtnText)) {
            return setting.mOrderTexts.mDeleteBtnText;
        }
        return "删除需求";
    }

    /**
     * Reads the same field and fallback as getOrderCancelBtnText, so both return the same text.
     * getBtnCommitText mirrors getOrderSubmitBtnText in the same way.
     */
    public static String getBtnCancelText() {
        if (setting.mOrderTexts != null && MallStringUtils.isNotEmpty(setting.mOrderTexts.mCancelBtnText)) {
            return setting.mOrderTexts.mCancelBtnText;
        }
        return "取消需求";
    }

    public static String getBtnCommitText() {
        if (setting.mOrderTexts != null && MallStringUtils.isNotEmpty(setting.mOrderTexts.mSubmitBtnText)) {
            return setting.mOrderTexts.mSubmitBtnText;
        }
        return "再次提交";
    }

    /**
     * 加入购物车按钮文字.
     */
    public static String getProductDetailsAddShoppingCartText() {
        if (setting.mProductDetailsBarBtnTexts != null && MallStringUtils.isNotEmpty(setting.mProductDetailsBarBtnTexts.mAddShoppingCartBtnText)) {
            return setting.mProductDetailsBarBtnTexts.mAddShoppingCartBtnText;
        }
        return "加入清单";
    }

    /**
     * 立即购买 按钮文字.
     */
    public static String getProductDetailsBuyNowext() {
        if (setting.mProductDetailsBarBtnTexts != null && MallStringUtils.isNotEmpty(setting.mProductDetailsBarBtnTexts.mBuyNowBtnText)) {
            return setting.mProductDetailsBarBtnTexts.mBuyNowBtnText;
        }
        return "提交需求";
    }

    /**
     * 咨询医生 按钮文字.
     */
    public static String getProductDetailsConsultantText() {
        if (setting.mProductDetailsBarBtnTexts != null && MallStringUtils.isNotEmpty(setting.mProductDetailsBarBtnTexts.mConsultantText)) {
            return setting.mProductDetailsBarBtnTexts.mConsultantText;
        }
        return "咨询医生";
    }

    /**
     * 需求清单 按钮文字.
     */
    public static String getProductDetailsShoppingCartText() {
        if (setting.mProductDetailsBarBtnTexts != null && MallStringUtils.isNotEmpty(setting.mProductDetailsBarBtnTexts.mShoppingCart)) {
            return setting.mProductDetailsBarBtnTexts.mShoppingCart;
        }
        return "需求清单";
    }

    /**
     * 售后服务方文字.
     */
    public static String getProductDetailsAfterSaleText() {
        if (setting.mProductDetailsTexts != null && MallStringUtils.isNotEmpty(setting.mProductDetailsTexts.mCompanyAfterSale)) {
            return setting.mProductDetailsTexts.mCompanyAfterSale;
        }
        return "安和医院";
    }

    /**
     * 继续购买其他商品 按钮文字.
     */
    public static String getShoppingCartPopWindowsOtherText() {
        if (setting.mShoppingCartTexts != null && MallStringUtils.isNotEmpty(setting.mShoppingCartTexts.mPopWindowsOtherText)) {
            return setting.mShoppingCartTexts.mPopWindowsOtherText;
        }
        return "购买其他商品";
    }

    /**
     * 提交处方药. 按钮文字.
     */
    public static String getShoppingCartPopWindowsRXText() {
        if (setting.mShoppingCartTexts != null && MallStringUtils.isNotEmpty(setting.mShoppingCartTexts.mPopWindowsRXText)) {
            return setting.mShoppingCartTexts.mPopWindowsRXText;
        }
        return "提交处方药需求";
    }

    /**
     * 说明文字，起到提醒作用.
     */
    public static String getShoppingCartPopWindowsTitleText() {
        if (setting.mShoppingCartTexts != null && MallStringUtils.isNotEmpty(setting.mShoppingCartTexts.mPopWindowsTitle)) {
            return setting.mShoppingCartTexts.mPopWindowsTitle;
        }
        return "因处方药需求由医院承接服务，请分开处理一下商品";
    }

    /**
     * 提交需求.
     */
    public static String getShoppingCartSubmitBtnText() {
        if (setting.mShoppingCartTexts != null && MallStringUtils.isNotEmpty(setting.mShoppingCartTexts.mSubmitBtnText)) {
            return setting.mShoppingCartTexts.mSubmitBtnText;
        }
        return "提交需求";
    }

    /**
     * 需求清单.
     */
    public static String getShoppingCartTitleText() {
        if (setting.mShoppingCartTexts != null && MallStringUtils.isNotEmpty(setting.mShoppingCartTexts.mTitleText)) {
            return setting.mShoppingCartTexts.mTitleText;
        }
        return "需求清单";
    }

    /**
     * 获取购物车处方单提示.
     */
    public static String getShoppingCartRxTips() {
        if (setting.mShoppingCartTexts != null && MallStringUtils.isNotEmpty(setting.mShoppingCartTexts.mRxTips)) {
            return setting.mShoppingCartTexts.mRxTips;
        }
        // Falls back to an empty string rather than wording, so callers get no tip text but never
        // null.
        return "";
    }

    /**
     * 订单结算 顶部标题文字.
     */
    public static String getOrderConfirmHeadText() {
        if (setting.mOrderSettlementTexts != null && MallStringUtils.isNotEmpty(setting.mOrderSettlementTexts.mTitleText)) {
            return setting.mOrderSettlementTexts.mTitleText;
        }
        return "核对需求";
    }

    /**
     * 订单结算  服务标题文字.
     */
    public static String getOrderConfirmServiceText() {
        if (setting.mOrderSettlementTexts != null && MallStringUtils.isNotEmpty(setting.mOrderSettlementTexts.mServiceTitle)) {
            return setting.mOrderSettlementTexts.mServiceTitle;
        }
        return "安和医院";
    }

    /**
     * 订单结算  提交按钮文字.
     */
    public static String getOrderConfirmSubmitBtnText() {
        if (setting.mOrderSettlementTexts != null && MallStringUtils.isNotEmpty(setting.mOrderSettlementTexts.mSubmitBtnText)) {
            return setting.mOrderSettlementTexts.mSubmitBtnText;
        }
        return "提交需求";
    }

    /**
     * 订单结算  IDcard提示文字
     */
    public static String getOrderConfirmIDCardDefaultText() {
        if (setting.mOrderSettlementTexts != null && MallStringUtils.isNotEmpty(setting.mOrderSettlementTexts.mIDCardDefaultText)) {
            return setting.mOrderSettlementTexts.mIDCardDefaultText;
        }
        return "为保证用药安全，请填写";
    }

    /**
     * 获取需求详情顶部标题.
     */
    public static String getOrderDetialsTitleText() {
        if (setting.mOrderDetialsTexts != null && MallStringUtils.isNotEmpty(setting.mOrderDetialsTexts.mTitleText)) {
            return setting.mOrderDetialsTexts.mTitleText;
        }
        return "需求详情";
    }

    /**
     * 需求详情 支付成功提示文字.
     */
    public static String getOrderDetailsPaySucceedText() {
        if (setting.mOrderDetialsTexts != null && MallStringUtils.isNotEmpty(setting.mOrderDetialsTexts.mPaySucceedText)) {
            return setting.mOrderDetialsTexts.mPaySucceedText;
        }
        return "如有包含处方药品时，为保证用药安全，药房会在稍后与你联系";
    }

    /**
     * IM 提示文字.
     */
    public static String getIMTipText() {
        if (setting.mIMTexts != null && MallStringUtils.isNotEmpty(setting.mIMTexts.mTipText)) {
            return setting.mIMTexts.mTipText;
        }
        return "医生助手";
    }

    /**
     * 医院名称文案.
     */
    public static String getJKHospitalText() {
        if (setting.mJKGeneralText != null && MallStringUtils.isNotEmpty(setting.mJKGeneralText.mJKHospitalText)) {
            return setting.mJKGeneralText.mJKHospitalText;
        }
        return "安和医院";
    }

    /**
     * IM 标题文字.
     */
    public static String getIMTitleText() {
        if (setting.mIMTexts != null && MallStringUtils.isNotEmpty(setting.mIMTexts.mTitleText)) {
            return setting.mIMTexts.mTitleText;
        }
        return "安和医院服务中心";
    }

    /**
     * 处方签名所需信息配置.
     */
    public static JKRXSetting.RxSignNeedInfo getRxRxSignNeedInfo() {
        // Returns the decoded object itself, so a caller's changes to it last until the next
        // applySettings. When nothing was decoded, each call returns a new default instance, and
        // changes to it are lost. The next three getters behave the same way.
        if (setting.rxSignNeedInfo != null) {
            return setting.rxSignNeedInfo;
        }
        return new JKRXSetting.RxSignNeedInfo();
    }

    /**
     * 用药人信息所需配置.
     */
    public static JKRXSetting.RxUserNeedInfo getRxUserNeedInfo() {
        if (setting.rxUserNeedInfo != null) {
            return setting.rxUserNeedInfo;
        }
        return new JKRXSetting.RxUserNeedInfo();
    }

    /**
     * 用药人信息校验配置
     */
    public static JKRXSetting.RxUserInfoCheck getRxUserInfoCheck() {
        if (setting.rxUserInfoCheck != null) {
            return setting.rxUserInfoCheck;
        }
        return new JKRXSetting.RxUserInfoCheck();
    }

    /**
     * 选择签名或用药人配置
     */
    public static JKRXSetting.RxChooseSignOrUser getRxChooseSignOrUser() {
        if (setting.rxChooseSignOrUser != null) {
            return setting.rxChooseSignOrUser;
        }
        return new JKRXSetting.RxChooseSignOrUser();
    }

    /**
     * 上传处方弹窗文案.
     */
    public static JKRXSetting.UpdateRxBean getUpdateRx() {
        // The configured bean is used only when its tip is non-empty. Otherwise all four
        // hard-coded texts are used, even if the config supplied its own failure texts.
        if (setting.updateRxBean != null && MallStringUtils.isNotEmpty(setting.updateRxBean.tip)) {
            return setting.updateRxBean;
        }
        return new JKRXSetting.UpdateRxBean("需求提交后，将由医师/药师审核处方，必要时会与您联系，请保持电话畅通。",
                "抱歉！系统自动识别您上传的图片，没有包含处方笺资料应有的信息。",
                "就是这张图，我要求人工审核",
                "重新上传处方笺图片");

    }

    /**
     * 上传病历弹窗文案.
     */
    public static JKRXSetting.UpdateRxBean getUpdateCase() {
        // Same rule as getUpdateRx, keyed on updateCaseBean.tip.
        if (setting.updateCaseBean != null && MallStringUtils.isNotEmpty(setting.updateCaseBean.tip)) {
            return setting.updateCaseBean;
        }
        return new JKRXSetting.UpdateRxBean("提交后，由安和互联网医院的医生根据您提供的信息为您开具电子处方，必要时会与您联系，请保持电话畅通。",
                "抱歉！系统自动识别您上传的图片，没有包含病历资料应有的信息。",
                "就是这张图，我要求人工审核",
                "重新上传病历资料");

    }

    /**
     * 订单上传弹窗文案.
     */
    public static JKRXSetting.UpdateRxBean getUpdateOrder() {
        // Unlike the two upload getters above, this returns any non-null bean even when its texts
        // are empty. Its fallback has all four fields null, so callers must handle null strings.
        if (setting.updateOrderBean != null) {
            return setting.updateOrderBean;
        }
        return new JKRXSetting.UpdateRxBean();
    }

}

/*
 * Maps the mall's pay-type codes. It keeps only Alipay "3", WeChat "1" and WeChat friend pay "21",
 * and translates them to order-placement codes and display labels. It also maps a biz sub-code to
 * a biz line scope, and its enums pair named biz lines and scopes with their string codes.
 */
package com.jk.mall.utils;

import com.jk.mall.model.MallPayType;

import java.util.ArrayList;
import java.util.List;

public class PayUtils {

    /**
     * Not final; every check in this class reads whatever value these hold at call time.
     */
    public static String PAY_TYPE_WX = "1";
    public static String PAY_TYPE_ALI = "3";
    public static String PAY_TYPE_WX_FRIEND = "21";

    public enum BizLineScope {
        TUMUSHUKE_SMI("1");

        private String type;

        BizLineScope(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /**
         * setType changes the single shared constant, so the new value is seen everywhere the enum
         * is used.
         */
        public void setType(String type) {
            this.type = type;
        }
    }

    public enum BizLine {
        /**
         * 1：商城
         * 2：问诊
         * 3：心理健康
         * 4：检查检验
         */
        ORDER("1"),
        INTERROGATION("2"),
        MIND("3"),
        CHECKLIST("4");

        private String type;

        BizLine(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * 过滤支付方式
     *
     * @param payTypes
     * @return
     */
    public static List<MallPayType> filterPayType(List<MallPayType> payTypes) {
        // Returns a new list, empty for null input, keeping matching entries in their input order.
        List<MallPayType> copyList = new ArrayList<>();
        if (payTypes != null) {
            for (MallPayType payType : payTypes) {
                if (PAY_TYPE_ALI.equals(payType.getPayType())
                    || PAY_TYPE_WX.equals(payType.getPayType())
                    || PAY_TYPE_WX_FRIEND.equals(payType.getPayType())) {
                    copyList.add(payType);
                }
            }
        }
        return copyList;
    }

    /**
     * 下单时支付类型实体枚举类转换成下单所需对应的支付类型
     */
    public static String mapPayType2PlaceOrderPayType(MallPayType payType) {
        if (payType == null) {
            return "1";
        }
        // Input "1" becomes "27", "3" becomes "4" and "21" becomes "190"; null or any other code
        // falls back to "1", which here is an order code, not the WeChat input code.
        String placeOrderPayType;
        if (PAY_TYPE_WX.equals(payType.getPayType())) {
            placeOrderPayType = "27";
        } else if (PAY_TYPE_ALI.equals(payType.getPayType())) {
            placeOrderPayType = "4";
        } else if (PAY_TYPE_WX_FRIEND.equals(payType.getPayType())) {
            placeOrderPayType = "190";
        } else {
            placeOrderPayType = "1";
        }
        return placeOrderPayType;
    }

    /**
     * 下单时BIZ_SUB_CODE转换成对应的参数 - bizLineScope
     */
    public static String mapBizSubCode2BizLineScope(String bizSubCode) {
        String lineScope;
        // Only this exact sub-code yields "1", the same code as BizLineScope.TUMUSHUKE_SMI;
        // anything else, null included, yields an empty string.
        if ("tumushukeSMI".equals(bizSubCode)) {
            lineScope = "1";
        } else
            lineScope = "";
        return lineScope;
    }

    /**
     * The label of a pay type; other types are WeChat friend pay.
     */
    public static String getPayTypeName(String payType) {
        if (PAY_TYPE_ALI.equals(payType)) {
            return "支付宝支付";
        } else if (PAY_TYPE_WX.equals(payType)) {
            return "微信支付";
        }
        // Any code that is neither "3" nor "1", including null, gets this label.
        return "微信好友代付";
    }

    public static boolean payTypeInUser(String userPayType) {
        // Accepts the same three codes that filterPayType keeps.
        return PAY_TYPE_ALI.equals(userPayType) || PAY_TYPE_WX.equals(userPayType) || PAY_TYPE_WX_FRIEND.equals(userPayType);
    }
}

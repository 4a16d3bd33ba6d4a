/*
 * Decides whether an order's prescription user info must be checked, from the order's prescription
 * flags and settings read from JKRXSettingManager. checkRxInfo first tries the strict rule and, if
 * it does not apply, the general info rule. On a failure it passes a message to the dialog
 * callback and returns false. The other public checks combine the same flags for callers and need
 * a non-null rxUserInfo.
 */
package com.jk.mall.utils;

import android.text.TextUtils;

import com.jk.mall.model.MallMedicalUserInfo;

import rx.functions.Action2;

/**
 * <h1>功能：</h1>
 * <pre> 确认处方信息工具类</pre>
 */
public class OrderConfirmRxUtils {

    /**
     * 判断是否需要强力处方校验
     */
    private static boolean isStrictRxCheckNeeded(MallMedicalUserInfo rxUserInfo){
        if(null == rxUserInfo || !rxUserInfo.mRxExist) return false;
        if (JKRXSettingManager.chooseDragUserOrRxSign()){
            // With a prescription present and the chooser setting on, the strict rule applies when
            // no strict prescription exists or the setting demands strict control.
            return !rxUserInfo.mStrictRxExist || JKRXSettingManager.getRxChooseSignOrUser().strictControlRx;
        } else return false;
    }

    /**
     * 判断是否需要提示处方信息校验
     */
    private static boolean isRxInfoCheckNeeded(MallMedicalUserInfo rxUserInfo){
        if(null == rxUserInfo)
            return false;
        if (!JKRXSettingManager.isOrderUserInfoNeed())
            return false;
        if (rxUserInfo.mStrictRxExist)
            return true;
        return JKRXSettingManager.getRxUserNeedInfo().canSellRx;
    }


    /**
     * 调用绿通校验
     * @param rxUserInfo
     * @return true:合法
     */
    public static boolean checkRxInfo(MallMedicalUserInfo rxUserInfo, Action2<Boolean,String> dialog){
        if(isStrictRxCheckNeeded(rxUserInfo)){
            // Under the strict rule only a medicine user with an empty ID number fails; a missing
            // medicine user passes.
            if(rxUserInfo!=null && rxUserInfo.getMedicineUser()!=null && TextUtils.isEmpty(rxUserInfo.getMedicineUser().getIdCardNumber())) {
                if (dialog != null ) {
                    String msg = "为了更好的保证用药安全，请完善用药人信息";
                    dialog.call(true, msg);
                }
                return false;
            }
            return true;
        }
        if(isRxInfoCheckNeeded(rxUserInfo)) {
            // Under the general rule a missing medicine user fails as well.
            if(rxUserInfo==null || rxUserInfo.getMedicineUser()==null) {
                if (dialog != null ) {
                    dialog.call(true, "请填写处方信息后再提交！");
                }
                return false;
            }
            if(TextUtils.isEmpty(rxUserInfo.getMedicineUser().getIdCardNumber())) {
                if (dialog != null ) {
                    String msg = "为了更好的保证用药安全，请完善用药人信息";
                    dialog.call(true, msg);
                }
                return false;
            }
            return true;
        }
        return true;
    }

    //判断是否强更多
    public static boolean isForceCheck(MallMedicalUserInfo rxUserInfo){
        // Starts from the no-strong-rule default. A strict prescription under strict control
        // overrides it first; otherwise the can-sell setting does.
        boolean isForceCheck = !JKRXSettingManager.isNoStrongRuleStrictRx();
        if(rxUserInfo.mStrictRxExist &&
                JKRXSettingManager.getRxUserNeedInfo().strictControlRx){
            isForceCheck = JKRXSettingManager.isStrongRuleStrictRx();
        } else if(JKRXSettingManager.getRxUserNeedInfo().canSellRx){
            isForceCheck = JKRXSettingManager.isStrongRuleCanSellRx();
        }
        return isForceCheck;
    }

    //判断是否需要处方校验
    public static boolean isUserInfoNeed(MallMedicalUserInfo rxUserInfo){
        // && binds tighter than ||, so this reads (strict prescription && strictControlRx) ||
        // canSellRx.
        return rxUserInfo.mStrictRxExist &&
                JKRXSettingManager.getRxUserNeedInfo().strictControlRx
                || JKRXSettingManager.getRxUserNeedInfo().canSellRx;
    }

    //判断处方信息是否填写如果填写
    public static boolean isValidate(MallMedicalUserInfo rxUserInfo){
        return rxUserInfo.mStrictRxExist &&
                JKRXSettingManager.getRxUserInfoCheck().strictControlRx
                || JKRXSettingManager.getRxUserInfoCheck().canSellRx;
    }
}

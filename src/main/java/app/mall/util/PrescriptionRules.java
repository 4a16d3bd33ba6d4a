package app.mall.util;

import com.jk.mall.model.MallMedicalUserInfo;
import com.jk.mall.utils.JKRXSettingManager;

/**
 * The prescription-drug rules of an order (remote JKRXSetting): whether the patient (medicine
 * user) must be given, whether the pre-consultation answers are enforced, and the checks made
 * before an order with prescription drugs is placed.
 */
public class PrescriptionRules {

    /** Result of a check: ok and the message to show when it is not ok. */
    public interface CheckCallback {
        void onResult(Boolean ok, String message);
    }

    /** Prescription drugs in the order and the setting asks for the patient's details. */
    public static boolean isUserInfoNeed(MallMedicalUserInfo info) {
        return info != null && info.mRxExist && JKRXSettingManager.isOrderUserInfoNeed();
    }

    /** Strictly controlled prescription drugs in the order and the setting enforces the rules. */
    public static boolean isForceCheck(MallMedicalUserInfo info) {
        return info != null && info.mStrictRxExist
                && (JKRXSettingManager.isStrongRuleStrictRx() || JKRXSettingManager.isNoStrongRuleStrictRx());
    }

    /** Prescription drugs may only be bought against a doctor's prescription. */
    public static boolean isValidate(MallMedicalUserInfo info) {
        return info != null && info.mRxExist && JKRXSettingManager.isOnlyBuyRxFromDocter();
    }

    /**
     * Before the patient is saved: a needed patient must be chosen and, when enforced, the
     * pre-consultation answered. The callback gets the message of the first failed rule.
     */
    public static boolean validateRules(MallMedicalUserInfo info, CheckCallback callback) {
        if (isUserInfoNeed(info) && info.getMedicineUser() == null) {
            callback.onResult(false, "请选择用药人");
            return false;
        }
        if (isForceCheck(info) && info.getConsultSure() == null) {
            callback.onResult(false, "请完成用药问诊");
            return false;
        }
        return true;
    }

    /**
     * Before the order is placed: false (and the callback with true, meaning "fill in the
     * patient's details") when the order needs a patient and none is given.
     */
    public static boolean checkMedicalUser(MallMedicalUserInfo info, CheckCallback callback) {
        if (isUserInfoNeed(info) && info.getMedicineUser() == null) {
            callback.onResult(true, "请填写用药人信息");
            return false;
        }
        return true;
    }
}

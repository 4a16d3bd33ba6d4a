/*
 * Decides whether the signed-in user has an unexpired membership of type "2", and whether a doctor
 * can be consulted given that membership.
 */
package app.analytics;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.account.entity.VipInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;

import app.account.AccountService;

public class VipUtils {

    public static boolean isVipActive() {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        if (userInfo == null) {
            return false;
        }
        VipInfo vipInfo = userInfo.getVipInfo("2");
        if (vipInfo == null) {
            return false;
        }
        return vipInfo.isExpired() == false;
    }

    public static boolean isConsultAvailable(DoctorInfo doctor) {
        if (doctor == null) {
            return false;
        }
        // A doctor can be consulted only with at least one positive fee, on-duty status and an
        // active membership for the current user.
        if (doctor.getPicAskFee() <= 0 && doctor.getRoundAskFee() <= 0) {
            return false;
        }
        if (doctor.isOnDutyStatus() == false) {
            return false;
        }
        return isVipActive();
    }
}

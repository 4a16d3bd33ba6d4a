/*
 * Helpers over prescription drug data: they check whether any drug needs a paper prescription,
 * choose a drug's sale price from its tiered prices, and fill a limit amount into the postage tip
 * text.
 */
package com.ralvonia.medicalinterrogationshell.utils;

import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.jk.mall.utils.ConstantValue;

import java.util.List;

public class MiPrescriptionUtils {
    /**
     * 检验处方单中的药品是否有需要处方笺的药
     */
    public static boolean isRxDrugNeedPaper(List<PrescriptionBean.DrugListBean> drugListBeans) {
        // Returns true at the first drug that needs paper; an empty list yields false.
        for (PrescriptionBean.DrugListBean drugListBean : drugListBeans) {
            if (drugListBean.isRxDrugNeedPaper()) {
                return true;
            }
        }
        return false;
    }

    public static String getSalePrice(PrescriptionBean.DrugListBean drugInfo) {
        // Tiered pricing applies only when the flag is "1" and at least one tier exists; otherwise
        // the regular price is used.
        if (TextUtils.equals("1", drugInfo.getTieredPriceFlag()) && drugInfo.getTieredPriceList() != null && drugInfo.getTieredPriceList().size() > 0) {
            try {
                String salePrice = "";

                // The first tier in list order whose minimum amount is reached wins, so list order
                // decides the price; for tiers with minimums 10 then 5 and an amount of 7, the
                // first fails and the second's price is returned.
                for (PrescriptionBean.DrugListBean.TieredPriceListBean tieredPrice : drugInfo.getTieredPriceList()) {
                    if (drugInfo.getAmount() >= Integer.parseInt(tieredPrice.getMinAmount())) {
                        salePrice = tieredPrice.getSalePrice();
                        break;
                    }
                }
                // An empty result, whether no tier matched or the tier's price was empty, falls
                // back to the regular price.
                if (!TextUtils.isEmpty(salePrice)) {
                    return salePrice;
                }
            } catch (NumberFormatException e) {
                return drugInfo.getOurPrice();
            }
        }
        return drugInfo.getOurPrice();
    }

    /**
     * 针对处方单，替换处方药限制金额数
     */
    public static String getPostagePriceLimitText(String rxLimitText) {
        // Replaces every "$$" in the tip template with the given limit text.
        return ConstantValue.getPostagePriceLimitTip().replace("$$", rxLimitText);
    }
}

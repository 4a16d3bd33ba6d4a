package com.jk.mall.model;

/**
 * A symptom entry of a quick-buy category (MallQuickBuyMedicineBean.symptomName); no caller reads
 * its fields yet.
 */
public class MallSymptomNameBean {
}

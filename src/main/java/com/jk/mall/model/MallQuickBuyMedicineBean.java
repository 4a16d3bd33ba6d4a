/*
 * Describes one quick-buy category: a name, a pinyin string and a list of symptom-name entries.
 * Fields start as null, and the setters store the given values, the list included, without
 * copying.
 */
package com.jk.mall.model;

import java.util.List;

public class MallQuickBuyMedicineBean{
    /**
     * 快速购药实体类
     */
     private String categoryName;
     /**
      * Stored as given; nothing here derives it from categoryName or sorts by it.
      */
     private String pinyin;
     private List<MallSymptomNameBean> symptomName;

    public String getCategoryName() {
        return categoryName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public List<MallSymptomNameBean> getSymptomName() {
        return symptomName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSymptomName(List<MallSymptomNameBean> symptomName) {
        this.symptomName = symptomName;
    }
}

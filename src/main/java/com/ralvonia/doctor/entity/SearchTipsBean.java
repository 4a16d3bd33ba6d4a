/*
 * Search suggestion response: an int result code and a list of Tips, each carrying one product
 * name.
 */
package com.ralvonia.doctor.entity;

import java.util.List;

public class SearchTipsBean {

    private int result;
    /**
     * The list is null until setTip_list is called.
     */
    private List<Tips> tip_list;

    public int getResult() {
        return result;
    }

    public List<Tips> getTip_list() {
        return tip_list;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTip_list(List<Tips> tip_list) {
        this.tip_list = tip_list;
    }

    public static class Tips {
        /**
         * The field is public and also has accessors, so it can be read or written either way.
         */
        public String product_name;

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }
    }
}

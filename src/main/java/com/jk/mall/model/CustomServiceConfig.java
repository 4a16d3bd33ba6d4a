/*
 * Mutable holder of one customerService string, which its accessors set and return unchanged.
 */
package com.jk.mall.model;

public class CustomServiceConfig {

    private String customerService;

    public String getCustomerService() {
        return customerService;
    }

    public void setCustomerService(String customerService) {
        this.customerService = customerService;
    }
}

/*
 * Copies the product id and amount of one prescription drug entry into a separate parameter
 * object.
 */
package com.ralvonia.medicalinterrogation.net.model

class DrugListParamBean {
    var productId: String? = null;
    var amount: Int = 0;

    constructor(drugListBean: PrescriptionBean.DrugListBean) {
        productId = drugListBean.productId;
        amount = drugListBean.amount;
    }
}

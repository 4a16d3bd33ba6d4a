/*
 * Serializable holder of an ArrayList of MallOrderDetailsItem plus five String fields for order
 * id, sum, total count, transport costs and pay id, each with a plain getter and setter.
 */
package com.jk.mall.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MallOrder  implements Serializable {
    private ArrayList<MallOrderDetailsItem> orderDetails;
    /**
     * Four of these fields are capitalized while the setter parameters are lowercase, so an
     * assignment like Sum = sum reaches the field without this.; field-based mappers see the
     * capitalized names.
     */
    private String orderId,Sum,TotalCount,TransportCosts,PayId;
	private static final long serialVersionUID = 9057604648140584199L;
	public ArrayList<MallOrderDetailsItem> getOrderDetails() {
		return orderDetails;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPayId() {
		return PayId;
	}
	public String getSum() {
		return Sum;
	}
	public String getTotalCount() {
		return TotalCount;
	}
	public String getTransportCosts() {
		return TransportCosts;
	}
	public void setOrderDetails(ArrayList<MallOrderDetailsItem> orderDetails) {
		this.orderDetails = orderDetails;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPayId(String payId) {
		PayId = payId;
	}
	public void setSum(String sum) {
		Sum = sum;
	}
	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}
	public void setTransportCosts(String transportCosts) {
		TransportCosts = transportCosts;
	}

}

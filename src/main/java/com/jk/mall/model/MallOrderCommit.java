/*
 * Serializable holder of a list of MallOrder plus String payId, totalPay, sendValue and
 * totalCount. The totals are stored as given rather than summed from the orders, so nothing here
 * keeps them consistent.
 */
package com.jk.mall.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MallOrderCommit implements Serializable{
    /**
     * Serializing this object also writes every MallOrder in the list.
     */
    private ArrayList<MallOrder> orderLists;
    private String payId,totalPay,sendValue,totalCount;
	private static final long serialVersionUID = 5179637752509674651L;
	public ArrayList<MallOrder> getOrderLists() {
		return orderLists;
	}
	public String getPayId() {
		return payId;
	}
	public String getSendValue() {
		return sendValue;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public String getTotalPay() {
		return totalPay;
	}
	public void setOrderLists(ArrayList<MallOrder> orderLists) {
		this.orderLists = orderLists;
	}
	public void setPayId(String payId) {
		this.payId = payId;
	}
	public void setSendValue(String sendValue) {
		this.sendValue = sendValue;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public void setTotalPay(String totalPay) {
		this.totalPay = totalPay;
	}


}

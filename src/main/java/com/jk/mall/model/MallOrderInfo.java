/*
 * Mutable bean summarizing one order: seller and cart type, item count and money amounts, close,
 * create and pay times, payment and discount types, receiver contact and invoice text. Each field
 * is private with a plain getter and setter, and there is no validation or derived value. Every
 * field is a String except originType, an int that reads 0 until set; the Strings read null until
 * set.
 */
package com.jk.mall.model;

public class MallOrderInfo {

	//商家id
	private String sellerId ;
	
	//购物车类型
	private String shopCartType ; 
	
	//总数量
	private String totlaCount ; 
	//商品总金额
	private String payValue ;
	//运费（邮寄时）
	private String transportValue ;
	/**
	 * Timestamps are plain text with no parsing, so their format is whatever the setter received.
	 */
	private String closeTime ;
	private String createTime ;
	private int  originType ;
	private String payTime ;
	private String paymentType ;
	
	private String discountType ; //优惠类型
	
	//支付总金额
	private String returnMoney ;
	
	private String receiverAddress ;
	private String receiverName ;
	private String receiverPhone ;
	
	private String invoice ;

	public String getCloseTime() {
		return closeTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDiscountType() {
		return discountType;
	}

	public String getInvoice() {
		return invoice;
	}

	public int getOriginType() {
		return originType;
	}

	public String getPayTime() {
		return payTime;
	}

	/**
	 * Returns the raw text. Joining payValue "100" and transportValue "10" with + gives "10010",
	 * not 110, so callers must parse both first.
	 */
	public String getPayValue() {
		return payValue;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	/**
	 * Set independently of payValue and transportValue; nothing here derives it from them or
	 * checks the sum.
	 */
	public String getReturnMoney() {
		return returnMoney;
	}

	public String getSellerId() {
		return sellerId;
	}

	public String getShopCartType() {
		return shopCartType;
	}

	/**
	 * The count is text, so "10" sorts before "9" under String comparison; parse it before any
	 * numeric use.
	 */
	public String getTotlaCount() {
		return totlaCount;
	}

	public String getTransportValue() {
		return transportValue;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public void setOriginType(int originType) {
		this.originType = originType;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setPayValue(String payValue) {
		this.payValue = payValue;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public void setReturnMoney(String returnMoney) {
		this.returnMoney = returnMoney;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public void setShopCartType(String shopCartType) {
		this.shopCartType = shopCartType;
	}

	public void setTotlaCount(String totlaCount) {
		this.totlaCount = totlaCount;
	}

	public void setTransportValue(String transportValue) {
		this.transportValue = transportValue;
	}

	
}

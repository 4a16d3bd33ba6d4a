/*
 * Bean for one row of an order list, with private fields and plain accessors. String fields are
 * initialized to the empty string, so getters return "" rather than null until set, though the
 * setters do accept null. The int fields originType and orderPrice start at 0.
 */
package com.jk.mall.model;

/**
 * 商城订单列表项
 */
public class MallOrderList {

	/** 订单号 */
	private String orderId = "";
	/** 订单类型 */
	private String orderType = "";
	/** 商品图片地址，多个图片逗号间隔 */
	private String productPic = "";
	/** 订单状态，0,付款中；1,待捡货；2,待发货；3,待收货；4,已完成；5,已退货；6,已取消；7,拒收；8,已废单；9,已作废 */
	private String orderState = "";
	/** 订单数量，若为多件商品则是总数 */
	private String totalNumber = "";
	/** 订单时间 */
	private String orderTime = "";
	/** 交易方式，1,在线支付；2,货到付款；3,公司转账；4,邮局汇款；5,平安付；6,融宝 */
	private String paymentType = "";
	/** 单据类型，见主表字段注释 */
	private int originType;
	/** 支付类型，1,妙健币；2,海豚券 */
	private String discountType = "";
	/** 物流单号 */
	private String trackingNum = "";
	
	/** 总金额 */
	private int orderPrice;
	
	public String getDiscountType() {
		return discountType;
	}
	public String getOrderId() {
		return orderId;
	}
	
	/**
	 * orderPrice is an int, so only whole values up to 2147483647 fit and fractional totals cannot
	 * be stored.
	 */
	public int getOrderPrice() {
		return orderPrice;
	}
	/**
	 * Uses the code list from the field comment, not MallOrderStatus numbering. For example, "4"
	 * means completed here but code 4 is alreadyCancel there, so do not map it through
	 * MallOrderStatus.valueOf directly.
	 */
	public String getOrderState() {
		return orderState;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public String getOrderType() {
		return orderType;
	}
	
	public int getOriginType() {
		return originType;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public String getProductPic() {
		return productPic;
	}
	public String getTotalNumber() {
		return totalNumber;
	}
	public String getTrackingNum() {
		return trackingNum;
	}
	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrderPrice(int orderPrice) {
		this.orderPrice = orderPrice;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public void setOriginType(int originType) {
		this.originType = originType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	/**
	 * Stores the comma-separated text as given; nothing here splits or checks it.
	 */
	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}
	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}
	public void setTrackingNum(String trackingNum) {
		this.trackingNum = trackingNum;
	}

}

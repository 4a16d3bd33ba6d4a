/*
 * Holds one logistics entry: a description, an operator, an order status and a time, each as set.
 * operator is typed Object, so its runtime type depends on whoever sets it, and readers must check
 * before casting.
 */
package com.jk.mall.model;

public class MalllogisticsBean 
{
	 private String description;
	 private Object operator;
	 private String orderStatus;
	 private String time;
	 
		public String getDescription() {
		return description;
	}

	public Object getOperator() {
		return operator;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getTime() {
		return time;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setOperator(Object operator) {
		this.operator = operator;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setTime(String time) {
		this.time = time;
	}

		public MalllogisticsBean()
		{
			
		}
}

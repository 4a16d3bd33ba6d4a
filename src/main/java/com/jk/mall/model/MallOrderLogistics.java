package com.jk.mall.model;

import java.util.List;

/**
 * Holds one express number and company together with their detail entries. infos is null until
 * setInfos is called, and it is stored and returned by reference.
 */
public class MallOrderLogistics {
	
	/**
	 * 快递单号
	 */
	private String expressNumber;
	
	/**
	 * 快递公司
	 */
	private String logisticsCompany;
	
	/**
	 * 物流详情列表
	 */
	private List<MallLogistics> infos;

	/**
	 * @return the expressNumber
	 */
	public String getExpressNumber() {
		return expressNumber;
	}

	
	
	/**
	 * @param expressNumber the expressNumber to set
	 */
	public void setExpressNumber(String expressNumber) {
		this.expressNumber = expressNumber;
	}


	/**
	 * @return the infos
	 */
	public List<MallLogistics> getInfos() {
		return infos;
	}

	/**
	 * @param infos the infos to set
	 */
	public void setInfos(List<MallLogistics> infos) {
		this.infos = infos;
	}



	/**
	 * @return the logisticsCompany
	 */
	public String getLogisticsCompany() {
		return logisticsCompany;
	}



	/**
	 * @param logisticsCompany the logisticsCompany to set
	 */
	public void setLogisticsCompany(String logisticsCompany) {
		this.logisticsCompany = logisticsCompany;
	}
	

}

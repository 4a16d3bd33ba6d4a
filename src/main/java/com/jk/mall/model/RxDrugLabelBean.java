/*
 * Bundles what a prescription drug label carries: a list of relation strings and two MallSure
 * forms, one for health information and one for consultation. It is Serializable with a fixed
 * serialVersionUID. MallSure is Serializable, so both forms are written along with it, provided
 * the relation list is serializable too.
 */
package com.jk.mall.model;

import java.io.Serializable;
import java.util.List;

/**
 * 处方药标签实体类
 * 
 *
 */
public class RxDrugLabelBean implements Serializable
{

	private static final long serialVersionUID = 137710863808431096L;
	// 关联
	private List<String> relation;

	// 健康信息确认
	private MallSure healthInfoSure;

	// 问诊确认
	private MallSure consultSure;

	public RxDrugLabelBean()
	{

	}

	public MallSure getConsultSure() {
		return consultSure;
	}

	public MallSure getHealthInfoSure() {
		return healthInfoSure;
	}

	public List<String> getRelation() {
		return relation;
	}

	public void setConsultSure(MallSure consultSure) {
		this.consultSure = consultSure;
	}

	public void setHealthInfoSure(MallSure healthInfoSure) {
		this.healthInfoSure = healthInfoSure;
	}

	public void setRelation(List<String> relation) {
		this.relation = relation;
	}
}

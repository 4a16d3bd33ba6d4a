/*
 * Holds one channel's top title and two lists of InfomationData items, one per layout. The getters
 * and setters read and replace the fields directly.
 */
package com.ralvonia.domain;

import java.util.ArrayList;
import java.util.List;

/** 类描述: 频道数据模型 */
public class Chanel {
	private String topTitle;
	private List<InfomationData> inLayout1List;
	private List<InfomationData> inLayout2List;

	/**
	 * Both lists start empty, so the getters return non-null lists until a setter replaces one,
	 * possibly with null.
	 */
	public Chanel() {
		this.inLayout1List = new ArrayList<InfomationData>();
		this.inLayout2List = new ArrayList<InfomationData>();
	}

	public String getTopTitle() {
		return this.topTitle;
	}

	public void setTopTitle(String topTitle) {
		this.topTitle = topTitle;
	}

	public List<InfomationData> getInLayout1List() {
		return this.inLayout1List;
	}

	public void setInLayout1List(List<InfomationData> inLayout1List) {
		this.inLayout1List = inLayout1List;
	}

	public List<InfomationData> getInLayout2List() {
		return this.inLayout2List;
	}

	public void setInLayout2List(List<InfomationData> inLayout2List) {
		this.inLayout2List = inLayout2List;
	}
}

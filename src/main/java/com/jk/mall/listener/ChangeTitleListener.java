package com.jk.mall.listener;

/**
 * 改变顶部状态栏透明度监听
 * 
 */
public interface ChangeTitleListener {
	/**
	 * 向下滚动，变透明
	 */
	public void changeTitlePullDown();

	/**
	 * 向上滚动，变不透明
	 */
	public void changeTitlePullUp();
}

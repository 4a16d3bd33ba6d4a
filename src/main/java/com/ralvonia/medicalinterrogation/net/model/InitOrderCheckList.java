/*
 * Holds a check code, a total order amount kept as a string, and a list of CheckListProduct
 * entries, and moves them across Android Parcel boundaries. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InitOrderCheckList implements Parcelable{
	private String checkCode;
	private String totalOrderMoney;
	private List<CheckListProduct> productList;
	
	public InitOrderCheckList() {
		
	}
	
	public String getCheckCode() {
		return checkCode;
	}
	public List<CheckListProduct> getProductList() {
		return productList;
	}
	public String getTotalOrderMoney() {
		return totalOrderMoney;
	}
	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
	public void setProductList(List<CheckListProduct> productList) {
		this.productList = productList;
	}
	public void setTotalOrderMoney(String totalOrderMoney) {
		this.totalOrderMoney = totalOrderMoney;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is checkCode, totalOrderMoney, then the typed product list; the Parcel
		// constructor reads in exactly this sequence, so reordering either side shifts every later
		// value.
		dest.writeString(checkCode);
		dest.writeString(totalOrderMoney);
		dest.writeTypedList(productList);
	}
	
	public InitOrderCheckList(Parcel in) {
		this.checkCode = in.readString();
		this.totalOrderMoney = in.readString();
		// createTypedArrayList uses CheckListProduct.CREATOR to rebuild each element that
		// writeTypedList wrote.
		this.productList = in.createTypedArrayList(CheckListProduct.CREATOR);
	}
	
	public static final Creator<InitOrderCheckList> CREATOR = new Creator<InitOrderCheckList>() {
		@Override
		public InitOrderCheckList createFromParcel(Parcel source) {
			return new InitOrderCheckList(source);
		}

		@Override
		public InitOrderCheckList[] newArray(int size) {
			return new InitOrderCheckList[size];
		}
	};
}

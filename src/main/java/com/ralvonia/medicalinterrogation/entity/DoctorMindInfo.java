/*
 * Holds a Boolean switch and a MindMoneyRange limit and moves them through a Parcel: mindSwitch
 * goes first via writeValue, then limit via writeParcelable. The Parcel constructor and
 * readFromParcel both read them back in that order.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorMindInfo implements Parcelable {
	private MindMoneyRange limit;
	/**
	 * A Boolean object rather than a primitive, so null is a possible state, and unboxing a null
	 * getMindSwitch() into a boolean throws NullPointerException.
	 */
	private Boolean mindSwitch;
	public static final Parcelable.Creator<DoctorMindInfo> CREATOR = new Creator<DoctorMindInfo>() {
		@Override
		public DoctorMindInfo[] newArray(int size) {
			return new DoctorMindInfo[size];
		}
		@Override
		public DoctorMindInfo createFromParcel(Parcel source) {
			return new DoctorMindInfo(source);
		}
	};
	public int describeContents() {
		return 0;
	}
	public Boolean getMindSwitch() {
		return mindSwitch;
	}
	public MindMoneyRange getLimit() {
		return limit;
	}
	public void setLimit(MindMoneyRange limit) {
		this.limit = limit;
	}
	public void setMindSwitch(Boolean mindSwitch) {
		this.mindSwitch = mindSwitch;
	}
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue records a type tag ahead of the value, which is what lets a null Boolean come
		// back as null.
		dest.writeValue(this.mindSwitch);
		dest.writeParcelable(this.limit,flags);
	}
	/**
	 * Repeats the constructor's read steps on an object that already exists; both must keep to
	 * writeToParcel's order.
	 */
	public void readFromParcel(Parcel source) {
		this.mindSwitch = (Boolean) source.readValue(Boolean.class.getClassLoader());
		this.limit = source.readParcelable(MindMoneyRange.class.getClassLoader());
	}

	public DoctorMindInfo() {
	}
	public DoctorMindInfo(Parcel dest) {
		this.mindSwitch = (Boolean) dest.readValue(Boolean.class.getClassLoader());
		this.limit = dest.readParcelable(MindMoneyRange.class.getClassLoader());
	}
}

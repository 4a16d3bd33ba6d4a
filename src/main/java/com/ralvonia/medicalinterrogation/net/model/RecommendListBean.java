/*
 * Holds a total count and a list of DoctorInfo, and parcels them as an int followed by a typed
 * list, read back in that same order.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RecommendListBean implements Parcelable {
    /**
     * Set independently of list, and nothing keeps it equal to list.size().
     */
    private int total;
    private ArrayList<DoctorInfo> list;

    public RecommendListBean() {
    }

    public ArrayList<DoctorInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(ArrayList<DoctorInfo> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeTypedList(this.list);
    }

    public RecommendListBean(Parcel in) {
        this.total = in.readInt();
        // Rebuilds each element with DoctorInfo.CREATOR. A null list written by writeTypedList
        // comes back as null rather than as an empty list.
        this.list = in.createTypedArrayList(DoctorInfo.CREATOR);
    }

    public static final Creator<RecommendListBean> CREATOR = new Creator<RecommendListBean>() {
        @Override
        public RecommendListBean createFromParcel(Parcel source) {
            return new RecommendListBean(source);
        }

        @Override
        public RecommendListBean[] newArray(int size) {
            return new RecommendListBean[size];
        }
    };
}

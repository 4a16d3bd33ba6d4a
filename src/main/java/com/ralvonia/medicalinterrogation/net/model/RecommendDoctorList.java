/*
 * Pairs a parent department id and name with a RecommendListBean result and makes the whole group
 * Parcelable, so it can be put into an Android Intent or Bundle. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. The nested result is written and rebuilt
 * through its own Parcelable code.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendDoctorList implements Parcelable {
    public static final String RECOMMEND_DOCTOR = "RECOMMEND_DOCTOR";
    private String parentDepartmentId;
    private String parentDepartmentName;
    private RecommendListBean result;

    public RecommendDoctorList() {
    }

    public String getParentDepartmentId() {
        return parentDepartmentId;
    }

    public String getParentDepartmentName() {
        return parentDepartmentName;
    }

    public RecommendListBean getResult() {
        return result;
    }

    public void setParentDepartmentId(String parentDepartmentId) {
        this.parentDepartmentId = parentDepartmentId;
    }

    public void setParentDepartmentName(String parentDepartmentName) {
        this.parentDepartmentName = parentDepartmentName;
    }

    public void setResult(RecommendListBean result) {
        this.result = result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the name before the id. The Parcel constructor reads them in the same order, so
        // reordering either side alone would swap the two strings.
        dest.writeString(this.parentDepartmentName);
        dest.writeString(this.parentDepartmentId);
        dest.writeParcelable(this.result, flags);
    }

    public RecommendDoctorList(Parcel in) {
        this.parentDepartmentName = in.readString();
        this.parentDepartmentId = in.readString();
        // Uses RecommendListBean's class loader so the nested object's CREATOR can be found when
        // unparcelling.
        this.result = in.readParcelable(RecommendListBean.class.getClassLoader());
    }

    public static final Creator<RecommendDoctorList> CREATOR = new Creator<RecommendDoctorList>() {
        @Override
        public RecommendDoctorList createFromParcel(Parcel source) {
            return new RecommendDoctorList(source);
        }

        @Override
        public RecommendDoctorList[] newArray(int size) {
            return new RecommendDoctorList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

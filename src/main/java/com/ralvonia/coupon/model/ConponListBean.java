/*
 * Carries one page of coupon results, made of paging counters and a list of nested coupon entries,
 * and lets both levels travel as Android Parcelables while also being Java-Serializable. The outer
 * writeToParcel writes the four paging fields and then passes the list to Parcel.writeList, which
 * writes each entry's class name and calls that entry's own writeToParcel. Unparceling runs the
 * matching Parcel constructors through the two CREATOR objects. A parcel stores values by
 * position, with no field names, so each writeToParcel and its Parcel constructor must list the
 * same fields in the same order with the same types.
 */
package com.ralvonia.coupon.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.bj.network.impl.responses.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠卷bean
 */
public class ConponListBean extends BaseResponse<ConponListBean> implements Serializable, Parcelable {

    /**
     * One coupon entry. Its eleven fields are written in writeToParcel and read back in the Parcel
     * constructor in one fixed order. An instance built with the no-argument constructor holds
     * null strings and zero ints.
     */
    public static class CouponListsBean implements Serializable, Parcelable {

       private String couponId;//优惠卷编号
         private int couponValue;//优惠金额
      private String couponUseType; //使用条件
        private String couponType; //优惠卷类型
      private String couponUseRange; //使用范围
       private String couponUsefulTime; //优惠卷有效期
   private String couponFrom; //优惠卷类型
    private int itemType; //条目类型(1我的优惠券 2优惠券领取大厅)
  private int couponUseRangeInt; //优惠力度范围的枚举
 private int viewType;

        public String getCouponFrom() {
            return couponFrom;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getCouponInvalidType() {
            return couponInvalidType;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getCouponUseRange() {
            return couponUseRange;
        }

        public int getCouponUseRangeInt() {
            return couponUseRangeInt;
        }

        public String getCouponUseType() {
            return couponUseType;
        }

        public String getCouponUsefulTime() {
            return couponUsefulTime;
        }

        public int getCouponValue() {
            return couponValue;
        }

        public int getItemType() {
            return itemType;
        }

        public int getViewType() {
            return viewType;
        }

        public void setCouponFrom(String couponFrom) {
            this.couponFrom = couponFrom;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setCouponInvalidType(String couponInvalidType) {
            this.couponInvalidType = couponInvalidType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public void setCouponUseRange(String couponUseRange) {
            this.couponUseRange = couponUseRange;
        }

        public void setCouponUseRangeInt(int couponUseRangeInt) {
            this.couponUseRangeInt = couponUseRangeInt;
        }

        public void setCouponUseType(String couponUseType) {
            this.couponUseType = couponUseType;
        }

        public void setCouponUsefulTime(String couponUsefulTime) {
            this.couponUsefulTime = couponUsefulTime;
        }

        public void setCouponValue(int couponValue) {
            this.couponValue = couponValue;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        /**
         * Declared below the accessors but still parceled: it is the last value written in
         * writeToParcel and the last one read in the Parcel constructor.
         */
        private String couponInvalidType;//九个月后到期是没有到期时间的只有到期天数

        @Override
        public int describeContents() {
            // Zero means no file descriptors among the parceled values, which are only strings and
            // ints.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The write order is the wire layout: a string, an int, five strings, three ints, then
            // a string. For example, if couponValue were read back with readString instead of
            // readInt, every later field would be read from the wrong position.
            parcel.writeString(couponId);
            parcel.writeInt(couponValue);
            parcel.writeString(couponUseType);
            parcel.writeString(couponType);
            parcel.writeString(couponUseRange);
            parcel.writeString(couponUsefulTime);
            parcel.writeString(couponFrom);
            parcel.writeInt(itemType);
            parcel.writeInt(couponUseRangeInt);
            parcel.writeInt(viewType);
            parcel.writeString(couponInvalidType);
        }

        /**
         * Leaves every string null and every int 0.
         */
        public CouponListsBean() {
        }

        public CouponListsBean(Parcel parcel) {
            // Reads values back in exactly the order writeToParcel wrote them, so this sequence
            // and that one must change together.
            couponId = parcel.readString();
            couponValue = parcel.readInt();
            couponUseType = parcel.readString();
            couponType = parcel.readString();
            couponUseRange = parcel.readString();
            couponUsefulTime = parcel.readString();
            couponFrom = parcel.readString();
            itemType = parcel.readInt();
            couponUseRangeInt = parcel.readInt();
            viewType = parcel.readInt();
            couponInvalidType = parcel.readString();
        }

        /**
         * The Parcelable framework finds this static field by name to rebuild entries, including
         * each entry that the outer class's readList restores.
         */
        public static final Creator<CouponListsBean> CREATOR = new Creator<CouponListsBean>() {
            @Override
            public CouponListsBean createFromParcel(Parcel in) {
                return new CouponListsBean(in);
            }

            @Override
            public CouponListsBean[] newArray(int size) {
                return new CouponListsBean[size];
            }
        };
    }

    /**
     * Rebuilds a whole page object by delegating to the Parcel constructor below; newArray returns
     * an array of nulls for the framework to fill.
     */
    public static final Creator<ConponListBean> CREATOR = new Creator<ConponListBean>() {
        @Override
        public ConponListBean createFromParcel(Parcel in) {
            return new ConponListBean(in);
        }

        @Override
        public ConponListBean[] newArray(int size) {
            return new ConponListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes an int, a string, a string and an int, then the list. Only the fields declared in
        // this class are written, because the method does not call the superclass.
        parcel.writeInt(currentpage);
        parcel.writeString(pagerows);
        parcel.writeString(totalcount);
        parcel.writeInt(totalpager);
        parcel.writeList(couponLists);
    }

    public ConponListBean() {
    }

    public ConponListBean(Parcel parcel) {
        currentpage = parcel.readInt();
        pagerows = parcel.readString();
        totalcount = parcel.readString();
        totalpager = parcel.readInt();
        // The list is created first because readList appends into an existing list rather than
        // returning one. The nested class's loader lets the framework resolve CouponListsBean for
        // each entry.
        couponLists = new ArrayList<>();
        parcel.readList(couponLists, CouponListsBean.class.getClassLoader());
    }

    public List<CouponListsBean> getCouponLists() {
        return couponLists;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    public String getPagerows() {
        return pagerows;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public int getTotalpager() {
        return totalpager;
    }

    public void setCouponLists(List<CouponListsBean> couponLists) {
        this.couponLists = couponLists;
    }

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public void setPagerows(String pagerows) {
        this.pagerows = pagerows;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public void setTotalpager(int totalpager) {
        this.totalpager = totalpager;
    }

    /**
     * Two of these counters are ints and two are strings. This matches the writeInt and
     * writeString calls in writeToParcel, so changing a field's type means changing both parcel
     * methods.
     */
    private int currentpage;//当前页面
    private String pagerows;//每页显示条数
    private String totalcount;//总共
    private int totalpager;//总页数
    /**
     * Null until it is set. The Parcel constructor always replaces it with a new ArrayList, which
     * readList then fills.
     */
    private List<CouponListsBean> couponLists;

}

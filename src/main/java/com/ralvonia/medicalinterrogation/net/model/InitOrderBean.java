/*
 * Carries the values for setting up an order, money totals as strings, product lines, coupons,
 * delivery options and per-delivery totals, and lets them move between Android components as a
 * Parcelable. Three nested Parcelable types, ProductListBean, DeliveryWayBean and TotalMoneyBean,
 * each write and read their own fields; the outer writeToParcel hands lists of them to
 * writeTypedList, and the outer Parcel constructor rebuilds them through each type's CREATOR.
 * Every type pairs a write method with a constructor that reads the same fields in the same order,
 * so the two must be changed together. Getters return the stored lists and objects themselves, not
 * copies.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;
import com.jk.mall.model.MallDiseaseCourse;

import java.util.List;

/**
 * 初始化订单的信息
 */

public class InitOrderBean implements Parcelable {

    /**
     * The value is the same text as the constant's name; refer to the constant rather than
     * retyping the literal.
     */
    public static final String INIT_ODER_BEAN = "INIT_ODER_BEAN";

    /**
     * Freight and both money totals are strings, so arithmetic on them needs parsing by the
     * caller; nothing here keeps totalOrderMoney consistent with totalProductMoney plus freight.
     */
    private String freight;
    private String totalOrderMoney;
    private String totalProductMoney;
    /**
     * cacheKey and prescriptionCode are opaque strings carried through unchanged.
     */
    private String cacheKey;
    private String prescriptionCode;
    private CouponInfoBean couponValid;
    /**
     * A string code with no values defined here.
     */
    private String ordersType;
    /**
     * isTcmOrder is an int flag while isRxDrug is a boolean; the parcel writes them as an int and
     * a single byte.
     */
    private int isTcmOrder; //是否中药订单
    private boolean isRxDrug;//是否是R处方药
    private String transportCostsTips;//运费提示语

    /**
     * All list fields are stored and returned as given, with no copy and no null replacement.
     */
    private List<ProductListBean> productList;
    private List<CouponInfoBean> couponList;
    //疾病信息
    private MallDiseaseCourse diseaseCourse;
    //运费多种方式相关信息
    private List<DeliveryWayBean> deliveryWay;

    //按配送方式的订单总额列表
    private List<TotalMoneyBean> totalOrderMoneyList;

    /**
     * Leaves every field at its default: null objects and lists, 0 for isTcmOrder, false for
     * isRxDrug.
     */
    public InitOrderBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reading any field out of place
     * shifts every later read and corrupts the rest of the object.
     */
    public InitOrderBean(Parcel in) {
        freight = in.readString();
        totalOrderMoney = in.readString();
        totalProductMoney = in.readString();
        cacheKey = in.readString();
        prescriptionCode = in.readString();
        // createTypedArrayList returns null for a list written as null, so a null productList
        // stays null after the round trip instead of becoming empty.
        productList = in.createTypedArrayList(ProductListBean.CREATOR);
        // writeParcelable records the class name, so readParcelable needs a loader that can find
        // CouponInfoBean; a null coupon comes back as null.
        couponValid = in.readParcelable(CouponInfoBean.class.getClassLoader());
        couponList = in.createTypedArrayList(CouponInfoBean.CREATOR);
        ordersType = in.readString();
        // The boolean was written as 1 or 0, so any non-zero byte counts as true.
        isRxDrug = in.readByte() != 0;
        isTcmOrder = in.readInt();
        transportCostsTips = in.readString();
        deliveryWay = in.createTypedArrayList(DeliveryWayBean.CREATOR);
        totalOrderMoneyList = in.createTypedArrayList(TotalMoneyBean.CREATOR);
    }

    /**
     * Android uses this static CREATOR to rebuild InitOrderBean instances and arrays from a
     * Parcel.
     */
    public static final Creator<InitOrderBean> CREATOR = new Creator<InitOrderBean>() {
        @Override
        public InitOrderBean createFromParcel(Parcel in) {
            return new InitOrderBean(in);
        }

        @Override
        public InitOrderBean[] newArray(int size) {
            return new InitOrderBean[size];
        }
    };

    public String getTotalOrderMoney() {
        return totalOrderMoney;
    }

    public void setTotalOrderMoney(String totalOrderMoney) {
        this.totalOrderMoney = totalOrderMoney;
    }

    /**
     * Entries pair a deliveryWayId with an order total; the getter returns the stored list itself.
     */
    public List<TotalMoneyBean> getTotalOrderMoneyList() {
        return totalOrderMoneyList;
    }

    public void setTotalOrderMoneyList(List<TotalMoneyBean> totalOrderMoneyList) {
        this.totalOrderMoneyList = totalOrderMoneyList;
    }

    public int getIsTcmOrder() {
        return isTcmOrder;
    }

    public void setIsTcmOrder(int isTcmOrder) {
        this.isTcmOrder = isTcmOrder;
    }

    /**
     * The getter is isRxDrug and the setter setRxDrug, so the bean-style property name is rxDrug.
     */
    public boolean isRxDrug() {
        return isRxDrug;
    }

    public void setRxDrug(boolean rxDrug) {
        isRxDrug = rxDrug;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getTotalProductMoney() {
        return totalProductMoney;
    }

    public void setTotalProductMoney(String totalProductMoney) {
        this.totalProductMoney = totalProductMoney;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getPrescriptionCode() {
        return prescriptionCode;
    }

    public void setPrescriptionCode(String prescriptionCode) {
        this.prescriptionCode = prescriptionCode;
    }

    public CouponInfoBean getCouponValid() {
        return couponValid;
    }

    public void setCouponValid(CouponInfoBean couponValid) {
        this.couponValid = couponValid;
    }

    public String getOrdersType() {
        return ordersType;
    }

    public void setOrdersType(String ordersType) {
        this.ordersType = ordersType;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public List<CouponInfoBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponInfoBean> couponList) {
        this.couponList = couponList;
    }

    public MallDiseaseCourse getDiseaseCourse() {
        return diseaseCourse;
    }

    public void setDiseaseCourse(MallDiseaseCourse diseaseCourse) {
        this.diseaseCourse = diseaseCourse;
    }

    public List<DeliveryWayBean> getDeliveryWay() {
        return deliveryWay;
    }

    public void setDeliveryWay(List<DeliveryWayBean> deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public String getTransportCostsTips() {
        return transportCostsTips;
    }

    public void setTransportCostsTips(String transportCostsTips) {
        this.transportCostsTips = transportCostsTips;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order; any field added, removed or moved must change the
        // Parcel constructor at the same position.
        dest.writeString(freight);
        dest.writeString(totalOrderMoney);
        dest.writeString(totalProductMoney);
        dest.writeString(cacheKey);
        dest.writeString(prescriptionCode);
        // writeTypedList accepts a null list and writes a marker that createTypedArrayList turns
        // back into null.
        dest.writeTypedList(productList);
        dest.writeParcelable(couponValid, flags);
        dest.writeTypedList(couponList);
        dest.writeString(ordersType);
        // Booleans go out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isRxDrug ? 1 : 0));
        dest.writeInt(isTcmOrder);
        dest.writeString(transportCostsTips);
        dest.writeTypedList(deliveryWay);
        dest.writeTypedList(totalOrderMoneyList);
    }

    /**
     * One product line of the order, written by writeToParcel and read back by the Parcel
     * constructor field by field in the same order.
     */
    public static class ProductListBean implements Parcelable {

        private String img100;
        private String img180;
        private String img320;
        private int prescriptionType;
        private boolean isRxDrugNeedPaper;
        private int amount;
        /**
         * ourPrice is a string here; amount and the two ids are ints.
         */
        private String ourPrice;
        private String packing;
        private int prescriptionId;
        private int productId;
        private String productName;
        private String productImageUrl;
        /**
         * Starts as an empty string rather than null in both constructors, because the field
         * initializer runs before either body.
         */
        private String unit = "";

        public ProductListBean() {
        }

        /**
         * Reads the twelve written fields in the same order as writeToParcel; unit keeps its
         * initial empty string.
         */
        public ProductListBean(Parcel in) {
            img100 = in.readString();
            img180 = in.readString();
            img320 = in.readString();
            prescriptionType = in.readInt();
            // A non-zero byte means true, matching the 1 or 0 written below.
            isRxDrugNeedPaper = in.readByte() != 0;
            amount = in.readInt();
            ourPrice = in.readString();
            packing = in.readString();
            prescriptionId = in.readInt();
            productId = in.readInt();
            productName = in.readString();
            productImageUrl = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each product
         * line.
         */
        public static final Creator<ProductListBean> CREATOR = new Creator<ProductListBean>() {
            @Override
            public ProductListBean createFromParcel(Parcel in) {
                return new ProductListBean(in);
            }

            @Override
            public ProductListBean[] newArray(int size) {
                return new ProductListBean[size];
            }
        };

        public String getImg100() {
            return img100;
        }

        public void setImg100(String img100) {
            this.img100 = img100;
        }

        public String getImg180() {
            return img180;
        }

        public void setImg180(String img180) {
            this.img180 = img180;
        }

        public String getImg320() {
            return img320;
        }

        public void setImg320(String img320) {
            this.img320 = img320;
        }

        public String getOurPrice() {
            return ourPrice;
        }

        public void setOurPrice(String ourPrice) {
            this.ourPrice = ourPrice;
        }

        public boolean isRxDrugNeedPaper() {
            return isRxDrugNeedPaper;
        }

        public void setRxDrugNeedPaper(boolean rxDrugNeedPaper) {
            isRxDrugNeedPaper = rxDrugNeedPaper;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getPacking() {
            return packing;
        }

        public void setPacking(String packing) {
            this.packing = packing;
        }

        public int getPrescriptionId() {
            return prescriptionId;
        }

        public void setPrescriptionId(int prescriptionId) {
            this.prescriptionId = prescriptionId;
        }

        public int getPrescriptionType() {
            return prescriptionType;
        }

        public void setPrescriptionType(int prescriptionType) {
            this.prescriptionType = prescriptionType;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductImageUrl() {
            return productImageUrl;
        }

        public void setProductImageUrl(String productImageUrl) {
            this.productImageUrl = productImageUrl;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(img100);
            dest.writeString(img180);
            dest.writeString(img320);
            dest.writeInt(prescriptionType);
            dest.writeByte((byte) (isRxDrugNeedPaper ? 1 : 0));
            dest.writeInt(amount);
            dest.writeString(ourPrice);
            dest.writeString(packing);
            dest.writeInt(prescriptionId);
            dest.writeInt(productId);
            dest.writeString(productName);
            dest.writeString(productImageUrl);
        }
    }

    /**
     * 运费
     */
    public static class DeliveryWayBean implements Parcelable {

        /**
         * All five values, transportCosts included, are strings and are parcelled in declaration
         * order.
         */
        private String deliveryWayId;
        private String transportCompany;
        private String transportCosts;
        private String describe;
        private String ruleSn;

        public DeliveryWayBean() {
        }

        /**
         * Reads the five strings in the same order writeToParcel writes them; swapping two lines
         * would silently exchange their values, since all are strings.
         */
        public DeliveryWayBean(Parcel in) {
            deliveryWayId = in.readString();
            transportCompany = in.readString();
            transportCosts = in.readString();
            describe = in.readString();
            ruleSn = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each delivery
         * option.
         */
        public static final Creator<DeliveryWayBean> CREATOR = new Creator<DeliveryWayBean>() {
            @Override
            public DeliveryWayBean createFromParcel(Parcel in) {
                return new DeliveryWayBean(in);
            }

            @Override
            public DeliveryWayBean[] newArray(int size) {
                return new DeliveryWayBean[size];
            }
        };

        public String getDeliveryWayId() {
            return deliveryWayId;
        }

        public void setDeliveryWayId(String deliveryWayId) {
            this.deliveryWayId = deliveryWayId;
        }

        public String getTransportCompany() {
            return transportCompany;
        }

        public void setTransportCompany(String transportCompany) {
            this.transportCompany = transportCompany;
        }

        public String getTransportCosts() {
            return transportCosts;
        }

        public void setTransportCosts(String transportCosts) {
            this.transportCosts = transportCosts;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getRuleSn() {
            return ruleSn;
        }

        public void setRuleSn(String ruleSn) {
            this.ruleSn = ruleSn;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(deliveryWayId);
            dest.writeString(transportCompany);
            dest.writeString(transportCosts);
            dest.writeString(describe);
            dest.writeString(ruleSn);
        }
    }

    /**
     * Pairs a deliveryWayId with one order total; the id field has the same name and type as
     * DeliveryWayBean's, which lets a caller match a total to a delivery option by comparing the
     * strings.
     */
    public static class TotalMoneyBean implements Parcelable {
        private String deliveryWayId;
        //订单总额
        private String totalOrderMoney;

        public TotalMoneyBean() {
        }

        /**
         * Reads deliveryWayId then totalOrderMoney, mirroring writeToParcel; both are strings, so
         * a swap would not fail but would exchange the values.
         */
        public TotalMoneyBean(Parcel in) {
            deliveryWayId = in.readString();
            totalOrderMoney = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each
         * per-delivery total.
         */
        public static final Creator<TotalMoneyBean> CREATOR = new Creator<TotalMoneyBean>() {
            @Override
            public TotalMoneyBean createFromParcel(Parcel in) {
                return new TotalMoneyBean(in);
            }

            @Override
            public TotalMoneyBean[] newArray(int size) {
                return new TotalMoneyBean[size];
            }
        };

        public String getDeliveryWayId() {
            return deliveryWayId;
        }

        public void setDeliveryWayId(String deliveryWayId) {
            this.deliveryWayId = deliveryWayId;
        }

        public String getTotalOrderMoney() {
            return totalOrderMoney;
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
            // Written in the same order the Parcel constructor reads them.
            dest.writeString(deliveryWayId);
            dest.writeString(totalOrderMoney);
        }
    }
}

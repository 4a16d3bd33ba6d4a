/*
 * Product details looked up by product code: imgList holds product images and productInfo the
 * listing, with prices, stock, sales, ratings, flags, certificates and pack variants. All values
 * are strings, so flags such as isRX or isSell and prices are compared or parsed by callers.
 */
package com.draralix.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java serialization computes
 * one from the class shape, and it changes when fields change.
 */
public class SearchByproductCodeResponse extends BaseResponse implements Serializable {

    public class Image implements Serializable {
        public String head_img; // 商品图地址
    }

    public class ProductInfo implements Serializable {
        public class CertificateImage implements Serializable {
            public String certificate_img;
        }

        /**
         * One pack variant, with its own packing text and product code separate from the parent's
         * packing and productCode.
         */
        public class Packings implements Serializable {
            public String packing;
            public String productCode;
        }

        /**
         * Gson matches these capitalised names exactly, so Manual, MerchantService and
         * Manufacturer read keys that start with an upper-case letter.
         */
        public String Manual;
        public String MerchantService;

        public String Manufacturer;
        public String OTCLevel;
        public ArrayList<CertificateImage> certificateImageLists;
        public String collectionId;

        public String coursOfTreatment;
        public String eMark; // 单品标签名称
        public String freight; // 药品运费
        public String goodEvaluateRate; // 好评率
        public String iShopCart;
        public String isCollection;
        public String isContainOTC;
        public String isRX; // 是否处方签
        public String isSell; // 是否可售
        public String isThirdProduct; // 是否第三方商品
        public String marketPrice; // 市场参考价
        public String monthSales; // 月销售量
        public String ourPrice;
        public String packing; // 包装说明
        public ArrayList<Packings> packings;

        public String priceReduce;
        public String priceType;
        public String productActivityType;
        public String productCode; // 商品code
        public String productDescription; // 药品详情描述
        public String productEffect; // 药物作用
        public String productLeft; // 药品剩余数量
        public String productName; // 商品名
        public String productSpecialInfo;
        public String refundGuaranteeDesciptions;
        public String sellerInfo;
        public String slogan;
        public String userEvaluateNum; // 评价数量
    }

    public ArrayList<Image> imgList;

    public ProductInfo productInfo;

}

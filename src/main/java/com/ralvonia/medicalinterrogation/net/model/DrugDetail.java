/*
 * Drug detail model holding a list of images and one product, whose only logic is getImageUrl
 * choosing a single picture address. That method prefers the first image marked main, then the
 * product's own image URL, then the caller's default. A non-empty choice is joined onto
 * UrlConfig.h5Url through ApiUrls.joinUrl, while the default is returned untouched.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.text.TextUtils;

import app.config.domain.ApiUrls;
import app.config5.UrlConfig;

import java.util.List;

/**
 * 药品详情
 */

public class DrugDetail {

    private List<ImageBean> images;
    private ProductBean product;

    /**
     * Example: images [{"/a.png", main false}, {"/b.png", main true}] yields "b.png" joined to
     * h5Url; with no main image and an empty product URL, defaultUrl comes back as given, even
     * when it is null or empty.
     */
    public String getImageUrl(String defaultUrl) {
        String imageUrl = null;

        // 优先使用主图
        if (images != null) {
            // Only the first image with isMain set is used and later main images are ignored; a
            // main image whose URL is empty still falls through to the product URL below.
            for (ImageBean image : images) {
                if (image.isMain) {
                    imageUrl = image.getImageUrl();
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(imageUrl)) {
            // Reached whenever no main image supplied a non-empty URL, so product must be set by
            // then.
            imageUrl = product.getProductImageUrl();
        }

        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = defaultUrl;
        } else {
            if (!TextUtils.isEmpty(imageUrl)) {
                // One leading slash is removed before joining, so "/img/p.png" becomes
                // "img/p.png"; only the first slash is stripped.
                if (imageUrl.startsWith("/")) {
                    imageUrl = imageUrl.substring(1);
                }
            }
            imageUrl = ApiUrls.joinUrl(UrlConfig.h5Url, imageUrl);
        }

        return imageUrl;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public ProductBean getProduct() {
        return product;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public static class ImageBean {

        private String imageUrl;
        /**
         * getImageUrl in the outer class reads this field directly as image.isMain, not through
         * isMain().
         */
        private boolean isMain;

        public String getImageUrl() {
            return imageUrl;
        }

        public boolean isMain() {
            return isMain;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setMain(boolean main) {
            isMain = main;
        }
    }

    public static class ProductBean {

        private String drugInteractions;//相互作用
        private String introduction;
        private boolean isRX;
        private String packing;
        private int productCode;
        private String productImageUrl;
        private String productName;
        /**
         * unit starts as an empty string rather than null, so getUnit returns "" until a setter
         * changes it; the other strings start null.
         */
        private String unit = "";

        public String getDrugInteractions() {
            return drugInteractions;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getPacking() {
            return packing;
        }

        public int getProductCode() {
            return productCode;
        }

        public String getProductImageUrl() {
            return productImageUrl;
        }

        public String getProductName() {
            return productName;
        }

        public String getUnit() {
            return unit;
        }

        public boolean isIsRX() {
            return isRX;
        }

        public void setDrugInteractions(String drugInteractions) {
            this.drugInteractions = drugInteractions;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setIsRX(boolean isRX) {
            this.isRX = isRX;
        }

        public void setPacking(String packing) {
            this.packing = packing;
        }

        public void setProductCode(int productCode) {
            this.productCode = productCode;
        }

        public void setProductImageUrl(String productImageUrl) {
            this.productImageUrl = productImageUrl;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}

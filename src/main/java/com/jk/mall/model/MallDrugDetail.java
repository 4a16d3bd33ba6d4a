/*
 * Drug detail made of one ProductBean, a list of ImagesBean entries and an int SKU count, each
 * type with equality based on field values. MallDrugDetail's equals and hashCode delegate to
 * ProductBean's eight-field comparison and to List equality, which in turn uses ImagesBean's
 * imageUrl comparison, so the three equals/hashCode pairs must stay in step. Changing any compared
 * field after an object is used as a hash key makes it unfindable.
 */
package com.jk.mall.model;

import java.util.List;

public class MallDrugDetail {

    private ProductBean product;
    private int skuNum;
    private List<ImagesBean> images;

	/**
	 * Checks skuNum first, then product by ProductBean.equals, then images by List.equals, which
	 * compares element by element and in order: [a, b] does not equal [b, a]. A null field only
	 * matches null.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof MallDrugDetail))
			return false;
		MallDrugDetail detail = (MallDrugDetail) o;
		if (skuNum != detail.skuNum)
			return false;
		if (product != null ? !product.equals(detail.product)
				: detail.product != null)
			return false;
		return images != null ? images.equals(detail.images)
				: detail.images == null;
	}

	public List<ImagesBean> getImages() {
        return images;
    }

    public ProductBean getProduct() {
        return product;
    }

    public int getSkuNum() {
        return skuNum;
    }

	/**
	 * Uses the same three fields as equals; e.g. product and images null with skuNum 2 gives 0,
	 * then 31*0+0 = 0, then 31*0+2 = 2.
	 */
	@Override
	public int hashCode() {
		int result = product != null ? product.hashCode() : 0;
		result = 31 * result + (images != null ? images.hashCode() : 0);
		result = 31 * result + skuNum;
		return result;
	}

	public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public void setSkuNum(int skuNum) {
        this.skuNum = skuNum;
    }

    /**
     * Product fields: price is a string, productCode a nullable Integer, and prescriptionType an
     * int that defaults to 0.
     */
    public static class ProductBean {

        private String introduction;
        private String manufacturer;
        private String packing;
        private int prescriptionType;
        /**
         * Price is text, so equality compares strings: 9.9 and 9.90 are different.
         */
        private String price;
        /**
         * Boxed and nullable; equals compares by value through Integer.equals, so two separate
         * Integer objects holding 100 match.
         */
        private Integer productCode;
        private String productName;
        private String thumbnailUrl;

		/**
		 * Equal only when all eight fields match, with a null string or code matching only null.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (!(o instanceof ProductBean))
				return false;
			ProductBean bean = (ProductBean) o;
			if (prescriptionType != bean.prescriptionType)
				return false;
			if (productName != null ? !productName.equals(bean.productName)
					: bean.productName != null)
				return false;
			if (manufacturer != null ? !manufacturer.equals(bean.manufacturer)
					: bean.manufacturer != null)
				return false;
			if (thumbnailUrl != null ? !thumbnailUrl.equals(bean.thumbnailUrl)
					: bean.thumbnailUrl != null)
				return false;
			if (productCode != null ? !productCode.equals(bean.productCode)
					: bean.productCode != null)
				return false;
			if (packing != null ? !packing.equals(bean.packing)
					: bean.packing != null)
				return false;
			if (introduction != null ? !introduction.equals(bean.introduction)
					: bean.introduction != null)
				return false;
			return price != null ? price.equals(bean.price) : bean.price == null;
		}

		public String getIntroduction() {
            return introduction;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getPacking() {
            return packing;
        }

        public int getPrescriptionType() {
            return prescriptionType;
        }

        public String getPrice() {
            return price;
        }

        public Integer getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

		/**
		 * Folds the same eight fields as equals in a fixed order with factor 31; adding a field to
		 * one method without the other breaks the equals/hashCode contract.
		 */
		@Override
		public int hashCode() {
			int result = productName != null ? productName.hashCode() : 0;
			result = 31 * result
					+ (manufacturer != null ? manufacturer.hashCode() : 0);
			result = 31 * result
					+ (thumbnailUrl != null ? thumbnailUrl.hashCode() : 0);
			result = 31 * result
					+ (productCode != null ? productCode.hashCode() : 0);
			result = 31 * result + (packing != null ? packing.hashCode() : 0);
			result = 31 * result
					+ (introduction != null ? introduction.hashCode() : 0);
			result = 31 * result + prescriptionType;
			result = 31 * result + (price != null ? price.hashCode() : 0);
			return result;
		}

		public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setPacking(String packing) {
            this.packing = packing;
        }

        public void setPrescriptionType(int prescriptionType) {
            this.prescriptionType = prescriptionType;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductCode(Integer productCode) {
            this.productCode = productCode;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }

    public static class ImagesBean {

        private String imageUrl;

		/**
		 * Compares by imageUrl alone; two images with null URLs are equal.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (!(o instanceof ImagesBean))
				return false;
			ImagesBean bean = (ImagesBean) o;
			return imageUrl != null ? imageUrl.equals(bean.imageUrl)
					: bean.imageUrl == null;
		}

		public String getImageUrl() {
            return imageUrl;
        }

		/**
		 * A null URL hashes to 0, matching equals, which treats null URLs as equal.
		 */
		@Override
		public int hashCode() {
			return imageUrl != null ? imageUrl.hashCode() : 0;
		}

		public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}

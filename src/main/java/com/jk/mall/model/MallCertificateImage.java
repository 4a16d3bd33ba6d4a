/*
 * Holds one certificate_img string; the accessors keep the underscore in their names.
 */
package com.jk.mall.model;

public class MallCertificateImage {

    private String certificate_img;

    public String getCertificate_img() {
        return certificate_img;
    }

    public void setCertificate_img(String certificate_img) {
        this.certificate_img = certificate_img;
    }
}

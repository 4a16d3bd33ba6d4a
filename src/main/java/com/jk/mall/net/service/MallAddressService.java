/*
 * Holds one lazily created client per mall API interface, each returned by a generator's
 * initService for the base URL of a Urls entry. Every getter uses double-checked locking over its
 * own private volatile static field: an unlocked null check, then a second check inside a
 * synchronized block. Because only that getter writes the field, initService runs at most once per
 * field, and later calls return the cached client without locking. The upload-image, invoice-URL
 * and invoice-email clients come from GetInvoiceGenerator, and the rest come from
 * DefaultApiGenerator. Several clients share a base URL but still get separate instances.
 */
package com.jk.mall.net.service;

import com.ralvonia.bj.network.impl.DefaultApiGenerator;
import com.jk.mall.net.Urls;
import com.jk.mall.net.api.GetInvoiceGenerator;
import com.jk.mall.net.api.MallAddressCheckCanModifyApi;
import com.jk.mall.net.api.MallAddressPickerDataApi;
import com.jk.mall.net.api.MallBJArchiveApi;
import com.jk.mall.net.api.MallBffApi;
import com.jk.mall.net.api.MallFeAcgiApi;
import com.jk.mall.net.api.MallGetInvoicesUrlApi;
import com.jk.mall.net.api.MallGzUploadImageApi;
import com.jk.mall.net.api.MallInvoiceSendEmailApi;
import com.jk.mall.net.api.MallNewAddressApi;
import com.jk.mall.net.api.MallOrderBJApi;
import com.jk.mall.net.api.MallSearchApi;

/**
 * 地址管理
 */
public class MallAddressService {
    /**
     * The fields are volatile so a thread that reads a non-null value outside the lock sees a
     * fully initialized client; without it, the unlocked first check could observe a reference
     * published before construction finished.
     */
    private static volatile MallOrderBJApi orderBJApi;
    private static volatile MallNewAddressApi addressApi;
    private static volatile MallAddressPickerDataApi addressPickerDataApi;
    private static volatile MallGetInvoicesUrlApi getInvoicesUrlApi;
    private static volatile MallInvoiceSendEmailApi invoiceSendEmailApi;
    private static volatile MallSearchApi searchApi;
    private static volatile MallGzUploadImageApi gzUploadImageApi;
    private static volatile MallBJArchiveApi bjArchiveApi;
    private static volatile MallFeAcgiApi feAcgiApi;
    private static volatile MallBffApi bffApi;
    private static volatile MallAddressCheckCanModifyApi addressCheckCanModifyApi;

    /**
     * Returns the client for MALL_HOST_ORDER_BJ. getMallSearchApi uses the same base URL, but each
     * getter caches its own instance.
     */
    public static MallOrderBJApi getOrderBJApi() {
        // The outer check skips locking once the client exists. The inner check stops a thread
        // that waited on the lock from calling initService a second time after the first thread
        // has already set the field.
        if (orderBJApi == null) {
            synchronized (MallAddressService.class) {
                if (orderBJApi == null) {
                    orderBJApi = DefaultApiGenerator.initService(
                            Urls.MALL_HOST_ORDER_BJ.getBaseUrl(),
                            MallOrderBJApi.class
                    );
                }
            }
        }
        return orderBJApi;
    }

    /**
     * Shares the MALL_ADDRESS base URL with getMallAddressCheckCanModifyApi, though each interface
     * gets a separate client.
     */
    public static MallNewAddressApi getAddressApi() {
        if (addressApi == null) {
            synchronized (MallAddressService.class) {
                if (addressApi == null) {
                    addressApi = DefaultApiGenerator.initService(
                            Urls.MALL_ADDRESS.getBaseUrl(),
                            MallNewAddressApi.class
                    );
                }
            }
        }
        return addressApi;
    }

    public static MallBJArchiveApi getBJArchiveApi() {
        if (bjArchiveApi == null) {
            synchronized (MallAddressService.class) {
                if (bjArchiveApi == null) {
                    bjArchiveApi = DefaultApiGenerator.initService(
                            Urls.MALL_BJ_ARCHIVES.getBaseUrl(),
                            MallBJArchiveApi.class
                    );
                }
            }
        }
        return bjArchiveApi;
    }

    /**
     * Built with GetInvoiceGenerator rather than DefaultApiGenerator, like the two invoice getters
     * further down, so it gets whatever setup that generator applies.
     */
    public static MallGzUploadImageApi getGzUploadImageApi() {
        if (gzUploadImageApi == null) {
            synchronized (MallAddressService.class) {
                if (gzUploadImageApi == null) {
                    gzUploadImageApi = GetInvoiceGenerator.initService(
                            Urls.MALL_GZ_UPLOAD_IMAGE.getBaseUrl(),
                            MallGzUploadImageApi.class
                    );
                }
            }
        }
        return gzUploadImageApi;
    }

    public static MallAddressCheckCanModifyApi getMallAddressCheckCanModifyApi() {
        if (addressCheckCanModifyApi == null) {
            // Locks on MallFeAcgiApi.class, the same monitor getMallFeAcgiApi uses, so first-time
            // creation of these two clients waits on each other rather than on the getters that
            // lock this class.
            synchronized (MallFeAcgiApi.class) {
                if (addressCheckCanModifyApi == null) {
                    addressCheckCanModifyApi = DefaultApiGenerator.initService(
                            Urls.MALL_ADDRESS.getBaseUrl(),
                            MallAddressCheckCanModifyApi.class
                    );
                }
            }
        }
        return addressCheckCanModifyApi;
    }

    /**
     * Shares the MALL_CLIENT base URL with getMallBffApi.
     */
    public static MallAddressPickerDataApi getMallAddressPickerDataApi() {
        if (addressPickerDataApi == null) {
            synchronized (MallAddressService.class) {
                if (addressPickerDataApi == null) {
                    addressPickerDataApi = DefaultApiGenerator.initService(
                            Urls.MALL_CLIENT.getBaseUrl(),
                            MallAddressPickerDataApi.class
                    );
                }
            }
        }
        return addressPickerDataApi;
    }

    public static MallBffApi getMallBffApi() {
        if (bffApi == null) {
            // Locks on MallBffApi.class instead of this class. Since each field is checked and
            // written only inside its own getter, the choice of monitor only decides which
            // first-time creations block each other.
            synchronized (MallBffApi.class) {
                if (bffApi == null) {
                    bffApi = DefaultApiGenerator.initService(
                            Urls.MALL_CLIENT.getBaseUrl(),
                            MallBffApi.class
                    );
                }
            }
        }
        return bffApi;
    }

    public static MallFeAcgiApi getMallFeAcgiApi() {
        if (feAcgiApi == null) {
            synchronized (MallFeAcgiApi.class) {
                if (feAcgiApi == null) {
                    feAcgiApi = DefaultApiGenerator.initService(
                            Urls.MALL_FE_ACGI.getBaseUrl(),
                            MallFeAcgiApi.class
                    );
                }
            }
        }
        return feAcgiApi;
    }

    public static MallGetInvoicesUrlApi getMallGetInvoicesUrlApi() {
        if (getInvoicesUrlApi == null) {
            synchronized (MallAddressService.class) {
                if (getInvoicesUrlApi == null) {
                    // Uses GetInvoiceGenerator with the MALL_ORDER_GETINVOICESURL base URL.
                    getInvoicesUrlApi = GetInvoiceGenerator.initService(
                            Urls.MALL_ORDER_GETINVOICESURL.getBaseUrl(),
                            MallGetInvoicesUrlApi.class
                    );
                }
            }
        }
        return getInvoicesUrlApi;
    }

    public static MallInvoiceSendEmailApi getMallInvoiceSendEmailApi() {
        if (invoiceSendEmailApi == null) {
            synchronized (MallAddressService.class) {
                if (invoiceSendEmailApi == null) {
                    invoiceSendEmailApi = GetInvoiceGenerator.initService(
                            Urls.MALL_ORDER_INVOICESSENDEMAIL.getBaseUrl(),
                            MallInvoiceSendEmailApi.class
                    );
                }
            }
        }
        return invoiceSendEmailApi;
    }

    public static MallSearchApi getMallSearchApi() {
        if (searchApi == null) {
            // Locks on MallSearchApi.class and builds against MALL_HOST_ORDER_BJ, the base URL
            // getOrderBJApi also uses.
            synchronized (MallSearchApi.class) {
                if (searchApi == null) {
                    searchApi = DefaultApiGenerator.initService(
                            Urls.MALL_HOST_ORDER_BJ.getBaseUrl(),
                            MallSearchApi.class
                    );
                }
            }
        }
        return searchApi;
    }
}

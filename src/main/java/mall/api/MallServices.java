/*
 * Holds lazily created, process-wide API clients for the mall's address, city, cart, order,
 * invoice, archive, search and upload endpoints. Each getter builds its client on the first call
 * from a MallUrl base URL and a service interface. Every later call returns the cached instance.
 * The upload client and both invoice clients come from ApiFactory.createService; the rest come
 * from ApiClient.fetchService. The getters do not depend on each other, so they can be called in
 * any order.
 */
package mall.api;

import app.network.ApiClient;
import app.endpoint.MallUrl;
import app.network3.AddressApi;
import app.network3.ApiFactory;
import app.network3.CartApi;
import app.network3.CartOrderApi;
import app.network3.CityApi;
import app.network3.DeliveryApi;
import app.network3.InvoiceApi;
import app.network3.InvoiceEmailApi;
import app.network3.OrderApi;
import app.network3.PatientRecordApi;
import app.network3.PicUploadApi;
import app.network3.ProductSearchApi;

public class MallServices {

    /**
     * Cached client behind getCartOrderApi.
     */
    private static volatile CartOrderApi hostOrderBjApi;
    /**
     * Cached client behind getHostOrderBjApi.
     */
    private static volatile AddressApi addressApi;
    /**
     * Built on MALL_CLIENT, the same base URL as clientExtApi, but cached separately.
     */
    private static volatile CityApi clientApi;
    private static volatile InvoiceApi invoiceApi; // Invoice Information
    private static volatile InvoiceEmailApi invoiceEmailApi; // Invoice Information

    /**
     * Cached client behind getHostOrderApi.
     */
    private static volatile ProductSearchApi hostOrderApi;
    private static volatile PicUploadApi uploadImageApi; // File Upload
    public static PatientRecordApi getArchivesApi() {
        // The field is checked before the lock and again inside it, so only the first caller
        // builds the client; later calls return the cached one without locking.
        if (archivesApi == null) {
            synchronized (MallServices.class) {
                if (archivesApi == null) {
                    archivesApi = ApiClient.fetchService(MallUrl.MALL_BJ_ARCHIVES.getBaseUrl(), PatientRecordApi.class);
                }
            }
        }
        return archivesApi;
    }

    private static PatientRecordApi archivesApi;
    private static volatile OrderApi acgiApi;
    private static volatile CartApi clientExtApi;

    /**
     * Uses ApiFactory.createService rather than ApiClient.fetchService, which most clients here
     * use.
     */
    public static PicUploadApi getUploadImageApi() {
        if (uploadImageApi == null) {
            synchronized (MallServices.class) {
                if (uploadImageApi == null) {
                    uploadImageApi = ApiFactory.createService(MallUrl.MALL_GZ_UPLOAD_IMAGE.getBaseUrl(), PicUploadApi.class);
                }
            }
        }
        return uploadImageApi;
    }
    /**
     * A DeliveryApi client on MALL_ADDRESS, the same base URL as the AddressApi returned by
     * getHostOrderBjApi, cached as a separate instance.
     */
    private static volatile DeliveryApi addressListApi;

    public static DeliveryApi getAddressListApi() {
        if (addressListApi == null) {
            synchronized (OrderApi.class) {
                if (addressListApi == null) {
                    addressListApi = ApiClient.fetchService(MallUrl.MALL_ADDRESS.getBaseUrl(), DeliveryApi.class);
                }
            }
        }
        return addressListApi;
    }

    public static CityApi getClientApi() {
        if (clientApi == null) {
            synchronized (MallServices.class) {
                if (clientApi == null) {
                    clientApi = ApiClient.fetchService(MallUrl.MALL_CLIENT.getBaseUrl(), CityApi.class);
                }
            }
        }
        return clientApi;
    }

    /**
     * Shares MALL_CLIENT with getClientApi but caches a CartApi client of its own.
     */
    public static CartApi getClientExtApi() {
        if (clientExtApi == null) {
            synchronized (CartApi.class) {
                if (clientExtApi == null) {
                    clientExtApi = ApiClient.fetchService(MallUrl.MALL_CLIENT.getBaseUrl(), CartApi.class);
                }
            }
        }
        return clientExtApi;
    }

    /**
     * Returns the OrderApi client bound to MALL_FE_ACGI, creating it on the first call.
     */
    public static OrderApi getAcgiApi() {
        if (acgiApi == null) {
            synchronized (OrderApi.class) {
                if (acgiApi == null) {
                    acgiApi = ApiClient.fetchService(MallUrl.MALL_FE_ACGI.getBaseUrl(), OrderApi.class);
                }
            }
        }
        return acgiApi;
    }

    /**
     * The invoice and invoice email clients also come from ApiFactory, each with its own base
     * URL.
     */
    public static InvoiceApi getInvoiceApi() {
        if (invoiceApi == null) {
            synchronized (MallServices.class) {
                if (invoiceApi == null) {
                    invoiceApi = ApiFactory.createService(MallUrl.MALL_ORDER_GETINVOICESURL.getBaseUrl(), InvoiceApi.class);
                }
            }
        }
        return invoiceApi;
    }

    public static InvoiceEmailApi getInvoiceEmailApi() {
        if (invoiceEmailApi == null) {
            synchronized (MallServices.class) {
                if (invoiceEmailApi == null) {
                    invoiceEmailApi = ApiFactory.createService(MallUrl.MALL_ORDER_INVOICESSENDEMAIL.getBaseUrl(), InvoiceEmailApi.class);
                }
            }
        }
        return invoiceEmailApi;
    }

    /**
     * This client and the one from getCartOrderApi share MALL_HOST_ORDER_BJ but are distinct
     * cached instances.
     */
    public static ProductSearchApi getHostOrderApi() {
        if (hostOrderApi == null) {
            synchronized (ProductSearchApi.class) {
                if (hostOrderApi == null) {
                    hostOrderApi = ApiClient.fetchService(MallUrl.MALL_HOST_ORDER_BJ.getBaseUrl(), ProductSearchApi.class);
                }
            }
        }
        return hostOrderApi;
    }

    public static CartOrderApi getCartOrderApi() {
        if (hostOrderBjApi == null) {
            synchronized (MallServices.class) {
                if (hostOrderBjApi == null) {
                    hostOrderBjApi = ApiClient.fetchService(MallUrl.MALL_HOST_ORDER_BJ.getBaseUrl(), CartOrderApi.class);
                }
            }
        }
        return hostOrderBjApi;
    }

    /**
     * Returns the AddressApi client built on MALL_ADDRESS, not a client for MALL_HOST_ORDER_BJ.
     */
    public static AddressApi getHostOrderBjApi() {
        if (addressApi == null) {
            synchronized (MallServices.class) {
                if (addressApi == null) {
                    addressApi = ApiClient.fetchService(MallUrl.MALL_ADDRESS.getBaseUrl(), AddressApi.class);
                }
            }
        }
        return addressApi;
    }
}

/*
 * Lazily creates and caches one client per backend interface, each built by
 * DefaultApiGenerator.initService from a base URL and the interface class. Every getter uses
 * double-checked locking on its own volatile static field, and all getters share the
 * ApiClient.class monitor. As a result each service is built at most once per process, and later
 * calls return the cached object without locking. Several interfaces share a host: ArchivesApi and
 * RecordApi use HOST_ARCHIVES, and LiveApi, PatientImApi and ScaleApi use the same BJ_MAIN host.
 */
package com.ralvonia.medicalinterrogation.net;

import com.ralvonia.bj.network.Hosts;
import com.ralvonia.bj.network.impl.DefaultApiGenerator;
import com.ralvonia.medicalinterrogation.MIRequestUrl;
import com.ralvonia.medicalinterrogation.net.api.AddressApi;
import com.ralvonia.medicalinterrogation.net.api.ArchivesApi;
import com.ralvonia.medicalinterrogation.net.api.DongGuanApi;
import com.ralvonia.medicalinterrogation.net.api.DrugApi;
import com.ralvonia.medicalinterrogation.net.api.GZApi;
import com.ralvonia.medicalinterrogation.net.api.HisApi;
import com.ralvonia.medicalinterrogation.net.api.LiveApi;
import com.ralvonia.medicalinterrogation.net.api.MedicalInterrogationApi;
import com.ralvonia.medicalinterrogation.net.api.PatientImApi;
import app.archive.api.PayApi;
import com.ralvonia.medicalinterrogation.net.api.PrescriptionApi;
import com.ralvonia.medicalinterrogation.net.api.RecordApi;
import com.ralvonia.medicalinterrogation.net.api.ScaleApi;

/**
 * Desc: 网络请求
 */
public class ApiClient {

    /**
     * Each field is null until its getter first runs; volatile makes a service that was assigned
     * inside the lock visible to the unsynchronized null check in other threads.
     */
    private static volatile MedicalInterrogationApi medicalInterrogationApi;
    private static volatile AddressApi addressApi;
    private static volatile PrescriptionApi prescriptionApi;
    private static volatile ArchivesApi archivesApi;
    private static volatile RecordApi recordApi;
    private static volatile GZApi gzApi;
    private static volatile DrugApi drugApi;
    private static volatile PayApi payApi; //支付接口请求
    private static volatile HisApi hisApi;
    private static volatile DongGuanApi dongGuanApi;
    private static volatile LiveApi liveApi;
    private static volatile PatientImApi patientImApi;
    private static volatile ScaleApi scaleApi;

    /*** 诊所问诊 */
    public static MedicalInterrogationApi getMedicalInterrogationApi() {
        if (medicalInterrogationApi == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a service. Because every getter locks ApiClient.class, first-time creation
            // of different services is serialized as well.
            synchronized (ApiClient.class) {
                if (medicalInterrogationApi == null) {
                    // The base URL is read only here, on first creation; later calls return the
                    // cached instance and never pass a URL again.
                    medicalInterrogationApi = DefaultApiGenerator.initService(MIRequestUrl.DOCTOR_ASK_URL, MedicalInterrogationApi.class);
                }
            }
        }
        return medicalInterrogationApi;
    }

    /**
     * 电子档案HOST
     */
    public static ArchivesApi getArchivesApi() {
        if (archivesApi == null) {
            synchronized (ApiClient.class) {
                if (archivesApi == null) {
                    archivesApi = DefaultApiGenerator.initService(MIRequestUrl.HOST_ARCHIVES, ArchivesApi.class);
                }
            }
        }
        return archivesApi;
    }

    /**
     * 电子档案
     */
    public static RecordApi getRecordApi() {
        if (recordApi == null) {
            synchronized (ApiClient.class) {
                if (recordApi == null) {
                    // Uses the same host as getArchivesApi, but keeps a separate service object
                    // and cache field.
                    recordApi = DefaultApiGenerator.initService(MIRequestUrl.HOST_ARCHIVES, RecordApi.class);
                }
            }
        }
        return recordApi;
    }

    public static PrescriptionApi getPrescriptionApi() {
        if (prescriptionApi == null) {
            synchronized (ApiClient.class) {
                if (prescriptionApi == null) {
                    // Prescription and order endpoints are built against LIVE_HOST.
                    prescriptionApi = DefaultApiGenerator.initService(MIRequestUrl.LIVE_HOST, PrescriptionApi.class);
                }
            }
        }
        return prescriptionApi;
    }

    public static AddressApi getAddressApi() {
        if (addressApi == null) {
            synchronized (ApiClient.class) {
                if (addressApi == null) {
                    addressApi = DefaultApiGenerator.initService(MIRequestUrl.HOST_ADDRESS, AddressApi.class);
                }
            }
        }
        return addressApi;
    }

    public static GZApi getGZApi() {
        if (gzApi == null) {
            synchronized (ApiClient.class) {
                if (gzApi == null) {
                    gzApi = DefaultApiGenerator.initService(MIRequestUrl.GUANGZHOU_HOST, GZApi.class);
                }
            }
        }
        return gzApi;
    }

    public static DrugApi getDrugApi() {
        if (drugApi == null) {
            synchronized (ApiClient.class) {
                if (drugApi == null) {
                    // Built on the DRUG_DATAIL host; DrugApi's detail call takes the product code
                    // as a path segment.
                    drugApi = DefaultApiGenerator.initService(MIRequestUrl.DRUG_DATAIL, DrugApi.class);
                }
            }
        }
        return drugApi;
    }

    public static PayApi getPayApi() {
        if (payApi == null) {
            synchronized (ApiClient.class) {
                if (payApi == null) {
                    // PayApi comes from another package but is cached the same way as the other
                    // services.
                    payApi = DefaultApiGenerator.initService(MIRequestUrl.HOST_PAY, PayApi.class);
                }
            }
        }
        return payApi;
    }

    public static HisApi getHisApi() {
        if (hisApi == null) {
            synchronized (ApiClient.class) {
                if (hisApi == null) {
                    hisApi = DefaultApiGenerator.initService(MIRequestUrl.HOST_HIS, HisApi.class);
                }
            }
        }
        return hisApi;
    }

    /**
     * 东莞API
     */
    public static DongGuanApi getDongGuanApi() {
        if (dongGuanApi == null) {
            synchronized (ApiClient.class) {
                if (dongGuanApi == null) {
                    dongGuanApi = DefaultApiGenerator.initService(MIRequestUrl.HOST_MALL_DONGGUAN, DongGuanApi.class);
                }
            }
        }
        return dongGuanApi;
    }

    /**
     * 直播相关接口
     */
    public static LiveApi getLiveApi(){
        if (liveApi == null) {
            synchronized (ApiClient.class) {
                if (liveApi == null) {
                    // Hosts.get(3).BJ_MAIN is evaluated once, on first creation, and whatever it
                    // returns then stays this service's base URL for the rest of the process.
                    liveApi = DefaultApiGenerator.initService(Hosts.get(3).BJ_MAIN, LiveApi.class);
                }
            }
        }
        return liveApi;
    }

    /**
     * 数字人
     */
    public static PatientImApi getPatientImApi() {
        if (patientImApi == null) {
            synchronized (ApiClient.class) {
                if (patientImApi == null) {
                    // Shares the BJ_MAIN host with getLiveApi and getScaleApi, but caches its own
                    // service.
                    patientImApi = DefaultApiGenerator.initService(Hosts.get(3).BJ_MAIN, PatientImApi.class);
                }
            }
        }
        return patientImApi;
    }

    /**
     * 问诊量表
     */
    public static ScaleApi getScaleApi(){
        if (scaleApi == null) {
            synchronized (ApiClient.class) {
                if (scaleApi== null) {
                    // This is the third service on BJ_MAIN; like the others, its host is fixed
                    // after the first call.
                    scaleApi = DefaultApiGenerator.initService(Hosts.get(3).BJ_MAIN, ScaleApi.class);
                }
            }
        }
        return scaleApi;
    }
}

/*
 * Builds each Retrofit service interface lazily through ApiClient.fetchService with a base URL
 * chosen per service, and caches it in a static field. Each getter checks the field, locks, and
 * checks again before creating the service. Base URLs are read only at that first call, so a later
 * change to UrlConfig or ApiUrls does not reach a service already cached. MedicalRecordApi and
 * RecordApi share UrlConfig.shopUrl, and DoctorApi, CheckListApi, ImPatientApi and DiseaseScaleApi
 * share the apiUrl of ApiUrls.getInstance(3).
 */
package app.medical.net;

import app.config5.UrlConfig;
import app.archive.api.AddressApi;
import app.archive.api.CheckListApi;
import app.archive.api.DiseaseScaleApi;
import app.archive.api.DoctorApi;
import app.archive.api.DoctorMindApi;
import app.archive.api.DrugApi;
import app.archive.api.ImPatientApi;
import app.archive.api.MedicalInterrogationApi;
import app.archive.api.MedicalRecordApi;
import app.archive.api.OrderApi;
import app.archive.api.PayApi;
import app.archive.api.PrescriptionApi;
import app.archive.api.RecordApi;
import app.archive.api.ScaleApi;
import app.config.domain.ApiUrls;
import app.network.ApiClient;

public class ApiProvider
{
    private static AddressApi            addressApi;
    private static MedicalRecordApi      medicalRecordApi;
    private static DoctorApi             doctorApi;
    private static CheckListApi          checkListApi;
    private static DrugApi               drugApi;
    private static ScaleApi              scaleApi;
    /**
     * Holds the MedicalInterrogationApi service handed out by getProductApi.
     */
    private static MedicalInterrogationApi productApi;
    private static DoctorMindApi         doctorMindApi;
    private static PrescriptionApi       prescriptionApi;
    /**
     * Holds the RecordApi service handed out by getPatientApi, built on the same shopUrl as
     * MedicalRecordApi.
     */
    private static RecordApi             patientApi;
    private static PayApi                payApi;
    private static ImPatientApi          imPatientApi;
    private static OrderApi              orderApi;
    /**
     * Holds the DiseaseScaleApi service handed out by getArchiveApi.
     */
    private static DiseaseScaleApi       archiveApi;

    public static AddressApi getAddressApi()
    {
        if (addressApi == null)
            synchronized (ApiProvider.class)
            {
                // The second null check inside the lock stops two threads that both saw null from
                // creating the service twice.
                if (addressApi == null)
                    addressApi = ApiClient.fetchService(UrlConfig.imUrl, AddressApi.class);
            }
        // Every later call returns the cached instance without taking the lock.
        return addressApi;
    }

    public static MedicalRecordApi getMedicalRecordApi()
    {
        if (medicalRecordApi == null)
            synchronized (ApiProvider.class)
            {
                // Most MedicalRecordApi paths begin with a slash, so against this base URL they
                // resolve from the host root.
                if (medicalRecordApi == null)
                    medicalRecordApi = ApiClient.fetchService(UrlConfig.shopUrl, MedicalRecordApi.class);
            }
        return medicalRecordApi;
    }

    public static DoctorApi getDoctorApi()
    {
        if (doctorApi == null)
            synchronized (ApiProvider.class)
            {
                if (doctorApi == null)
                    doctorApi = ApiClient.fetchService(ApiUrls.getInstance(3).apiUrl, DoctorApi.class);
            }
        return doctorApi;
    }

    public static CheckListApi getCheckListApi()
    {
        if (checkListApi == null)
            synchronized (ApiProvider.class)
            {
                if (checkListApi == null)
                    checkListApi =
                            ApiClient.fetchService(ApiUrls.getInstance(3).apiUrl, CheckListApi.class);
            }
        return checkListApi;
    }

    public static DrugApi getDrugApi()
    {
        if (drugApi == null)
            synchronized (ApiProvider.class)
            {
                // DrugApi's path is relative, so it is appended to any path that UrlConfig.helpUrl
                // carries.
                if (drugApi == null)
                    drugApi = ApiClient.fetchService(UrlConfig.helpUrl, DrugApi.class);
            }
        return drugApi;
    }

    public static ScaleApi getScaleApi()
    {
        if (scaleApi == null)
            synchronized (ScaleApi.class)
            {
                // ScaleApi is the only service built on the bjGatewayUrl field.
                if (scaleApi == null)
                    scaleApi = ApiClient
                            .fetchService(ApiUrls.getInstance(3).bjGatewayUrl, ScaleApi.class);
            }
        return scaleApi;
    }

    public static MedicalInterrogationApi getProductApi()
    {
        if (productApi == null)
            synchronized (ApiProvider.class)
            {
                // This uses UrlConfig.apiUrl, a different field from the ApiUrls apiUrl used by
                // DoctorApi and the others.
                if (productApi == null)
                    productApi = ApiClient.fetchService(UrlConfig.apiUrl, MedicalInterrogationApi.class);
            }
        return productApi;
    }

    public static DoctorMindApi getDoctorMindApi()
    {
        if (doctorMindApi == null)
            synchronized (ApiProvider.class)
            {
                // DoctorMindApi is the only service built on the cgiUrl field of
                // ApiUrls.getInstance(3).
                if (doctorMindApi == null)
                    doctorMindApi =
                            ApiClient.fetchService(ApiUrls.getInstance(3).cgiUrl, DoctorMindApi.class);
            }
        return doctorMindApi;
    }

    public static PrescriptionApi getPrescriptionApi()
    {
        if (prescriptionApi == null)
            synchronized (ApiProvider.class)
            {
                // PrescriptionApi gets its own prescriptionUrl from UrlConfig.
                if (prescriptionApi == null)
                    prescriptionApi = ApiClient.fetchService(UrlConfig.prescriptionUrl, PrescriptionApi.class);
            }
        return prescriptionApi;
    }

    public static ImPatientApi getImPatientApi()
    {
        if (imPatientApi == null)
            synchronized (ApiProvider.class)
            {
                if (imPatientApi == null)
                    imPatientApi =
                            ApiClient.fetchService(ApiUrls.getInstance(3).apiUrl, ImPatientApi.class);
            }
        return imPatientApi;
    }

    public static PayApi getPayApi()
    {
        if (payApi == null)
            synchronized (ApiProvider.class)
            {
                if (payApi == null)
                    payApi = ApiClient.fetchService(UrlConfig.payUrl, PayApi.class);
            }
        return payApi;
    }

    public static OrderApi getOrderApi()
    {
        if (orderApi == null)
            synchronized (ApiProvider.class)
            {
                // OrderApi is built on UrlConfig.liveUrl; its path begins with a slash, so only
                // the host of that URL matters.
                if (orderApi == null)
                    orderApi = ApiClient.fetchService(UrlConfig.liveUrl, OrderApi.class);
            }
        return orderApi;
    }

    public static RecordApi getPatientApi()
    {
        if (patientApi == null)
            synchronized (ApiProvider.class)
            {
                if (patientApi == null)
                    patientApi = ApiClient.fetchService(UrlConfig.shopUrl, RecordApi.class);
            }
        return patientApi;
    }

    public static DiseaseScaleApi getArchiveApi()
    {
        if (archiveApi == null)
            synchronized (ApiProvider.class)
            {
                if (archiveApi == null)
                    archiveApi =
                            ApiClient.fetchService(ApiUrls.getInstance(3).apiUrl, DiseaseScaleApi.class);
            }
        return archiveApi;
    }
}

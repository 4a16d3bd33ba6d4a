/*
 * Covers the medical-insurance follow-ups. An insurance doctor is reached through a push route and
 * consulted with insurance. The payment choice opened through a router path leads to offline
 * pickup or to online payment. Which screen online payment leads to depends on what the backend
 * patient holds. An ID card with the verified flag gets the card-binding page, which opens the
 * card service with that ID. A patient with neither is sent to verification first. An ID card with
 * a visa gets the bound-patient page and then the online follow-up.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.medicalinterrogation.ui.activity.MiMedicalInsuranceAskSubmitQuestionActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiStrictCreatePatientRecordActivity;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;
import org.robolectric.annotation.Config;

import hc.mhis.paic.com.essclibrary.activity.ESSCMainActivity;

/**
 * Medical-insurance follow-ups: the insurance doctors (push healthcare) and consulting one with
 * insurance; choosing how to pay, the offline hospital, binding the insurance card (the card
 * service's page) and the bound patient's online follow-up.
 */
@Config(qualifiers = "h1600dp")
public class MiMedicalInsuranceReviewActivityTest extends UserFlowTest {

    /**
     * Blocks until some activity start is queued, without consuming it.
     */
    private static void nextScreenStarted() {
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
    }

    /**
     * Signs in and waits for the remote config before opening the route, because the insurance
     * section of that config decides whether online payment is offered.
     */
    private MiChoosePaymentActivity choosePayment() {
        signIn();
        P3App.awaitRemoteConfig();
        return openRoute("/medicalinterrogationshell/MiChoosePaymentActivity", MiChoosePaymentActivity.class);
    }

    /**
     * Looks the patient up by name in the signed-in account's backend record, so tests can add
     * properties before the app reads them.
     */
    private JsonObject patient(String name) {
        return backend.state().find(backend.state().accountByLogin(PHONE).getAsJsonArray("patients"), "name", name);
    }

    @Test
    public void anInsuranceDoctorIsConsultedWithInsurance() {
        signIn();
        // The healthcare push link carries a business subcode; jump returns true once it has
        // handled the link.
        assertTrue(PatientRouter.getInstance().jump("healthapp://clinic.example?page=healthcare&bizsubcode=tumushukeSMI"));
        MiMedicalInsuranceReviewActivity review = P3App.started(MiMedicalInsuranceReviewActivity.class);
        waitUntil(() -> P3App.texts(review).contains("赵晓燕"));
        P3App.tapText(new AppDriver(), review.getWindow().getDecorView(), "王立明");
        DoctorDetailActivity profile = P3App.started(DoctorDetailActivity.class);
        waitUntil(() -> P3App.texts(profile).contains("立即咨询"));
        // The consult button must lead to the insurance question screen, not the ordinary one.
        click(P3App.find(profile.getWindow().getDecorView(), "立即咨询"));
        nextScreenStarted();
        assertEquals(MiMedicalInsuranceAskSubmitQuestionActivity.class.getName(), P3App.nextScreen().getComponent().getClassName());
    }

    @Test
    public void offlinePaymentShowsTheHospitalToTakeTheDrugsAt() {
        MiChoosePaymentActivity payment = choosePayment();
        click(payment, R.id.miChoosePaymentOfflineContainer);
        MiOfflineMedicalInsuranceReviewActivity offline = P3App.started(MiOfflineMedicalInsuranceReviewActivity.class);
        waitUntil(() -> P3App.texts(offline).contains("赵晓燕"));
        assertTrue(P3App.texts(offline).contains("北京市示例区人民路1号 市第一人民医院门诊楼一层医保窗口"));
        click(offline, R.id.miCopyAddressTV);
        assertEquals("复制成功", toast());
    }

    /** A remote config without the insurance section offers offline payment only. */
    @Test
    public void withoutAnInsuranceConfigOnlyOfflinePaymentIsOffered() {
        // Without the medicalInsurance section the online group is hidden, and offline payment
        // still works.
        backend.state().object("appConfig").remove("medicalInsurance");
        MiChoosePaymentActivity payment = choosePayment();
        assertEquals(View.GONE, payment.findViewById(R.id.miChoosePaymentOnlineGroup).getVisibility());
        click(payment, R.id.miChoosePaymentOfflineContainer);
        MiOfflineMedicalInsuranceReviewActivity offline = P3App.started(MiOfflineMedicalInsuranceReviewActivity.class);
        waitUntil(() -> P3App.texts(offline).contains("赵晓燕"));
    }

    @Test
    public void onlinePaymentBindsTheCardOfAVerifiedPatient() {
        // An ID card plus the authentication flag of 1 makes this patient verified, which the
        // binding page needs before moving on.
        patient("张测试").addProperty("idCard", "110101199001011234");
        patient("张测试").addProperty("authenticationFlag", "1");
        MiChoosePaymentActivity payment = choosePayment();
        click(payment, R.id.miChoosePaymentOnlineContainer);
        nextScreenStarted();
        MiChoosePatientBindCardActivity bind = P3App.started(MiChoosePatientBindCardActivity.class);
        waitUntil(() -> P3App.texts(bind).contains("张父"));
        P3App.tapText(new AppDriver(), bind.getWindow().getDecorView(), "张测试");
        click(bind, R.id.nextBtn);
        nextScreenStarted();
        Intent card = P3App.nextScreen();
        assertEquals(ESSCMainActivity.class.getName(), card.getComponent().getClassName());
        // The card service's URL carries the patient's ID card number as its query parameter.
        assertEquals("https://essc.primary-domain.example/sign?aac002=110101199001011234", card.getStringExtra("url"));
    }

    @Test
    public void anUnverifiedPatientIsVerifiedFirst() {
        // Here the backend patients keep their default properties, so the chosen patient is
        // unverified.
        MiChoosePaymentActivity payment = choosePayment();
        click(payment, R.id.miChoosePaymentOnlineContainer);
        nextScreenStarted();
        MiChoosePatientBindCardActivity bind = P3App.started(MiChoosePatientBindCardActivity.class);
        waitUntil(() -> P3App.texts(bind).contains("张父"));
        P3App.tapText(new AppDriver(), bind.getWindow().getDecorView(), "张父");
        // Tapping an unverified patient opens the strict record-creation screen at once, checked
        // without waiting.
        assertEquals(MiStrictCreatePatientRecordActivity.class.getName(), P3App.nextScreen().getComponent().getClassName());
        click(bind, R.id.nextBtn);
        // With no verified patient chosen, next only shows the select-and-verify toast.
        assertEquals(bind.getString(R.string.mi_choose_patient_select_author), toast());
    }

    @Test
    public void aBoundPatientGoesOnToTheOnlineFollowUp() {
        patient("张测试").addProperty("idCard", "110101199001011234");
        // A visa marks the card as already bound, so online payment skips binding and opens the
        // bound-patient page directly.
        patient("张测试").addProperty("visa", "SIGN1");
        MiChoosePaymentActivity payment = choosePayment();
        click(payment, R.id.miChoosePaymentOnlineContainer);
        nextScreenStarted();
        MiCardBoundPatientActivity bound = P3App.started(MiCardBoundPatientActivity.class);
        assertTrue(P3App.texts(bound).toString(), P3App.texts(bound).contains("张测试"));
        click(bound, R.id.nextBtn);
        MiOnlineMedicalInsuranceReviewActivity online = P3App.started(MiOnlineMedicalInsuranceReviewActivity.class);
        waitUntil(() -> P3App.texts(online).contains("赵晓燕"));
    }
}

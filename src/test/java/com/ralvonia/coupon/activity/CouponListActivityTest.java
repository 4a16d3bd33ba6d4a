/*
 * Tests the coupon screens as a signed-in user sees them: the usable list, the doctors a
 * consultation coupon applies to, paging of that doctor list, the history screen, the coupon push
 * and an account with no coupons. Each test signs in, opens the list by route or by push, waits
 * for a known text, and then taps or asserts on the shown texts. Some tests first change the JSON
 * state of the test backend, such as adding doctors or emptying the account's coupons, before the
 * app loads it. The paging test stops and restarts the backend in the middle of the test.
 */
package com.ralvonia.coupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jk.mall.MallFlowTest;
import com.ralvonia.doctor.AppDriver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** My coupons (route /main/ShowCouponList, push coupons): the usable ones, where they apply, the used and expired ones. */
public class CouponListActivityTest extends MallFlowTest {

    /**
     * Waits for "购药满减券" so the list has loaded before any test taps a tab or reads texts.
     * Returning as soon as the screen opens would let callers race the first load.
     */
    private static CouponListActivity openCoupons() {
        signIn();
        CouponListActivity coupons = openRoute("/main/ShowCouponList", CouponListActivity.class);
        waitFor(coupons, "购药满减券");
        return coupons;
    }

    @Test
    public void aConsultationCouponShowsTheDoctorsItAppliesTo() {
        CouponListActivity coupons = openCoupons();
        waitFor(coupons, "问诊补贴(1)");
        assertTrue(texts(coupons).containsAll(java.util.Arrays.asList("我的优惠券", "购药补贴(1)", "问诊补贴(1)")));
        // "新人购药券" is kept out of the usable list here, and the history test expects to find it on
        // the history screen.
        assertFalse(texts(coupons).contains("新人购药券"));

        tap(coupons, "问诊补贴(1)");
        waitFor(coupons, "问诊抵用券");
        tap(coupons, "去使用");
        AskCouponDoctorActivity doctors = next(AskCouponDoctorActivity.class);
        waitFor(doctors, "王立明");
        assertTrue(texts(doctors).contains("问诊抵用券适用医生"));
        // titleBars counts hidden bars as well, so a second bar nested anywhere in the doctor
        // screen fails this check.
        assertEquals(1, AppDriver.titleBars(doctors.getWindow().getDecorView()));
        // The second row is scrolled into view so that it is bound and "陈雅琴" can be found, while
        // "刘建国" must still be absent.
        doctors.doctorListRV.scrollToPosition(1);
        waitFor(doctors, "陈雅琴");
        assertFalse(texts(doctors).contains("刘建国"));
    }

    /** Twenty more doctors, copies of 王立明 named 医生1..医生20, so the coupon's doctors fill more than a page. */
    private static void twentyMoreDoctors(com.ralvonia.backend.Backend backend, boolean onTheCoupon) {
        // Each copy is a Gson deep copy of the first doctor, so setting its id and name leaves the
        // first doctor unchanged. The ids run from 30001 to 30020 and the names from 医生1 to 医生20.
        com.google.gson.JsonArray doctors = backend.state().list("doctors");
        com.google.gson.JsonObject first = doctors.get(0).getAsJsonObject();
        for (int i = 1; i <= 20; i++) {
            com.google.gson.JsonObject doctor = first.deepCopy();
            doctor.addProperty("id", String.valueOf(30000 + i));
            doctor.addProperty("name", "医生" + i);
            doctors.add(doctor);
            if (onTheCoupon) {
                // When onTheCoupon is true, the same id is appended to doctorIds of coupon C2001
                // on the PHONE account, once per loop pass, so the coupon lists all twenty copies.
                backend.state().find(backend.state().accountByLogin(PHONE).getAsJsonArray("coupons"), "couponSn", "C2001")
                        .getAsJsonArray("doctorIds").add(String.valueOf(30000 + i));
            }
        }
    }

    @Test
    public void aFailedLoadMoreOfTheCouponsDoctorsLoadsTheNextPageOnRetry() throws Exception {
        // This runs before sign-in so that the app's first load already sees more doctors than the
        // 20 rows checked below.
        twentyMoreDoctors(backend, true);
        CouponListActivity coupons = openCoupons();
        waitFor(coupons, "问诊补贴(1)");
        tap(coupons, "问诊补贴(1)");
        waitFor(coupons, "问诊抵用券");
        tap(coupons, "去使用");
        AskCouponDoctorActivity doctors = next(AskCouponDoctorActivity.class);
        waitFor(doctors, "王立明");
        // The test keeps this adapter data list and reads it again after load-more, waiting on its
        // size and collecting its names.
        java.util.List<?> shown = ((app.picker.adapter.MultiItemTypeAdapter<?>) doctors.doctorListRV.getAdapter()).getData();
        assertEquals(20, shown.size());

        // the next page fails (no network), then comes on the next pull
        backend.stop();
        // With the backend stopped, this pull fails and the page shows "网络开小差了～".
        doctors.onLoadmore(doctors.refreshLayout);
        waitFor(doctors, "网络开小差了～");
        backend = com.ralvonia.backend.Backend.start();
        // The restarted backend gets the twenty extra doctors again, this time without adding
        // their ids to the coupon.
        twentyMoreDoctors(backend, false);
        doctors.onLoadmore(doctors.refreshLayout);
        waitUntil(() -> shown.size() > 20);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object doctor : shown) {
            // Null entries in the adapter data are skipped, so only DoctorInfo rows are counted.
            if (doctor != null) {
                names.add(((com.ralvonia.medicalinterrogation.net.model.DoctorInfo) doctor).getRealName());
            }
        }
        // 22 names that are all distinct mean the retry appended its rows once. It neither
        // repeated a row from the first page nor skipped rows because of the failed pull.
        assertEquals(names.toString(), 22, names.size());
        assertEquals(22, new java.util.HashSet<>(names).size());
    }

    @Test
    public void usedAndExpiredCouponsAreInTheHistory() {
        CouponListActivity coupons = openCoupons();
        tap(coupons, "历史优惠券");
        CouponHistoryActivity history = next(CouponHistoryActivity.class);
        waitFor(history, "新人购药券");
        assertFalse(texts(history).contains("购药满减券"));
    }

    @Test
    public void theHistoryShowsOneListAfterTheScreenIsRecreated() {
        CouponListActivity coupons = openCoupons();
        tap(coupons, "历史优惠券");
        // The test waits for the started intent and does not use next(), because it builds the
        // history activity with its own controller so that it can recreate it.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        ActivityController<CouponHistoryActivity> controller = Robolectric.buildActivity(CouponHistoryActivity.class, intent).setup();
        waitFor(controller.get(), "新人购药券");
        controller.recreate();
        // After recreate() the controller holds a new activity instance, so the test reads it
        // again.
        CouponHistoryActivity history = controller.get();
        waitFor(history, "新人购药券");
        // Only fragments in fragmentContainerFL that are added and not hidden are counted. A
        // restored fragment plus a newly added one would give 2.
        long shown = history.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == com.ralvonia.doctor.R.id.fragmentContainerFL && f.isAdded() && !f.isHidden()).count();
        assertEquals(1, shown);
    }

    @Test
    public void theCouponPushOpensTheConsultationCoupons() {
        signIn();
        // The push carries userType=2, and the list it opens must show the consultation coupon
        // "问诊抵用券".
        push("coupons&userType=2");
        CouponListActivity coupons = next(CouponListActivity.class);
        waitFor(coupons, "问诊抵用券");
    }

    @Test
    public void aUserWithoutCouponsIsToldSo() {
        // JsonObject.add replaces the account's coupons with an empty array before the app signs
        // in and loads them.
        backend.state().accountByLogin(PHONE).add("coupons", new com.google.gson.JsonArray());
        signIn();
        // openCoupons is not used because it waits for a coupon text that an empty account never
        // shows.
        CouponListActivity coupons = openRoute("/main/ShowCouponList", CouponListActivity.class);
        waitFor(coupons, "暂无可用优惠券");
    }
}

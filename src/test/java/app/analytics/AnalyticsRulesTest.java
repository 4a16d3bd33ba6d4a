/*
 * Robolectric tests of three request helpers: RequestSigner's signature, RetryWithDelay used as an
 * Rx retryWhen handler, and UserInfoFetcher's query on an empty list. The signature test builds
 * its expected value independently through md5Upper, so any change to the signing rule breaks it.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

/**
 * Rules of the request helpers: the request signature and the retry of a failed call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsRulesTest {

    private static String md5Upper(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // BigInteger with signum 1 reads the digest as non-negative, and %032x pads to 32 hex
        // digits so leading zero bytes survive before upper-casing.
        return String.format("%032x", new BigInteger(1, digest)).toUpperCase();
    }

    @Test
    public void signatureIsUpperMd5OfSortedNonEmptyParamsPlusSecret() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("patientId", "P1");
        params.put("doctorId", "D9");
        params.put("isPushMsg", "");
        params.put("page", 2);
        // The empty isPushMsg is dropped, the remaining keys are sorted (doctorId, page,
        // patientId) and joined as key=value with &, and the secret is appended with no separator.
        String expected = md5Upper("doctorId=D9&page=2&patientId=P1" + "KEY");
        assertEquals(expected, RequestSigner.sign(params, "KEY"));

        // A HashMap with String values and no empty entry must give the same signature, so neither
        // insertion order nor Integer versus String for page may matter.
        Map<String, String> sameInOtherOrder = new HashMap<>();
        sameInOtherOrder.put("page", "2");
        sameInOtherOrder.put("doctorId", "D9");
        sameInOtherOrder.put("patientId", "P1");
        assertEquals(expected, RequestSigner.sign(sameInOtherOrder, "KEY"));
    }

    @Test
    public void failedCallIsRetriedUpToTheLimitThenFails() {
        AtomicInteger attempts = new AtomicInteger();
        Observable<String> failsTwice = Observable.defer(() -> attempts.incrementAndGet() <= 2
                ? Observable.<String>error(new IllegalStateException("busy"))
                : Observable.just("ok"));
        // Attempts 1 and 2 fail and attempt 3 succeeds, within the limit of 3 retries, so ok
        // arrives after 3 subscriptions.
        assertEquals("ok", failsTwice.retryWhen(new RetryWithDelay(3, 10)).toBlocking().single());
        assertEquals(3, attempts.get());

        attempts.set(0);
        Observable<String> alwaysFails = Observable.defer(() -> {
            attempts.incrementAndGet();
            return Observable.<String>error(new IllegalStateException("down"));
        });
        try {
            alwaysFails.retryWhen(new RetryWithDelay(1, 10)).toBlocking().single();
            fail("the error must come through once the retries are used up");
        } catch (IllegalStateException e) {
            assertEquals("down", e.getMessage());
        }
        // With a limit of 1, the first try plus one retry make 2 attempts, and then the original
        // exception, not a wrapper, reaches the blocking call.
        assertEquals(2, attempts.get());
    }

    @Test
    public void lookingUpNoDoctorsCompletesAtOnce() {
        // An empty list must complete with no emission rather than error or wait.
        new UserInfoFetcher().queryUsers(java.util.Collections.emptyList()).test().assertNoValues().assertComplete();
    }
}

/*
 * Launches the app to its main screen against a running backend and against none, and reads the
 * texts of the fragment container. The expected doctor name comes from the backend's seed file,
 * taken as the first doctor marked recommended. If it were hard-coded instead, a change to the
 * seed would break the test.
 */
package com.ralvonia.doctor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralvonia.backend.Backend;
import com.ralvonia.doctor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileReader;
import java.io.Reader;
import java.util.List;

/**
 * The home page loads from the servers (here the backend stand-in): with them it shows the
 * recommended doctors of the data file, without them its own no-network state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class)
public class HomeBackendTest {

    @Test
    public void homeShowsTheRecommendedDoctorsOfTheDataFile() throws Exception {
        // Each test manages its own backend, and finally stops it even when the assertion fails.
        Backend backend = Backend.start();
        try {
            List<String> home = launchToHome(firstRecommendedDoctor());
            assertTrue(home.toString(), home.contains(firstRecommendedDoctor()));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void withoutTheServersHomeShowsItsNoNetworkState() throws Exception {
        // Starting the backend and stopping it at once leaves nothing serving the home page's
        // requests.
        Backend.start().stop();
        List<String> home = launchToHome("网络开小差了～");
        assertTrue(home.toString(), home.contains("网络开小差了～"));
        assertFalse(home.contains(firstRecommendedDoctor()));
    }

    /** The home page once it shows awaited, or after ten seconds. */
    private static List<String> launchToHome(String awaited) {
        AppDriver driver = new AppDriver();
        MainActivity main = driver.home();
        // Polls up to 100 times, 100 ms of app time apiece, so about ten seconds, and stops as
        // soon as the awaited text shows.
        for (int i = 0; i < 100 && !AppDriver.texts(main.fragmentContainer).contains(awaited); i++) {
            driver.pass(100);
        }
        return AppDriver.texts(main.fragmentContainer);
    }

    private static String firstRecommendedDoctor() throws Exception {
        try (Reader seed = new FileReader(Backend.SEED)) {
            // Doctors are walked in seed-file order, so the first one with recommended true is the
            // one returned.
            for (JsonElement doctor : JsonParser.parseReader(seed).getAsJsonObject().getAsJsonArray("doctors")) {
                if (doctor.getAsJsonObject().get("recommended").getAsBoolean()) {
                    return doctor.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        // Reached only when no doctor in the seed is recommended, so the test fails with the
        // seed's path rather than a null name.
        throw new AssertionError("no recommended doctor in " + Backend.SEED);
    }
}

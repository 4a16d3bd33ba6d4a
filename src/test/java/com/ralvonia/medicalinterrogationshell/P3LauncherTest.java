package com.ralvonia.medicalinterrogationshell;

import com.ralvonia.backend.Backend;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.TestMainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Base of the part's tests that run the app from its launcher: the backend stand-in started for each test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class)
public abstract class P3LauncherTest {

    protected Backend backend;
    protected final AppDriver driver = new AppDriver();

    @Before
    public void start() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stop() {
        backend.stop();
    }
}

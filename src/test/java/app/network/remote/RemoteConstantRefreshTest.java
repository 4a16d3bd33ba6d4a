/*
 * Writes a config file named after the app's versionName into files/remote_constant, calls
 * refresh, then polls a RemoteConfigSource proxy until localConfig is non-null or five seconds
 * pass. The JSON's local object comes back as localConfig, a map of strings, and commonConfig,
 * which has no entry in the file, reads as null.
 */
package app.network.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import app.context.ContextManager;

/**
 * Rule of the app.* remote constants: refresh loads this app version's stored config, and each
 * @ConfigSource method of a config interface returns its entry in the declared type (null when
 * absent).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConstantRefreshTest {

    @Test
    public void refreshServesTheStoredConfigThroughConfigSources() throws Exception {
        // Clears ContextManager's static instance, so init takes this test's application and its
        // files directory.
        Field instance = ContextManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        ContextManager.init(context);
        String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        File dir = new File(context.getFilesDir(), "remote_constant");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, version + ".json"))) {
            out.write("{\"local\":{\"topTips\":\"医保订单请在24小时内支付\"}}".getBytes("UTF-8"));
        }

        // The loop polls because the loaded values may appear only after refresh returns. It
        // sleeps 20 ms between checks and stops at 5000 ms; after a timeout the assertion below
        // fails, because localConfig is still null and calling get on it throws.
        RemoteConstantFactory.refresh(3);
        RemoteConfigSource tips = RemoteConstantFactory.getInstance().createServiceProxy(RemoteConfigSource.class);
        long end = System.currentTimeMillis() + 5000;
        while (tips.localConfig() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        assertEquals("医保订单请在24小时内支付", tips.localConfig().get("topTips"));
        assertNull(tips.commonConfig());
    }
}

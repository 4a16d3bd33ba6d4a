package com.ralvonia.bj.network.remoteconstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.ralvonia.core.context.ContextManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * Rule of the remote constants: the stored config of this app version is loaded at init and each
 * @ConfigKey service method returns its entry converted to the declared (generic) return type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConstantRulesTest {

    interface Tips {
        @ConfigKey("tips")
        List<String> tips();

        @ConfigKey("absent")
        String absent();
    }

    @Test
    public void storedConfigIsReadThroughConfigKeysWithDeclaredType() throws Exception {
        Field instance = ContextManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        ContextManager.init(context);
        String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        File dir = new File(context.getFilesDir(), "remote_constant");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, version + ".json"))) {
            out.write("{\"tips\":[\"a\",\"b\"]}".getBytes("UTF-8"));
        }

        RemoteConstantFactory.init(0);
        Tips tips = RemoteConstantFactory.getInstance().obtain(Tips.class);
        long end = System.currentTimeMillis() + 5000;
        while (tips.tips() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        assertEquals(Arrays.asList("a", "b"), tips.tips());
        assertNull(tips.absent());
    }
}

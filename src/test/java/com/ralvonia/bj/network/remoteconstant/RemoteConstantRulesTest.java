package com.ralvonia.bj.network.remoteconstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import java.util.HashSet;
import java.util.List;

/**
 * Rules of the remote constants: the stored config of this app version is loaded at init and each
 * @ConfigKey service method returns its entry converted to the declared (generic) return type; the
 * HTTP clients of both config stores (and the app's other cached clients) keep their OkHttp caches
 * in directories of their own, as OkHttp allows one Cache per directory.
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

    @Test
    public void eachCachedHttpClientHasItsOwnCacheDirectory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContextManager.init(context);
        app.context.ContextManager.init(context);
        List<String> dirs = Arrays.asList(
                app.network.remote.ApiClientFactory.createClient().cache().directory().getName(),
                ApiGenerator.createHttpClient().cache().directory().getName(),
                app.network.ApiClient.getHttpClient().cache().directory().getName(),
                com.ralvonia.bj.user.net.UserService.getDefaultOkHttpClient().cache().directory().getName(),
                com.pelvador.framework.VHAPI.getCacheClient(context).cache().directory().getName());
        assertTrue(dirs.toString(), new HashSet<>(dirs).size() == dirs.size());
    }
}

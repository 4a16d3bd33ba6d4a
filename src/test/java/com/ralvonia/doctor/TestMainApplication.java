package com.ralvonia.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.utils.Consts;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.ralvonia.core.account.service.AccountServiceImpl;
import com.ralvonia.doctor.base.MainApplication;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The app under Robolectric (robolectric.properties): MainApplication, started as in a new process.
 * Robolectric keeps one class loader for many tests, so the app's process-wide singletons would
 * still hold the previous test's Application; they are cleared first. ARouter finds its generated
 * route tables by scanning the APK's dex files, which a Robolectric run does not have; when its own
 * route cache names the tables for the installed version, LogisticsCenter loads them from there,
 * so the cache is filled first. The account service is bound across processes in the app; here
 * its binder (and the live SDK's) is handed to Robolectric so that bindService reaches it.
 */
public class TestMainApplication extends MainApplication {

    /** Singletons of the app that live as long as its process (field "instance" unless named). */
    private static final String[][] PROCESS_STATE = {
            {"app.context.ContextManager"},
            {"com.ralvonia.core.context.ContextManager"},
            {"app.account.AccountService"},
            {"com.ralvonia.core.account.AccountService"},
            {"app.session.AppConfig"},
            {"app.network.remote.RemoteConstantFactory"},
            {"com.ralvonia.bj.network.remoteconstant.RemoteConstantFactory"},
            {"app.util.ActivityManagerUtils"},
            {"app.ui.widget.LevelDialogManager"},
            {"com.common.GreenDaoManager"},
            {"com.ralvonia.doctor.ui.activity.MainActivity", "isAlive"},
            {"app.activity2.ActivityStack", "instance", "activities"},
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
            {"com.ralvonia.doctor.base.MainApplication", "sdksInitialised"},
            {"com.alibaba.android.arouter.launcher.ARouter", "hasInit"},
            {"com.alibaba.android.arouter.launcher._ARouter", "hasInit"},
            {"app.health.stats.HealthNewsFollowCache", "sInstance"},
    };

    @Override
    protected void attachBaseContext(Context base) {
        resetProcessState();
        super.attachBaseContext(base);
        seedRouterCache(base);
    }

    @Override
    public void onCreate() {
        bindable(AccountServiceImpl.class);
        bindable(PelvadorConnectService.class);
        super.onCreate();
    }

    /** Lets bindService(new Intent(app, type)) reach a running instance of the app's service. */
    private void bindable(Class<? extends Service> type) {
        Intent intent = new Intent(this, type);
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(this, type),
                Robolectric.setupService(type).onBind(intent));
    }

    /** Clears the singletons a new process would not have yet. */
    static void resetProcessState() {
        try {
            for (String[] entry : PROCESS_STATE) {
                Class<?> type = Class.forName(entry[0]);
                for (int i = entry.length == 1 ? 0 : 1; i < entry.length; i++) {
                    Field field = type.getDeclaredField(entry.length == 1 ? "instance" : entry[i]);
                    field.setAccessible(true);
                    field.set(null, field.getType() == boolean.class ? (Object) false : null);
                }
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the names of the generated route classes found on the class path into ARouter's cache. */
    public static void seedRouterCache(Context context) {
        try {
            Set<String> tables = new HashSet<>();
            String dir = Consts.ROUTE_ROOT_PAKCAGE.replace('.', '/');
            Enumeration<URL> urls = TestMainApplication.class.getClassLoader().getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] names = new File(url.toURI()).list();
                    for (String name : names == null ? new String[0] : names) {
                        addTable(tables, name);
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.startsWith(dir + "/") && name.indexOf('/', dir.length() + 1) < 0) {
                            addTable(tables, name.substring(dir.length() + 1));
                        }
                    }
                }
            }
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, tables)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException("ARouter route tables not found", e);
        }
    }

    private static void addTable(Set<String> tables, String fileName) {
        if (fileName.endsWith(".class")) {
            tables.add(Consts.ROUTE_ROOT_PAKCAGE + "." + fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}

package com.ralvonia.doctor;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.utils.Consts;
import com.ralvonia.doctor.base.MainApplication;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The app under Robolectric (robolectric.properties): MainApplication, except that ARouter's own
 * route cache is filled first. ARouter finds its generated route tables by scanning the APK's dex
 * files, which a Robolectric run does not have; when the cache names the tables for the installed
 * version, LogisticsCenter loads them from there instead.
 */
public class TestMainApplication extends MainApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        seedRouterCache(base);
    }

    /** Writes the names of the generated route classes found on the class path into ARouter's cache. */
    static void seedRouterCache(Context context) {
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

/*
 * Supplies the home tab source with its supported tab names, the cached tab configuration from the
 * app-wide config singleton, and a tab icon loader. Icons are resolved in three tiers: the
 * in-memory bitmap cache first, then a cached file on disk, then the network URL.
 */
package com.ralvonia.doctor.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralvonia.domain.HomeTabUtils;

import g.w.imageloader.ImageRequest;
import app.home.tab.HomeTabSource;
import app.session.AppConfig;

import java.util.HashMap;

public class PatientBottomTabViewExt implements HomeTabSource {

    @Override
    public String[] getSupportedTabName() {
        return HomeTabUtils.HomeTab.tbNames();
    }

    @Override
    public HashMap<String, HomeTabBean> getCachedHomeTab() {
        return AppConfig.getInstance().getTabs();
    }

    @Override
    public void loadImg(Context context, String url, ImageView imageView) {
        // On a memory-cache hit the bitmap is set directly and synchronously, skipping the image
        // loader.
        Bitmap bitmap = HomeTabUtils.memCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // getCacheFile must return a non-null file that exists for the disk tier to be used.
            // Otherwise the URL is loaded from the network.
            if (HomeTabUtils.getCacheFile(context, url) != null && HomeTabUtils.getCacheFile(context, url).exists()) {
                ImageRequest.with(context).loadFile(HomeTabUtils.getCacheFile(context, url)).into(imageView);
            } else {
                ImageRequest.with(context).loadUrl(url).into(imageView);
            }
        }
    }
}

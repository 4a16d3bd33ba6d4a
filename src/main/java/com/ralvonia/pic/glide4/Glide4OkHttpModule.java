/*
 * Glide app module that switches URL image loading to OkHttp. Images are fetched through one
 * OkHttpClient with two-minute connect, write and read timeouts.
 */
package com.ralvonia.pic.glide4;

import android.content.Context;

import com.bumptech.glide.load.model.GlideUrl;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Glide图片加载框架 - Url使用OkHttp引擎(默认是HttpUrlConnection)，可以使用OkHttp拦截请求处理逻辑
 */
public class Glide4OkHttpModule extends AppGlideModule {

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    //自定义Glide Url处理引擎，使用OkHttp替换默认HttpUrlConnection框架
    OkHttpClient client = new OkHttpClient.Builder()
        .connectTimeout(2, TimeUnit.MINUTES)
        .writeTimeout(2, TimeUnit.MINUTES)
        .readTimeout(2, TimeUnit.MINUTES)
        .build();
    // replace, unlike append, drops Glide's default GlideUrl-to-InputStream loaders, so every URL
    // load goes through this client.
    registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));

  }

}

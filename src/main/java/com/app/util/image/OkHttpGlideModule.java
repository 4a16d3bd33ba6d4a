package com.app.util.image;

import com.ralvonia.pic.glide4.Glide4OkHttpModule;

/**
 * GlideModule for integrating OkHttp with Glide.
 */
public class OkHttpGlideModule extends Glide4OkHttpModule {
}

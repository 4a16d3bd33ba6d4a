/*
 * Binds each viewer page by loading its path into the page's ImageView with Glide, showing a
 * progress bar until the load ends. A failed load shows the error views and makes the image
 * tappable to retry; a successful load removes that tap handler.
 */
package com.ralvonia.sdk.imagepicker.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ralvonia.api.utils.LogUtils;

import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralvonia.sdk.imagepicker.R;

import java.util.ArrayList;

public class ActivityImageViewerAdapter extends BaseImageViewerAdapter {

    public ActivityImageViewerAdapter(Context context, ArrayList<String> images) {
        super(context, images);
    }

    @Override
    protected void bindItemImage(final RelativeLayout layout, final String path) {
        final ImageView imageView = layout.findViewById(R.id.iv_detail_show);
        final View loadErrorView = layout.findViewById(R.id.iv_load_error);
        final View loadErrorText = layout.findViewById(R.id.tv_load_error);
        final View progressBar = layout.findViewById(R.id.loadingProgressBar);

        // Reset first because pooled layouts are reused and may still show the error state of an
        // earlier image.
        loadErrorView.setVisibility(View.GONE);
        loadErrorText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        Glide.with(context).load(path)
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // The retry uses the model Glide reports, which is the path passed to
                        // load.
                        imageView.setOnClickListener(new ReloadBitmapListener(String.valueOf(model)));
                        loadErrorView.setVisibility(View.VISIBLE);
                        loadErrorText.setVisibility(View.VISIBLE);
                        LogUtils.e(LogUtils.Type.NETWORK_LOG, "load image error. path: " + path, e);
                        // Returning false lets Glide carry on with its normal handling of the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Cleared so a tap on a loaded image does nothing, since the same view may
                        // still hold a retry listener from an earlier failure.
                        imageView.setOnClickListener(null);
                        loadErrorView.setVisibility(View.GONE);
                        loadErrorText.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageView);
    }

    private class ReloadBitmapListener implements View.OnClickListener {
        private String imagePath;

        ReloadBitmapListener(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public void onClick(View view) {
            // The ImageView must be a direct child of the page layout. Rebinding finds the views
            // again by id and restarts the whole load.
            RelativeLayout container = (RelativeLayout) view.getParent();
            bindItemImage(container, imagePath);
        }
    }
}

/*
 * Binds viewer pages shown inside a PopupWindow, taking the context from the popup's content view.
 * Each page loads its path with Glide and switches between the progress view and the error views.
 * Any tap on the image dismisses the popup, whether the load worked or failed, and there is no
 * retry.
 */
package com.ralvonia.sdk.imagepicker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.ralvonia.api.utils.LogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralvonia.sdk.imagepicker.R;

import java.util.ArrayList;

public class WindowImageViewerAdapter extends BaseImageViewerAdapter {
    private PopupWindow popupWindow;

    public WindowImageViewerAdapter(PopupWindow popupWindow, ArrayList<String> images) {
        super(popupWindow.getContentView().getContext(), images);
        this.popupWindow = popupWindow;
    }

    @Override
    protected void bindItemImage(RelativeLayout layout, final String path) {
        final ImageView imageView = layout.findViewById(R.id.iv_detail_show);
        final View progressBar = layout.findViewById(R.id.loadingProgressBar);
        final View loadErrorView = layout.findViewById(R.id.iv_load_error);
        final View loadErrorText = layout.findViewById(R.id.tv_load_error);

        loadErrorView.setVisibility(View.GONE);
        loadErrorText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Set before the load starts, so a tap dismisses the popup even while the image is still
        // loading.
        imageView.setOnClickListener(new ReloadBitmapListener());

        // The DATA strategy keeps the downloaded source bytes in Glide's disk cache, so reopening
        // the same path can be served from disk.
        Glide.with(context).load(path)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Only the error views change on failure; the dismiss listener stays, so a
                        // failed image still closes the popup on tap.
                        loadErrorView.setVisibility(View.VISIBLE);
                        loadErrorText.setVisibility(View.VISIBLE);
                        LogUtils.e(LogUtils.Type.NETWORK_LOG, "load image error. path: " + path, e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        loadErrorView.setVisibility(View.GONE);
                        loadErrorText.setVisibility(View.GONE);
                        // Returning false leaves Glide to set the drawable on the ImageView as
                        // usual.
                        return false;
                    }
                }).into(imageView);
    }

    private class ReloadBitmapListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Dismissing the popup closes the whole viewer, not just this page.
            popupWindow.dismiss();
        }
    }
}

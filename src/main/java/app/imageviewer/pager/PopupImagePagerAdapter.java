/*
 * Image pager adapter for pages shown inside a PopupWindow, taking its context from the popup's
 * content view. Each page loads at original size, center-cropped, and the request listener
 * switches the loading and error views. The image's tap handler is set before the request and is
 * not changed by the listener, so a tap dismisses the popup while loading, after a failure or
 * after success; there is no retry.
 */
package app.imageviewer.pager;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.sdk.imagepicker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class PopupImagePagerAdapter extends BaseImagePagerAdapter {

    private PopupWindow popupWindow;

    public PopupImagePagerAdapter(PopupWindow popupWindow, ArrayList<String> imagePaths) {
        // The popup's content view must already be set, since its context is read before the
        // adapter is built.
        super(popupWindow.getContentView().getContext(), imagePaths);
        this.popupWindow = popupWindow;
    }

    @Override
    public void loadImage(RelativeLayout relativeLayout, final String path) {
        final ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.iv_detail_show);
        final View loadingView = relativeLayout.findViewById(R.id.loadingProgressBar);
        final View errorView = relativeLayout.findViewById(R.id.iv_load_error);
        final View errorTextView = relativeLayout.findViewById(R.id.tv_load_error);

        errorView.setVisibility(View.GONE);
        errorTextView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        imageView.setOnClickListener(new DismissClickListener());
        RequestBuilder requestBuilder = (RequestBuilder) Glide.with(context).load(path).centerCrop();
        RequestBuilder finalRequestBuilder = requestBuilder;
        // RESOURCE caches only the decoded, transformed image on disk, not the source data.
        finalRequestBuilder = (RequestBuilder) finalRequestBuilder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Integer.MIN_VALUE for both sides is Glide's original-size marker, so the image is not
        // fitted to the view's size first.
        finalRequestBuilder = (RequestBuilder) finalRequestBuilder.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        finalRequestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                             boolean isFirstResource) {
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorTextView.setVisibility(View.VISIBLE);
                LogUtils.e(LogUtils.LogType.NETWORK_LOG, "load image error. path: " + path, e);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                             boolean isFirstResource) {
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                errorTextView.setVisibility(View.GONE);
                // false leaves Glide to set the drawable on the image view as usual.
                return false;
            }
        }).into(imageView);
    }

    /**
     * Static accessor through which the inner listener reaches the popup.
     */
    public static PopupWindow getPopupWindow(PopupImagePagerAdapter adapter) {
        return adapter.popupWindow;
    }

    public class DismissClickListener implements View.OnClickListener {
        /**
         * Private, so only this adapter creates the listener.
         */
        private DismissClickListener() {
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            PopupImagePagerAdapter.getPopupWindow(PopupImagePagerAdapter.this).dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

}

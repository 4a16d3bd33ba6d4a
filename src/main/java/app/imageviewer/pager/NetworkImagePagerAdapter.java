/*
 * Loads each page image from its path with Glide, center-cropped, and shows a loading bar until
 * the request ends. On failure it shows the error views and makes the image tappable to retry. On
 * success it hides them and removes the tap handler. A retry calls loadImage again on the same
 * page layout with the request's model.
 */
package app.imageviewer.pager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.sdk.imagepicker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class NetworkImagePagerAdapter extends BaseImagePagerAdapter {

    public NetworkImagePagerAdapter(Context context, ArrayList<String> imagePaths) {
        super(context, imagePaths);
    }

    @Override
    public void loadImage(final RelativeLayout relativeLayout, final String path) {
        final ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.iv_detail_show);
        final View errorView = relativeLayout.findViewById(R.id.iv_load_error);
        final View errorTextView = relativeLayout.findViewById(R.id.tv_load_error);
        final View loadingView = relativeLayout.findViewById(R.id.loadingProgressBar);

        // A reused layout may still show the error state of an earlier image, so it is reset
        // before the new request.
        errorView.setVisibility(View.GONE);
        errorTextView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        RequestBuilder requestBuilder = (RequestBuilder) Glide.with(context).load(path).centerCrop();
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                             boolean isFirstResource) {
                loadingView.setVisibility(View.GONE);
                // model is the value passed to load, here the path, so a tap reloads the same
                // image.
                imageView.setOnClickListener(new RetryClickListener(model.toString()));
                errorView.setVisibility(View.VISIBLE);
                errorTextView.setVisibility(View.VISIBLE);
                LogUtils.e(LogUtils.LogType.NETWORK_LOG, "load image error. path: " + path, e);
                // Returning false lets Glide go on with its normal handling of the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                             boolean isFirstResource) {
                loadingView.setVisibility(View.GONE);
                // Clears any retry handler left by an earlier failure in this reused layout.
                imageView.setOnClickListener(null);
                errorView.setVisibility(View.GONE);
                errorTextView.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }

    public class RetryClickListener implements View.OnClickListener {

        private String url;

        public RetryClickListener(String url) {
            this.url = url;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Relies on the tapped image view's parent being the page layout that loadImage
            // expects.
            loadImage((RelativeLayout) v.getParent(), url);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

}

/*
 * Shows a static about page: the layout is set, the title and an HTML string resource go into
 * their text views, and back finishes the activity. The head picture is resized once, after its
 * first layout pass, by a one-shot listener that derives the height from the picture's own
 * proportions.
 */
package com.ralvonia.doctor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.doctor.base.BaseActivity;

public class AboutUsActivity extends BaseActivity{
	static final String TAG = "AboutUsActivity";
	ImageView backButton,headImage;
	TextView titleView;
	
    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void initData() {
    	
    }

    @Override
    protected void initAdapter() {
    	
    }
    
    @Override
    protected void initLayout() {
    	setContentView(R.layout.about_us);
    }
    
    @Override
    protected void initViews() {
    	backButton = (ImageView)findViewById(R.id.btnBack);
    	titleView = (TextView)findViewById(R.id.tv_title);
    	titleView.setText("关于我们");
    	
    	headImage = (ImageView)findViewById(R.id.ivHead);
    	// The listener is needed because the view's width is only known after layout; before that
    	// getWidth returns 0.
    	headImage.getViewTreeObserver().addOnGlobalLayoutListener(new AboutUsLayoutListener(this));
    	
    	TextView textView = (TextView)findViewById(R.id.tvContent);
    	// Html.fromHtml turns the resource's markup into styled text, so tags in aboutus_content
    	// render instead of showing.
    	textView.setText(Html.fromHtml(getResources().getString(R.string.aboutus_content)));
    }

    @Override
    protected void initListeners() {
    	backButton.setOnClickListener(new AboutUsBackClickListener(this));
    }
    
    @Override
    protected void initPresenter() {
    	
    }

	/** Once laid out, the head picture gets the height that keeps its aspect ratio at the width it was given. */
	static class AboutUsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private final AboutUsActivity activity;

		AboutUsLayoutListener(AboutUsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onGlobalLayout() {
			ImageView head = activity.headImage;
			// Removing itself first makes this run once; the setLayoutParams below causes another
			// layout pass, which would otherwise call it again.
			head.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			Drawable picture = head.getDrawable();
			// Skips the resize when there is no drawable, when its intrinsic width is 0 or unknown
			// (which would divide by zero), or when the view has no width yet.
			if (picture != null && picture.getIntrinsicWidth() > 0 && head.getWidth() > 0) {
				ViewGroup.LayoutParams params = head.getLayoutParams();
				// Integer arithmetic: a 720-pixel-wide view with a 400x200 picture gets
				// 720*200/400 = 360.
				params.height = head.getWidth() * picture.getIntrinsicHeight() / picture.getIntrinsicWidth();
				head.setLayoutParams(params);
			}
		}
	}

	/** Back closes the page. */
	static class AboutUsBackClickListener implements View.OnClickListener {
		private final AboutUsActivity activity;

		AboutUsBackClickListener(AboutUsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}

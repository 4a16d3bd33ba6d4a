/*
 * Shows the usage agreement: a back button that finishes the page, a fixed title, and a text view
 * filled from the user_agreement_content string resource.
 */
package com.ralvonia.doctor.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;

//用户使用协议界面
public class UserAgreementActivity  extends BaseActivity {

	static final String TAG = "UserAgreement";
	
	private ImageView backButton;
	private TextView titleView;
	private TextView contentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void setLayout() {
		// Layout for the agreement page, holding the back button, title and content views looked
		// up in initViews.
		setContentView(R.layout.login_user_agreement);
	}
	
	@Override
	protected void initViews() {
		backButton = (ImageView)findViewById(R.id.btnBack);
		backButton.setOnClickListener(new AgreementBackClickListener(this));
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("使用协议");
		contentView = (TextView)findViewById(R.id.tvContent);
		// The string resource is parsed as HTML, so tags inside it render as styled text rather
		// than appearing literally.
		contentView.setText(Html.fromHtml(getResources().getString(R.string.user_agreement_content)));
	}
	
	@Override
	protected void initListeners() {
	}
	
	@Override
	protected void initExtras() {
	}
	
	@Override
	protected void initData() {
	}
	
	@Override
	protected void onDataLoaded() {
	}

	/** Back closes the page. */
	static class AgreementBackClickListener implements View.OnClickListener {
		private final UserAgreementActivity activity;

		AgreementBackClickListener(UserAgreementActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}

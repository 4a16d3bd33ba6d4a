/*
 * Hosts the human-body picker: a HumanBodyFragment drawn for one of four modes (male or female,
 * front or back), plus two buttons that flip the side or the sex by swapping in a new fragment.
 * dispatchTouchEvent records the coordinates of every touch. When playPoint is called with a
 * tapped area, a point animation plays at the last touch and taps are disabled. SelfMessageHandler
 * then waits for the animation's total length before opening TreatSelfItemActivity with the area
 * number and the sex, and afterwards turns taps back on.
 */
package com.ralvonia.doctor.activity;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.CommonUtility;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.fragment.HumanBodyFragment;
import com.ralvonia.view.IosButton;

//自诊点击的第一个界面
@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
public class TreatSelfActivity extends BaseActivity implements View.OnClickListener{

	static final String TAG = "TreatSelfActivity";
	
	// Message codes for SelfMessageHandler. playPoint sends MSG_SHOW_CLICK, and the handler itself
	// then sends MSG_RESET.
	static final int MSG_SHOW_CLICK = 1;
	static final int MSG_RESET = 2;
	
	// Values passed to HumanBodyFragment.create. Each mode fixes one sex and one side, and
	// toggleReverse and toggleSex move between them.
	public static final int MODE_MALE_FRONT = 1;
	public static final int MODE_MALE_BACK = 2;
	public static final int MODE_FEMALE_FRONT = 3;
	public static final int MODE_FEMALE_BACK = 4;
	
	TextView titleView;
	ImageView backButton;
	IosButton reverseButton, sexButton;
	FrameLayout bodyContainer;
	ImageView pointView;
	AnimationDrawable pointAnimation;
	private HumanBodyFragment humanBodyFragment;
	
	// Starts as male front; bindViews creates the first fragment from this value.
	private int mode = MODE_MALE_FRONT;
	
	// Coordinates of the latest touch, written by dispatchTouchEvent and read by playPoint.
	float[] lastTouch = new float[2];
	float[] touchBuffer = new float[2];
	// False from playPoint until the handler's MSG_RESET. Other code reads it through
	// isClickEnabled.
	private boolean clickEnabled = true;
	
	// Built when the activity object is created on the main thread, so its messages are handled
	// there.
	Handler messageHandler = new SelfMessageHandler(this);
	
	@Override
	protected void setLayout() {
	}
	
	@Override
	protected void initViews() {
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		View rootView = LayoutInflater.from(this).inflate(R.layout.treat_self, null);
		setContentView(rootView);
		bindViews(rootView);
	}
	
	private void bindViews(View rootView) {
		bodyContainer = (FrameLayout)rootView.findViewById(R.id.treat_self_body);	
		titleView = (TextView)rootView.findViewById(R.id.tv_title);
		titleView.setText("症状自诊");
		backButton = (ImageView)rootView.findViewById(R.id.btnBack);
		backButton.setOnClickListener(new SelfBackClickListener(this));	
		// The point is a 30 x 30 px view whose background is the point_in_out animation. playPoint
		// adds it to bodyContainer the first time it is used.
		pointView = new ImageView(getApplicationContext());
		pointView.setLayoutParams(new FrameLayout.LayoutParams(30, 30));
		pointView.setBackgroundResource(R.anim.point_in_out);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
	    // The fragment is put in fragmentArea under the tag "FragmentHumanBody", the same tag used
	    // each time the mode changes.
	    humanBodyFragment = HumanBodyFragment.create(mode);
	    transaction.replace(R.id.fragmentArea, humanBodyFragment, "FragmentHumanBody");
		transaction.commit();
		reverseButton = (IosButton)rootView.findViewById(R.id.btn_reverse);
		sexButton = (IosButton)rootView.findViewById(R.id.btn_sex);
		reverseButton.setOnClickListener(this);
		sexButton.setOnClickListener(this);
	}
	
	public boolean isClickEnabled() {
		return clickEnabled;
	}
	
	public void setClickEnabled(boolean clickEnabled) {
		this.clickEnabled = clickEnabled;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Recorded before the event is passed on, so anything that calls playPoint while handling
		// this touch already sees its coordinates.
		lastTouch[0] = event.getX();
		lastTouch[1] = event.getY();
		return super.dispatchTouchEvent(event);
	}
	
	//切换正反面
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void toggleReverse() {
		// Flips front and back and keeps the sex; for example, MODE_FEMALE_FRONT (3) becomes
		// MODE_FEMALE_BACK (4).
		switch(mode) {
			case MODE_MALE_FRONT:
				mode = MODE_MALE_BACK;
				break;
			case MODE_MALE_BACK:
				mode = MODE_MALE_FRONT;
				break;
			case MODE_FEMALE_FRONT:
				mode = MODE_FEMALE_BACK;
				break;
			case MODE_FEMALE_BACK:
				mode = MODE_FEMALE_FRONT;
				break;
		}
		// A new fragment is created for the new mode rather than the current one being changed.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		humanBodyFragment = HumanBodyFragment.create(mode);
		transaction.replace(R.id.fragmentArea, humanBodyFragment, "FragmentHumanBody");
		transaction.commit();
		if(mode == MODE_FEMALE_FRONT || mode == MODE_MALE_FRONT) {
			reverseButton.setBackgroundResource(R.drawable.reverse_1);
		}
		if(mode == MODE_FEMALE_BACK || mode == MODE_MALE_BACK) {
			reverseButton.setBackgroundResource(R.drawable.reverse_2);
		}
		//按钮状态也要变化一下
		reverseButton.alignBottomRight();
		// The state drawable is rebuilt only after the new front or back image has been set as the
		// background.
		reverseButton.setBackgroundDrawable(reverseButton.createStateDrawable());
	}
	//切换性别
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void toggleSex() {
		// Flips the sex and keeps the side, reporting the newly chosen model through CommonUtility
		// first; for example, MODE_MALE_BACK (2) becomes MODE_FEMALE_BACK (4).
		switch(mode) {
			case MODE_MALE_FRONT:
				CommonUtility.uMengEventCaculate(TreatSelfActivity.this, "Female_model");
				mode = MODE_FEMALE_FRONT;
				break;
			case MODE_MALE_BACK:
				CommonUtility.uMengEventCaculate(TreatSelfActivity.this, "Female_model");
				mode = MODE_FEMALE_BACK;
				break;
			case MODE_FEMALE_FRONT:
				CommonUtility.uMengEventCaculate(TreatSelfActivity.this, "The_male_model");
				mode = MODE_MALE_FRONT;
				break;
			case MODE_FEMALE_BACK:
				CommonUtility.uMengEventCaculate(TreatSelfActivity.this, "The_male_model");
				mode = MODE_MALE_BACK;
				break;
		}
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		humanBodyFragment = HumanBodyFragment.create(mode);
		transaction.replace(R.id.fragmentArea, humanBodyFragment, "FragmentHumanBody");
		transaction.commit();
		if(mode == MODE_FEMALE_FRONT || mode == MODE_FEMALE_BACK) {
			sexButton.setBackgroundResource(R.drawable.sex_1);
		}
		if(mode == MODE_MALE_FRONT || mode == MODE_MALE_BACK) {
			sexButton.setBackgroundResource(R.drawable.sex_2);
		}
		//按钮状态也要变化一下
		sexButton.alignBottomRight();
		sexButton.setBackgroundDrawable(sexButton.createStateDrawable());
	}
	
	public void playPoint(int clickPos) {
		// Taps stay off until MSG_RESET is handled.
		setClickEnabled(false);
		// Subtracting 15 centres the 30 px point on the touch horizontally. Vertically the point
		// is moved up by the status bar height and a further 80 px.
		pointView.setX(lastTouch[0] - 15);
		pointView.setY(lastTouch[1] - getStatusBarHeight() - 80);
		// Added only once; later calls reuse the view already inside bodyContainer.
		if(pointView.getParent() == null) {
			bodyContainer.addView(pointView);
		}
		pointAnimation = (AnimationDrawable)pointView.getBackground();
		pointAnimation.start();
		// The delay is the sum of all frame durations, so the next page opens when one run of the
		// animation ends; three frames of 100 ms, for example, give a 300 ms delay.
		int duration = 0;
		for(int i=0; i < pointAnimation.getNumberOfFrames(); i++) {
			duration += pointAnimation.getDuration(i);  //动画的显示速度
		}
		Message message = Message.obtain();
		message.what = MSG_SHOW_CLICK;
		Bundle bundle = new Bundle();
		bundle.putInt("clickPos", clickPos);
		// "clickPos" and "sex" are the extras TreatSelfItemActivity reads.
		if(mode == MODE_FEMALE_FRONT || mode == MODE_FEMALE_BACK) {
			bundle.putString("sex", "女");
		}else {
			bundle.putString("sex", "男");
		}
		message.setData(bundle);
		messageHandler.sendMessageDelayed(message, duration);
	}
	
	public int getStatusBarHeight(){    
	      // Reads the platform's status_bar_height dimension. getIdentifier returns 0 when it is
	      // missing, and getDimensionPixelSize then throws Resources.NotFoundException.
	      return Resources.getSystem().getDimensionPixelSize(
	    		  Resources.getSystem().getIdentifier("status_bar_height","dimen", "android"));    
	 }

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.btn_reverse:
			//转向
			toggleReverse();
			break;
		case R.id.btn_sex:
			//性别
			toggleSex();
			break;
		}
	}

	/** MSG_SHOW_CLICK: the point animation ended, the touched area opens; MSG_RESET: taps are taken again. */
	static class SelfMessageHandler extends Handler {
		private final TreatSelfActivity activity;

		SelfMessageHandler(TreatSelfActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_CLICK:
				// pointAnimation stays null until playPoint has run once.
				if (activity.pointAnimation != null) {
					activity.pointAnimation.stop();
				}
				activity.pointView.setVisibility(View.GONE);
				// The bundle built in playPoint (clickPos and sex) becomes the new page's extras.
				Intent intent = new Intent(activity, TreatSelfItemActivity.class);
				intent.putExtras(msg.getData());
				activity.startActivity(intent);
				// The reset is queued rather than done inline, so it runs on a later pass of the
				// main loop after startActivity.
				sendEmptyMessage(MSG_RESET);
				break;
			case MSG_RESET:
				// The point is shown again so the next playPoint displays it; it was hidden when
				// the previous run ended.
				activity.pointView.setVisibility(View.VISIBLE);
				activity.setClickEnabled(true);
				break;
			default:
				break;
			}
		}
	}

	/** Back closes the page. */
	static class SelfBackClickListener implements View.OnClickListener {
		private final TreatSelfActivity activity;

		SelfBackClickListener(TreatSelfActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}

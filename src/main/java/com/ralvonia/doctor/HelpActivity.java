/*
 * Shows a fixed help page. onCreate inflates the help layout, wires the back icon to close the
 * activity through HelpBackClickListener, sets the title, and fills six text views, each with an
 * inline icon followed by one line of help text. Each line is built as a small HTML string and
 * rendered by Html.fromHtml, which hands every img src value to AppConfig.imageGetter to get the
 * drawable shown inline.
 */
package com.ralvonia.doctor;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.AppConfig;

public class HelpActivity extends Activity{

	static final String TAG = "AskdetailsActivity";
	
	ImageView backButton;
	TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		backButton = (ImageView) findViewById(R.id.btnBack);
		// The listener keeps a reference to this activity and finishes it on click.
		backButton.setOnClickListener(new HelpBackClickListener(this));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("帮助");
		
		// The six rows below all follow one pattern: a view id from the layout, an HTML string
		// with one img tag, then fromHtml with a null TagHandler, so only tags that Html supports
		// itself are handled.
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle_03);
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("<img src='2130838017'/>&nbsp;&nbsp;输入药品名称或想了解的疾病问题，即刻获取答案");
		// The two &nbsp; entities keep a visible gap after the icon, because fromHtml collapses
		// plain spaces into one.
		tvTitle.setText(Html.fromHtml(strBuf.toString(), AppConfig.imageGetter, null));

		TextView tvTitle_1 = (TextView) findViewById(R.id.tvTitle_06);
		StringBuffer strBuf_1 = new StringBuffer();
		strBuf_1.append("<img src='2130838018'/>&nbsp;&nbsp;精准匹配，为您提供更多的可选产品");
		tvTitle_1.setText(Html.fromHtml(strBuf_1.toString(), AppConfig.imageGetter, null));
		
		TextView tvTitle_2 = (TextView) findViewById(R.id.tvTitle_08);
		StringBuffer strBuf_2 = new StringBuffer();
		strBuf_2.append("<img src='2130838019'/>&nbsp;&nbsp;没有合适答案时，直接提问，获得专业精准回复");
		tvTitle_2.setText(Html.fromHtml(strBuf_2.toString(), AppConfig.imageGetter, null));
		
		TextView tvTitle_3 = (TextView) findViewById(R.id.tvTitle_10);
		StringBuffer strBuf_3 = new StringBuffer();
		strBuf_3.append("<img src='2130838020'/>&nbsp;&nbsp;觉得医生回答靠谱，直接提问");
		tvTitle_3.setText(Html.fromHtml(strBuf_3.toString(), AppConfig.imageGetter, null));
		
		TextView tvTitle_4 = (TextView) findViewById(R.id.tvTitle_12);
		StringBuffer strBuf_4 = new StringBuffer();
		strBuf_4.append("<img src='2130838021'/>&nbsp;&nbsp;觉得回答不够精准，接着追问，直到获得满意答案");
		tvTitle_4.setText(Html.fromHtml(strBuf_4.toString(), AppConfig.imageGetter, null));
		
		TextView tvTitle_5 = (TextView) findViewById(R.id.tvTitle_14);
		StringBuffer strBuf_5 = new StringBuffer();
		strBuf_5.append("<img src='2130838022'/>&nbsp;&nbsp;自动生成个人中心，智能保存您的提问收藏资料");
		tvTitle_5.setText(Html.fromHtml(strBuf_5.toString(), AppConfig.imageGetter, null));

	}

	/** Back closes the page. */
	static class HelpBackClickListener implements View.OnClickListener {
		/**
		 * Held so onClick can finish the activity; the listener is a static class, so it reaches
		 * the activity only through this field.
		 */
		private final HelpActivity activity;

		HelpBackClickListener(HelpActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}

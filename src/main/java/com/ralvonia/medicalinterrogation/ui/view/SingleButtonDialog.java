/*
 * Shows a cancelable dialog with a content message, an optional title and one confirm button whose
 * text can be replaced. The constructors only store the strings, initViews later copies them into
 * the views that SingleButtonDialog_ViewBinding assigns to the public fields, and onClick closes
 * the dialog before notifying the OnConfirmListener given to setOnConfirmListener.
 */
package com.ralvonia.medicalinterrogation.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.context.ContextManager;
import app.util.ScreenUtils;

import androidx.annotation.NonNull;

public class SingleButtonDialog extends BaseDialog {
	@BindView(R.id.titleTV)
	public TextView titleTV;
	@BindView(R.id.okBT)
	public Button okBT;
	@BindView(R.id.contentTV)
	public TextView contentTV;
	@BindView(R.id.title_divider)
	public View divider;

	/**
	 * Any of these may be null or empty; initViews then keeps the layout's own button text or
	 * hides the title area.
	 */
	private String title, content, buttonText;

	private OnConfirmListener confirmListener;

	public SingleButtonDialog(@NonNull Context context,
							  String content) {
		super(context);
		this.content = content;
	}

	public SingleButtonDialog(@NonNull Context context,
							  String content,
							  String buttonText,
							  String title) {
		super(context);
		this.content = content;
		this.title = title;
		this.buttonText = buttonText;
	}

	public SingleButtonDialog(@NonNull Context context,
							  String content, String buttonText) {
		super(context);
		this.content = content;
		this.buttonText = buttonText;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_single_button;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setCancelable(true);
		contentTV.setText(content);
		if (!TextUtils.isEmpty(buttonText)) {
			okBT.setText(buttonText);
		}
		// With no title, the title view and its divider are removed and the content gets 10dp
		// horizontal and 35dp vertical padding instead, converted to pixels through the app-wide
		// context.
		if (!TextUtils.isEmpty(title)) {
			titleTV.setText(title);
		} else {
			titleTV.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			int height = ScreenUtils.dpToPx(ContextManager.getContext(), 35.0F);
			int width = ScreenUtils.dpToPx(ContextManager.getContext(), 10.0F);
			contentTV.setPadding(width, height, width, height);
		}
	}

	@Override
	public void setWindowGravity(int gravity) {
		// Replaces any size set elsewhere: the window spans the full width and exactly the visible
		// screen height, and only the gravity comes from the caller.
		int screenHeight = ScreenUtils.getVisibleHeight(getContext());
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = screenHeight;
		layoutParams.gravity = gravity;
		window.setAttributes(layoutParams);
	}

	public void setOnConfirmListener(OnConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@OnClick(R.id.okBT)
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Only the confirm button is handled; the dialog is dismissed before the listener runs,
		// and the analytics click is recorded after both for every id.
		switch (v.getId()) {
			case R.id.okBT:
				dismiss();
				if (confirmListener != null) {
					confirmListener.onConfirm();
				}
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	public interface OnConfirmListener {
		void onConfirm();
	}
}

/*
 * A text view that shows a name followed by a value as one string, each part with its own color
 * and pixel size. Styling and initial texts are read from MIUserInfoView attributes in the
 * two-argument constructor. Afterwards setNameText, setValueText and setText each store one part
 * and rebuild the whole spanned text from both parts through buildText.
 */
package com.ralvonia.medicalinterrogation.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.medicalinterrogation.R;

public class UserInfoView extends AppCompatTextView {
	/**
	 * These defaults stay when an attribute is unset or no attributes are given; sizes are pixels
	 * because AbsoluteSizeSpan(int) takes pixels, so 14 means 14 px.
	 */
	private int nameColor = getResources().getColor(R.color.font_gray);
	private int nameSize = 14;
	private int valueColor = getResources().getColor(R.color.font_gray2);
	private int valueSize = 14;
	private String name;
	private String value;

	public UserInfoView(Context context) {
		super(context);
	}

	public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public UserInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAttr(context, attrs);
	}

	private void setAttr(Context context,
						 AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
														  R.styleable.MIUserInfoView);
			try {
				// unset attributes keep the field defaults
				nameSize = a.getDimensionPixelSize(R.styleable.MIUserInfoView_nameTextSize, nameSize);
				valueSize = a.getDimensionPixelSize(R.styleable.MIUserInfoView_valueTextSize, valueSize);
				nameColor = a.getColor(R.styleable.MIUserInfoView_nameTextColor, nameColor);
				valueColor = a.getColor(R.styleable.MIUserInfoView_valueTextColor, valueColor);
				name = a.getString(R.styleable.MIUserInfoView_nameText);
				value = a.getString(R.styleable.MIUserInfoView_valueText);
			} catch (Exception e) {
				LogUtils.e(e);
			}
			SpannableString spanText = buildText(name,
												 value);
			super.setText(spanText,
						  TextView.BufferType.NORMAL);
		}
	}

	private SpannableString buildText(String name,
									  String value) {
		// The name covers [0, name length) and the value the rest; for example name "Age: " and
		// value "30" give spans 0 to 5 and 5 to 7. A null value adds no text.
		int nameLength = name.length();
		SpannableString spanText = new SpannableString(name + (value == null ? "" : value));
		spanText.setSpan(new ForegroundColorSpan(nameColor),
						 0,
						 nameLength,
						 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new AbsoluteSizeSpan(nameSize),
						 0,
						 nameLength,
						 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// An empty or null value gets no color or size span.
		if (TextUtils.isEmpty(value)) {
			return spanText;
		}
		int valueLength = value.length() + name.length();
		spanText.setSpan(new ForegroundColorSpan(valueColor),
						 nameLength,
						 valueLength,
						 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new AbsoluteSizeSpan(valueSize),
						 nameLength,
						 valueLength,
						 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanText;
	}

	public void setNameText(String name) {
		this.name = name;
		SpannableString spanText = buildText(name,
											 value);
		super.setText(spanText,
					  BufferType.NORMAL);
	}

	public void setValueText(String value) {
		this.value = value;
		SpannableString spanText = buildText(name,
											 value);
		super.setText(spanText,
					  BufferType.NORMAL);
	}

	/**
	 * Overloads TextView.setText for String arguments and replaces only the value part, like
	 * setValueText; calls through the CharSequence overloads bypass the name and value formatting.
	 */
	public void setText(String value) {
		this.value = value;
		SpannableString spanText = buildText(name,
											 value);
		super.setText(spanText,
					  BufferType.NORMAL);
	}
}

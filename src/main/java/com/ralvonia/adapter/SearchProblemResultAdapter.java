/*
 * Shows search results held as JSON objects. Each row has a question title, answer text, an
 * optional doctor name and an avatar. optString defaults turn missing fields into empty strings,
 * and an empty doctor name hides its view. getItem returns the position itself, not the JSON
 * object.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.ImageLoaderUtil;
import com.app.util.StringUtil;
import com.ralvonia.doctor.R;

import java.util.List;

import org.json.JSONObject;

public class SearchProblemResultAdapter extends BaseAdapter {
	private Context context;
	private List<JSONObject> items;

	private boolean showDoctorInfo;
	public SearchProblemResultAdapter(Context context, List<JSONObject> items, boolean showDoctorInfo) {
		this.context = context;
		this.items = items;
		this.showDoctorInfo = showDoctorInfo;
	}

	@Override
	public int getCount() {
		// The list must not be null: a null list throws NullPointerException here.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_related_questions_content, null);
			holder.titleText = convertView.findViewById(R.id.tv_related_questions_title);
			holder.answerText = convertView.findViewById(R.id.tv_related_questions_answer);
			holder.doctorNameText = convertView.findViewById(R.id.tv_related_questions_doctor_name);
			holder.avatarImage = convertView.findViewById(R.id.iv_related_questions_doctor_avatar);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		JSONObject item = items.get(position);
		if(item!=null){
			// Non-empty fields are written trimmed of surrounding spaces; empty ones are cleared.
			if (item != null && StringUtil.isNotEmpty(item.optString("title", ""))) {
				holder.titleText.setText(item.optString("title", "").trim());
			} else {
				holder.titleText.setText("");
			}
			if (item != null && StringUtil.isNotEmpty(item.optString("content",""))) {
				holder.answerText.setText(item.optString("content","").trim());
			} else {
				holder.answerText.setText("");
			}
			// Visibility is set in both branches, so a recycled row shows a name only for items
			// that have one.
			if (item != null && StringUtil.isNotEmpty(item.optString("answername",""))) {
				holder.doctorNameText.setText(item.optString("answername","").trim());
				holder.doctorNameText.setVisibility(View.VISIBLE);
			}else {
				holder.doctorNameText.setVisibility(View.GONE);
			}

			// optString with a default never returns null, so the length test is what decides. A
			// missing or empty "pic" falls back to the default avatar resource; otherwise the
			// image is loaded through the round-image helper, which is passed the default avatar
			// drawable.
			if(item != null && item.optString("pic","") != null && item.optString("pic").length() > 0){
				ImageLoaderUtil.loadImageByPicasso2Round(context,item.optString("pic"),holder.avatarImage,false,5,R.drawable.people_default);
			} else {
				holder.avatarImage.setImageResource(R.drawable.people_default);
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView titleText;
		TextView answerText;
		TextView doctorNameText;
		ImageView avatarImage;
	}
}

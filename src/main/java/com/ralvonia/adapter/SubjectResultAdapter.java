/*
 * Shows JSON question items as rows with a title, an answer, an answerer name and a face image.
 * getCount treats a null list as empty, and getItem returns the position rather than the JSON
 * object. Image loading errors are logged instead of being thrown out of getView.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvonia.api.utils.LogUtils;

import com.app.util.ImageLoaderUtil;
import com.ralvonia.doctor.R;

import java.util.List;

import org.json.JSONObject;

public class SubjectResultAdapter extends BaseAdapter {
	private Context context;
	private List<JSONObject> items;



	public SubjectResultAdapter(Context context, List<JSONObject> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		int count = 0;
		if(items!=null){
			count = items.size();
		}
		return count;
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
			convertView = View.inflate(context,
					R.layout.common_about_same_question_single_item, null);
			// The title id is taken from the com.jk.mall R class, and the other three ids come
			// from this app's R.
			holder.titleText = convertView.findViewById(com.jk.mall.R.id.tvTitle);
			holder.answerText = convertView.findViewById(R.id.tvAnswer);
			holder.nameText = convertView.findViewById(R.id.tvName);
			holder.faceImage = convertView.findViewById(R.id.ivFace);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		JSONObject item = items.get(position);
		if(item!=null){
			// optString without a default returns an empty string for a missing key, so an absent
			// title or answer clears that text on a recycled row.
			holder.titleText.setText(item.optString("title"));
			holder.answerText.setText(item.optString("answer"));
			// The fixed default name is used only when the "name" key is missing; a present but
			// empty value stays empty after trimming.
			holder.nameText.setText(item.optString("name", "李医生").trim());
			// optString never returns null here, so the length check alone decides between the
			// remote image and the default avatar. Any exception thrown by the loader is logged so
			// that one bad image does not break the list.
			if(item.optString("pic")!=null&&item.optString("pic").length()>0){
				try {
					int defaultIcon = R.drawable.people_default;
					ImageLoaderUtil.loadImage(context,  item.optString("pic"), defaultIcon, defaultIcon, holder.faceImage);
				} catch (Exception e) {
					LogUtils.e(e);
				}
			} else {
				holder.faceImage.setImageResource(R.drawable.people_default);
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView titleText;
		TextView answerText;
		TextView nameText;
		ImageView faceImage;
	}
}

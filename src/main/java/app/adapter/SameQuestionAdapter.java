/*
 * Shows questions similar to the current one from JSON objects. Each row has a title, an answer, a
 * name and a face image. Rows keep their views in a public-field holder stored as the view's tag.
 * Fields are read with optString, the name falls back to a fixed default, and the face image falls
 * back to the default person drawable when there is no picture or the loader throws.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.doctor.R;

import app.image.ImageLoaderUtils;

import java.util.List;

import org.json.JSONObject;

public class SameQuestionAdapter extends BaseAdapter
{
	private Context context;
	private List<JSONObject> items;

	public SameQuestionAdapter(Context context, List<JSONObject> items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so no row is requested.
		return items!=null?items.size():0;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		SameQuestionViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new SameQuestionViewHolder();
			convertView = View.inflate(context, R.layout.common_about_same_question_single_item, null);
			viewHolder.title = (TextView) convertView.findViewById(com.jk.mall.R.id.tvTitle);
			viewHolder.answer = (TextView) convertView.findViewById(R.id.tvAnswer);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.face = (ImageView) convertView.findViewById(R.id.ivFace);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (SameQuestionViewHolder) convertView.getTag();
		}
		// For a null entry no fields are set, and a recycled row keeps its old content.
		JSONObject data = items.get(position);
		if (data != null)
		{
			// optString with no default gives an empty string for a missing key, so a row without
			// a title or answer shows blank text.
			viewHolder.title.setText(data.optString("title"));
			viewHolder.answer.setText(data.optString("answer"));
			// A missing name key uses the fixed default, and the result is trimmed.
			viewHolder.name.setText(data.optString("name", "李医生").trim());
			// Only a non-empty pic value goes to the loader. Otherwise the default face is set
			// directly, so a recycled row loses the previous face.
			if (data.optString("pic") != null && data.optString("pic").length() > 0)
			{
				try
				{
					// Both the loading and the error image are the default face. Exceptions are
					// logged and the view keeps its current image.
					ImageLoaderUtils.loadImageWithPlaceholders(context, data.optString("pic"), R.drawable.people_default,
					                                           R.drawable.people_default, viewHolder.face);
				}
				catch (Exception e)
				{
					LogUtils.e(e);
				}
			}
			else
			{
				viewHolder.face.setImageResource(R.drawable.people_default);
			}
		}
		return convertView;
	}

	public static class SameQuestionViewHolder
	{
		public ImageView face;
		public TextView title, answer, name;

		private SameQuestionViewHolder()
		{
		}
	}
}

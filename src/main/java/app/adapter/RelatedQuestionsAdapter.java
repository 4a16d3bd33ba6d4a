/*
 * Shows related questions given as JSON objects, each row with a title, an answer, a doctor name
 * and an avatar. Rows keep their views in a public-field holder stored as the view's tag. Each
 * bind reads fields with optString defaults, so missing keys become empty text. A missing name
 * hides the name view, and a missing picture shows the default person drawable.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.doctor.R;

import app.image.ImageLoaderUtils;
import app.image.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class RelatedQuestionsAdapter extends BaseAdapter
{

	/**
	 * The list is read as given, and a null entry is allowed.
	 */
	private List<JSONObject> items;
	private Context context;
	private boolean compact;

	public RelatedQuestionsAdapter(Context context, List<JSONObject> items, boolean compact)
	{
		this.context = context;
		this.items = items;
		this.compact = compact;
	}

	@Override
	public int getCount()
	{
		// The list itself must be non-null, because its size is read with no check.
		return items.size();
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

		RelatedQuestionsViewHolder viewHolder = null;
		// A fresh row fills the holder's public fields directly. A recycled row gets the holder
		// back from its tag.
		if (convertView == null)
		{
			viewHolder = new RelatedQuestionsViewHolder();
			convertView = View.inflate(context, R.layout.item_related_questions_content, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_related_questions_title);
			viewHolder.answer = (TextView) convertView.findViewById(R.id.tv_related_questions_answer);
			viewHolder.doctorName = (TextView) convertView.findViewById(R.id.tv_related_questions_doctor_name);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_related_questions_doctor_avatar);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (RelatedQuestionsViewHolder) convertView.getTag();
		}
		// For a null entry no field is set, so the row shows whatever its view already held.
		JSONObject data = items.get(position);
		if (data != null)
		{
			// Text is trimmed before display, and an empty value clears the view so a recycled row
			// does not show old text.
			if (data != null && StringUtils.isNotEmpty(data.optString("title", "")))
			{
				viewHolder.title.setText(data.optString("title", "").trim());
			}
			else
			{
				viewHolder.title.setText("");
			}
			if (data != null && StringUtils.isNotEmpty(data.optString("content", "")))
			{
				viewHolder.answer.setText(data.optString("content", "").trim());
			}
			else
			{
				viewHolder.answer.setText("");
			}
			// The name row is collapsed with GONE when there is no name, so it takes no space.
			// When a name exists it is made visible again.
			if (data != null && StringUtils.isNotEmpty(data.optString("answername", "")))
			{
				viewHolder.doctorName.setVisibility(View.VISIBLE);
				viewHolder.doctorName.setText(data.optString("answername", "").trim());
			}
			else
			{
				viewHolder.doctorName.setVisibility(View.GONE);
			}
			// A non-empty pic value loads a rounded avatar with the default person drawable as
			// fallback. An empty one sets that drawable directly.
			if (data != null && data.optString("pic", "") != null && data.optString("pic").length() > 0)
			{
				ImageLoaderUtils.loadRoundedImage(context, data.optString("pic"), viewHolder.avatar, false, 5, R.drawable.people_default);
			}
			else
			{
				viewHolder.avatar.setImageResource(R.drawable.people_default);
			}
		}
		return convertView;
	}

	public static class RelatedQuestionsViewHolder
	{
		public ImageView avatar;
		public TextView title, answer, doctorName;

		private RelatedQuestionsViewHolder()
		{
		}
	}
}

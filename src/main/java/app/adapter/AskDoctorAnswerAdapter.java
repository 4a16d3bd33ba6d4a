/*
 * Shows the answers in one doctor-answer record as a list, one row per child entry of the record.
 * A row's layout is inflated once, and its four views are stored in a holder that is kept as the
 * view's tag, so recycled rows skip the lookups. The title and text of each row come from its
 * child entry. The doctor name and avatar come from the parent record, so every row shows the same
 * doctor. The adapter reaches the holder's views only through the holder's static getters and
 * setters.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.AskDoctorAnswerBean;
import com.ralvonia.domain.AskDoctorAnswerBeanChind;

import app.image.ImageLoaderUtils;

/**
 * 问医生-医生回答适配器
 * 
 */
public class AskDoctorAnswerAdapter extends BaseAdapter
{
	/**
	 * Parent record. Its child list sets the row count and the per-row data, and its doctor fields
	 * are shared by all rows.
	 */
	private AskDoctorAnswerBean answer;
	private Context context;
	
	public AskDoctorAnswerAdapter(Context context,AskDoctorAnswerBean answer)
	{
		this.answer = answer;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		// Nothing here checks for null, so the record and its child list must both exist before
		// the list view asks for a count.
		return answer.getAnswerBeanChindList().size();
	}

	@Override
	public Object getItem(int position)
	{
		return answer.getAnswerBeanChindList().get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// This local hides the field of the same name. Below, plain answer is the row's child
		// entry and this.answer is the parent record.
		AskDoctorAnswerBeanChind answer = this.answer.getAnswerBeanChindList().get(position);
		AskDoctorAnswerViewHolder viewHolder = null;
		// Views are found only when a new row is inflated. A recycled row brings back its holder
		// from the tag, so every row view this adapter gets back must carry an
		// AskDoctorAnswerViewHolder tag.
		if (convertView == null)
		{
			viewHolder = new AskDoctorAnswerViewHolder();
			convertView = View.inflate(context, R.layout.ask_doctor_answer_list_item, null);
			AskDoctorAnswerViewHolder.setTitle(viewHolder, (TextView) convertView.findViewById(butterknife.R.id.title));
			AskDoctorAnswerViewHolder.setDoctorName(viewHolder, (TextView) convertView.findViewById(R.id.tvDoctorName));
			AskDoctorAnswerViewHolder.setDesc(viewHolder, (TextView) convertView.findViewById(R.id.tvContent));
			AskDoctorAnswerViewHolder.setHeaderIcon(viewHolder, (ImageView) convertView.findViewById(R.id.ivDoctorHeaderIcon));
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (AskDoctorAnswerViewHolder) convertView.getTag();
		}
		// All fields are set on every call because a recycled row still shows the previous row's
		// text.
		AskDoctorAnswerViewHolder.getTitle(viewHolder).setText(answer.getTitle());
		AskDoctorAnswerViewHolder.getDoctorName(viewHolder).setText(this.answer.getDoctorName());
		AskDoctorAnswerViewHolder.getDesc(viewHolder).setText(answer.getDesc());
		// The avatar URL comes from the parent record, and the drawable is the fallback image
		// handed to the loader.
		ImageLoaderUtils.loadRoundedImage(context, this.answer.getHanderPic(), AskDoctorAnswerViewHolder.getHeaderIcon(viewHolder), false, 4, R.drawable.chat_doctor_default);
		return convertView;
	}

	/**
	 * The private constructor means only this adapter can create holders. Each setter returns the
	 * view it stores, so it can be used inline.
	 */
	public static class AskDoctorAnswerViewHolder
	{
		private TextView title;
		private TextView doctorName;
		private TextView desc;
		private ImageView headerIcon;
		private AskDoctorAnswerViewHolder()
		{
		}
		public static TextView getTitle(AskDoctorAnswerViewHolder holder)
		{
			return holder.title;
		}
		public static TextView setTitle(AskDoctorAnswerViewHolder holder,TextView title)
		{
			holder.title = title;
			return title;
		}
		public static TextView getDoctorName(AskDoctorAnswerViewHolder holder)
		{
			return holder.doctorName;
		}
		public static TextView setDoctorName(AskDoctorAnswerViewHolder holder,TextView doctorName)
		{
			holder.doctorName = doctorName;
			return doctorName;
		}
		public static TextView getDesc(AskDoctorAnswerViewHolder holder)
		{
			return holder.desc;
		}
		public static TextView setDesc(AskDoctorAnswerViewHolder holder,TextView desc)
		{
			holder.desc = desc;
			return desc;
		}
		public static ImageView getHeaderIcon(AskDoctorAnswerViewHolder holder)
		{
			return holder.headerIcon;
		}
		public static ImageView setHeaderIcon(AskDoctorAnswerViewHolder holder,ImageView headerIcon)
		{
			holder.headerIcon = headerIcon;
			return headerIcon;
		}
		
	}
	
}

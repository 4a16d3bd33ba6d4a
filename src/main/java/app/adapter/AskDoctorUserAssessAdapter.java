/*
 * Lists user reviews of a doctor's answer and shows at most the first three entries of the review
 * record's child list. Each row inflates one layout and keeps its five text views in a holder
 * stored as the view's tag, so recycled rows skip the lookups. The getCount cap is the only limit,
 * because the list view asks getItem and getView only for positions below that count. Each bind
 * copies name, review type, date, content and title straight from the child entry.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.AskDoctorAnswerUserAssess;
import com.ralvonia.domain.AskDoctorAnswerUserAssessChild;

/**
 * 问医生-用户评价适配器，最多显示3条
 * 
 */
public class AskDoctorUserAssessAdapter extends BaseAdapter
{
	/**
	 * Review record whose child list feeds the rows. It and its list must be non-null, since
	 * getCount reads the size with no check.
	 */
	private AskDoctorAnswerUserAssess assess;
	private Context context;
	
	public AskDoctorUserAssessAdapter(Context context,AskDoctorAnswerUserAssess assess)
	{
		this.assess = assess;
		this.context = context;
	}
 
	@Override
	public int getCount()
	{
		// Caps the rows at three. Five reviews give 3 and two reviews give 2. An empty list gives
		// 0, so no row is built.
		if(assess.getUserAssessChildList().size() >= 3)
		{
			return 3;
		}
		else
		{
			return assess.getUserAssessChildList().size();
		}
	}

	@Override
	public Object getItem(int position)
	{
		// No cap is applied here, but positions above 2 never reach this method because getCount
		// never returns more than 3.
		return assess.getUserAssessChildList().get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Reads from the full list. With the cap in getCount, position is always 0, 1 or 2 here.
		AskDoctorAnswerUserAssessChild assessChild = this.assess.getUserAssessChildList().get(position);
		UserAssessViewHolder viewHolder = null;
		// A fresh row looks up its views once. A recycled row takes back the holder it was tagged
		// with.
		if (convertView == null)
		{
			viewHolder = new UserAssessViewHolder();
			convertView = View.inflate(context, R.layout.ask_doctor_userassess_list_item, null);
			UserAssessViewHolder.setName(viewHolder, (TextView) convertView.findViewById(R.id.userName));
			UserAssessViewHolder.setApprType(viewHolder, (TextView) convertView.findViewById(R.id.apprType));
			UserAssessViewHolder.setCreationDate(viewHolder, (TextView) convertView.findViewById(R.id.creationDate));
			UserAssessViewHolder.setContent(viewHolder, (TextView) convertView.findViewById(R.id.assessContent));
			UserAssessViewHolder.setTitle(viewHolder, (TextView) convertView.findViewById(R.id.Title));
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (UserAssessViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each bind so a recycled row shows no text left over from
		// another review.
		UserAssessViewHolder.getName(viewHolder).setText(assessChild.getName());
		UserAssessViewHolder.getApprType(viewHolder).setText(assessChild.getApprType());
		UserAssessViewHolder.getCreationDate(viewHolder).setText(assessChild.getCreationDate());
		UserAssessViewHolder.getContent(viewHolder).setText(assessChild.getContent());
		UserAssessViewHolder.getTitle(viewHolder).setText(assessChild.getTitle());
		return convertView;
	}
	
	/**
	 * Holder for the five text views of one review row. It is reached only through its static
	 * accessors.
	 */
	public static class UserAssessViewHolder
	{
		private TextView title;
		private TextView name;
		private TextView apprType;
		private TextView creationDate;
		private TextView content;
		private UserAssessViewHolder()
		{
		}
		public static TextView getName(UserAssessViewHolder holder)
		{
			return holder.name;
		}
		public static TextView setName(UserAssessViewHolder holder,TextView name)
		{
			holder.name = name;
			return name;
		}
		public static TextView getApprType(UserAssessViewHolder holder)
		{
			return holder.apprType;
		}
		public static TextView setApprType(UserAssessViewHolder holder,TextView apprType)
		{
			holder.apprType = apprType;
			return apprType;
		}
		public static TextView getCreationDate(UserAssessViewHolder holder)
		{
			return holder.creationDate;
		}
		public static TextView setCreationDate(UserAssessViewHolder holder,TextView creationDate)
		{
			holder.creationDate = creationDate;
			return creationDate;
		}
		public static TextView getContent(UserAssessViewHolder holder)
		{
			return holder.content;
		}
		public static TextView setContent(UserAssessViewHolder holder,TextView content)
		{
			holder.content = content;
			return content;
		}
		public static TextView getTitle(UserAssessViewHolder holder)
		{
			return holder.title;
		}
		public static TextView setTitle(UserAssessViewHolder holder,TextView title)
		{
			holder.title = title;
			return title;
		}
	}
}

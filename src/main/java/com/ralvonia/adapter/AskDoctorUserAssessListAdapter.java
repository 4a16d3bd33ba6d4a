/*
 * Shows at most the first three user assessments, each row with name, appraisal type, date,
 * content and title. The count is capped at three, while getItem and getView index the full list,
 * so only positions 0 to 2 are ever requested. Row views are recycled through a holder stored in
 * the view's tag.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.AskDoctorAnswerUserAssess;
import com.ralvonia.domain.AskDoctorAnswerUserAssessChild;

public class AskDoctorUserAssessListAdapter extends BaseAdapter {
	private Context context;
	private AskDoctorAnswerUserAssess userAssess;
	public AskDoctorUserAssessListAdapter(Context context,AskDoctorAnswerUserAssess userAssess){
		this.userAssess=userAssess;
		this.context=context;
	}
	@Override
	public int getCount() {
		// Caps the visible rows. With 5 child entries this returns 3, so entries 3 and 4 are never
		// shown. With 2 entries it returns 2. The child list must be non-null.
		if(userAssess.getUserAssessChildList().size()>=3){
			return 3;
		}else{
			return userAssess.getUserAssessChildList().size();
		}
	}

	@Override
	public Object getItem(int position) {
		return userAssess.getUserAssessChildList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AskDoctorAnswerUserAssessChild bean=userAssess.getUserAssessChildList().get(position);
		
		ViewHolder holder;
		// Lookups happen once per inflated view. Recycled views reuse the tagged holder, and every
		// field is overwritten below so no stale text remains.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.ask_doctor_userassess_list_item, null);
			holder.userNameView=(TextView) convertView.findViewById(R.id.userName);
			holder.apprTypeView=(TextView) convertView.findViewById(R.id.apprType);
			holder.creationDateView=(TextView) convertView.findViewById(R.id.creationDate);
			holder.assessContentView=(TextView) convertView.findViewById(R.id.assessContent);
			// This looks up the id R.id.Title with a capital T, which must match the id in the row
			// layout exactly.
			holder.titleView=(TextView) convertView.findViewById(R.id.Title);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.userNameView.setText(bean.getName());
		holder.apprTypeView.setText(bean.getApprType());
		holder.creationDateView.setText(bean.getCreationDate());
		holder.assessContentView.setText(bean.getContent());
		holder.titleView.setText(bean.getTitle());
		return convertView;
	}
	
	
	/**
	 * Holds the five TextViews of one assessment row. It is static, so it keeps no reference to
	 * the adapter.
	 */
	private static class ViewHolder{
		private TextView userNameView;
		private TextView apprTypeView;
		private TextView creationDateView;
		private TextView assessContentView;
		private TextView titleView;
	}

}

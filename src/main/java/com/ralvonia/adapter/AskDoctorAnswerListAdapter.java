/*
 * Lists the answers held in one answer bean. Each row shows its own child item's title and
 * description, while the doctor name and avatar come from the parent bean and so are identical on
 * every row. Row views are recycled, and their child views are cached in a holder kept in the
 * view's tag.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.ImageLoaderUtil;
import com.ralvonia.doctor.R;
import com.ralvonia.domain.AskDoctorAnswerBean;
import com.ralvonia.domain.AskDoctorAnswerBeanChind;

public class AskDoctorAnswerListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Parent bean whose child list supplies the rows. Every method reads the list afresh, so
	 * changes to it appear after notifyDataSetChanged.
	 */
	private AskDoctorAnswerBean answerBean;
	public AskDoctorAnswerListAdapter(Context context,AskDoctorAnswerBean answerBean){
		this.answerBean=answerBean;
		this.context=context;
	}
	@Override
	public int getCount() {
		// The bean and its child list must be non-null. An empty list gives zero rows.
		return answerBean.getAnswerBeanChindList().size();
	}

	@Override
	public Object getItem(int position) {
		return answerBean.getAnswerBeanChindList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AskDoctorAnswerBeanChind bean=answerBean.getAnswerBeanChindList().get(position);
		
		ViewHolder holder;
		// Only a freshly inflated row does the findViewById lookups. A recycled row takes its
		// holder back from the tag, so every view passed in as convertView must carry a ViewHolder
		// tag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.ask_doctor_answer_list_item, null);
			holder.titleView=(TextView) convertView.findViewById(R.id.title);
			holder.doctorNameView=(TextView) convertView.findViewById(R.id.tvDoctorName);
			holder.contentView=(TextView) convertView.findViewById(R.id.tvContent);
			holder.headerIconView=(ImageView) convertView.findViewById(R.id.ivDoctorHeaderIcon);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// All four views are set on every bind, so a recycled row never keeps the previous row's
		// text or image.
		holder.titleView.setText(bean.getTitle());
		holder.doctorNameView.setText(answerBean.getDoctorName());
		holder.contentView.setText(bean.getDesc());
		ImageLoaderUtil.loadImageByPicasso2Round(context, answerBean.getHanderPic(), holder.headerIconView, false, 4, R.drawable.chat_doctor_default);
		return convertView;
	}
	
	
	/**
	 * Caches the four child views of one inflated row. It is static, so it holds no reference to
	 * the adapter.
	 */
	private static class ViewHolder{
		private TextView titleView;
		private TextView doctorNameView;
		private TextView contentView;
		private ImageView headerIconView;
	}

}

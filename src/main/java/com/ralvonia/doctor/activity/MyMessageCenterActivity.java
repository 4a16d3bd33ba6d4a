/*
 * Lists the messages kept in the local FinalDb database "messagecenter_infos", in the reverse of
 * the order findAll returns them. When there are none, an empty-state layout is shown instead. The
 * activity's messages list is the same list object the adapter shows, so the click handlers can
 * index it by row position and change it before calling notifyDataSetChanged. A tap marks the
 * message read in memory and in the database, then opens its jump URL if it has one. A long press
 * asks for confirmation, then removes the message from the list and from the database, and
 * switches to the empty-state layout once the last message is gone.
 */
package com.ralvonia.doctor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.util.AppConfig;
import com.ralvonia.doctor.NewsDetailsActivity;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.domain.MessageCenter;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 消息中心
 */
public class MyMessageCenterActivity extends BaseActivity {
	
	static final String TAG = "MyMessageCenterActivity";
	
	/**
	 * This is the same list object the adapter is built with, so removals made here show in the
	 * list after notifyDataSetChanged.
	 */
	List<MessageCenter> messages;
	private ImageView backButton;
	private TextView titleView;
	
	/* ListView */
	private ListView listView;
	
	/* 没消息时显示的布局 */
	private RelativeLayout rlNotMsg;
	
	/* ListView 的适配器 */
	MessageCenterAdapter adapter;

	@Override
	protected void initOthers() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.my_message_center);
	}

	@Override
	protected void initTitle() {}

	@Override
	protected void initViews() {
		/* 标题 */
		backButton = (ImageView)findViewById(R.id.btnBack);
		rlNotMsg = (RelativeLayout) findViewById(R.id.rlNotMsg);
		backButton.setOnClickListener(new MessageBackListener(this));
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("消息中心");
		listView = (ListView) findViewById(R.id.lvMsgContent);
			
		// If reading the database throws, the exception is dropped and neither view's visibility
		// is set here.
		try {
			FinalDb finalDb = FinalDb.create(AppConfig.appContext, "messagecenter_infos");
			messages = finalDb.findAll(MessageCenter.class);
			if (!cn.trinea.android.common.util.ListUtils.isEmpty(messages)) {
				rlNotMsg.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// The list is reversed in place, so row positions, adapter positions and indexes
				// into messages all stay the same for the click handlers.
				Collections.reverse(messages);
				adapter = new MessageCenterAdapter(messages);
				listView.setAdapter(adapter);
			} else {
				/* 显示 没有消息 的UI */
				rlNotMsg.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
		}
		
		/** 监听ListView各项的点击事件 */
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		listView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
	}

	@Override
	protected void setListeners() {
	}

	/**
	 * 消息中心列表 适配器类
	 */
	class MessageCenterAdapter extends BaseAdapter {

		List<MessageCenter> messages;
		
		public MessageCenterAdapter(List<MessageCenter> mm) {
			this.messages = mm;
		}

		@Override
		public int getCount() {
			return messages.size();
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
			MessageCenter message = messages.get(position);
			
			// A new row is inflated on every call and convertView is not reused, so each row
			// starts from the layout's default state.
			View itemView = View.inflate(getApplication(), R.layout.my_message_center_item, 
						null);
			
			ImageView ivIsRead = (ImageView) itemView.findViewById(R.id.ivIsRead);
			ImageView ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
			TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			TextView tvTime = (TextView) itemView.findViewById(R.id.tvTime);
			
			/* 是否已读 */
			if ("false".equals(message.getRead())) {
				ivIsRead.setVisibility(View.VISIBLE);
			}
			try {
				// The logo is shown while the icon loads and also when the load fails.
				Picasso.with(getApplicationContext()).load(message.getIconUrl())
				.placeholder(R.drawable.icon_setting_logo).error(R.drawable.icon_setting_logo)
				.into(ivIcon);
			} catch (Exception e) {
			}
			
			tvTitle.setText(message.getTitle());
			tvTime.setText(message.getReceiveDate());
			return itemView;
		}
	}

	/** Back closes the page. */
	static class MessageBackListener implements View.OnClickListener {
		private final MyMessageCenterActivity activity;

		MessageBackListener(MyMessageCenterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** A message is marked read and its page opened. */
	static class MessageItemClickListener implements AdapterView.OnItemClickListener {
		private final MyMessageCenterActivity activity;

		MessageItemClickListener(MyMessageCenterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row position indexes messages directly, because the adapter shows that same list
			// in the same order.
			MessageCenter message = activity.messages.get(position);
			// Read state is stored as the string "true", matching the "false" check in getView. It
			// is saved before notifyDataSetChanged redraws the row without the unread mark.
			message.setRead("true");
			FinalDb.create(AppConfig.appContext, "messagecenter_infos").update(message);
			activity.adapter.notifyDataSetChanged();
			// Only a non-empty jump URL opens NewsDetailsActivity; otherwise the tap just marks
			// the message read.
			if (message.getJumpUrl() != null && message.getJumpUrl().length() > 0) {
				Intent intent = new Intent(activity, NewsDetailsActivity.class);
				intent.putExtra("url", message.getJumpUrl());
				activity.startActivity(intent);
			}
		}
	}

	/** A long press offers to delete the message from the list. */
	static class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
		private final MyMessageCenterActivity activity;

		MessageItemLongClickListener(MyMessageCenterActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
			new AlertDialog.Builder(activity).setTitle("提示").setMessage("删除这条消息？")
					.setPositiveButton("删除", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The position captured at long-press time is used when the user
							// confirms. The message is removed from memory first, and that same
							// object is then deleted from the database.
							MessageCenter removed = activity.messages.remove(position);
							FinalDb.create(AppConfig.appContext, "messagecenter_infos").delete(removed);
							activity.adapter.notifyDataSetChanged();
							// When the last message is removed, the screen switches to the
							// no-message layout.
							if (activity.messages.isEmpty()) {
								activity.rlNotMsg.setVisibility(View.VISIBLE);
								activity.listView.setVisibility(View.GONE);
							}
						}
					}).setNegativeButton("取消", null).show();
			// Returning true consumes the long press, so the item click listener does not also
			// fire.
			return true;
		}
	}
}

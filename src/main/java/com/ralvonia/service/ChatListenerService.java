/*
 * Starts chat handling for the current account. onCreate gets a ChatManager for the login name
 * when a user is logged in, or for a default name otherwise, and registers a receiver that cancels
 * notification 4 on a fixed broadcast action. Each start command then gives that manager a new
 * ChatMessageListener, which relies on onCreate having run first, as Android guarantees.
 * stripProductTags turns message markup into display text and records where each tag's text lands
 * in it.
 */
package com.ralvonia.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.app.util.AccountUtility;
import com.app.util.UserUtil;
import com.ralvonia.doctor.chat.ChatManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatListenerService extends Service {

	ChatManager chatManager;
	String chatKey;
	NotificationManager notificationManager;
	private ChatBroadcastReceiver chatReceiver;

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients cannot bind, so the service only runs when started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		chatManager.setListener(new ChatMessageListener(this));
		return super.onStartCommand(intent, flags, startId);
	}

	// Turns line breaks into newlines and replaces the product/gaishu tags with their text
	final String stripProductTags(String msg) {
		String strResult = "";
		if (msg == null)
			msg = strResult;

		msg = msg.replace("<br />", "\n");

		// Groups are 1 the opening type, 2 up to 100 digits, 3 the shortest inner text and 4 the
		// closing type; each dot matches any single character, such as a bracket, so
		// "[product:12]Foo[/product]" matches with group 2 "12" and group 3 "Foo".
		Pattern pattern = Pattern
				.compile(".(product|gaishu):([0-9]{0,100}).(.+?)..(product|gaishu).");

		Matcher matcher = pattern.matcher(msg);

		List<String[]> tags = new ArrayList<String[]>();
		while (matcher.find()) {
			if (matcher.groupCount() == 4) {
				String tmpStrType = matcher.group();
				boolean isProduct = false;
				// group() is the whole match, so the flag becomes 1 whenever "product" appears
				// anywhere in it, the inner text included.
				if (tmpStrType != null && tmpStrType.indexOf("product") > -1) {
					isProduct = true;
				}
				// Each entry holds the digits, the text, start and end offsets as strings (filled
				// in below) and the product flag.
				tags.add(new String[] { matcher.group(2), matcher.group(3), "0",
						"0", "" + (isProduct ? 1 : 0) });
			}
		}

		// The limit -1 keeps trailing empty strings, so each tag follows its own segment.
		String[] strInfos = pattern.split(msg, -1);

		if (strInfos.length == 0) {
			int start = strResult.length();
			if (tags.size() > 0) {
				for (String[] strInfo : tags) {
					strResult += strInfo[1];
					int newLength = strResult.length();
					strInfo[2] = "" + start;
					strInfo[3] = "" + newLength;
				}
			}
		} else {
			// Segments and tags alternate: for "a[product:12]Foo[/product]b" the split gives "a"
			// and "b", the result becomes "aFoob" and the tag gets offsets 1 to 4, while the last
			// segment has no tag after it.
			for (int i = 0; i < strInfos.length; i++) {
				strResult += strInfos[i];
				int start = strResult.length();
				if (i < tags.size()) {
					String[] strInfo = tags.get(i);
					strResult += strInfo[1];
					int newLength = strResult.length();
					strInfo[2] = "" + start;
					strInfo[3] = "" + newLength;
				}
			}
		}

		return strResult;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		String username = "";
		if (UserUtil.isLogin(getApplicationContext())) {
			username = AccountUtility.getLoginName(getApplicationContext());
		} else {
			username = AccountUtility.getDefaultName(getApplicationContext());
		}
		chatManager = ChatManager.getInstance(getApplicationContext(), username);
		chatReceiver = new ChatBroadcastReceiver();
		registerReceiver(chatReceiver, new IntentFilter(
				"com.ralvonia.com.ChatBroadcastReceiver"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check and reset keep a second onDestroy from unregistering again, which would
		// throw IllegalArgumentException.
		if (null != chatReceiver) {
			unregisterReceiver(chatReceiver);
			chatReceiver = null;
		}
	}

	private class ChatBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.ralvonia.com.ChatBroadcastReceiver".equals(intent
					.getAction())) {
				// The NotificationManager is fetched on the first matching broadcast and kept in
				// the service field for later ones.
				if (null != notificationManager) {
					notificationManager.cancel(4);
				} else {
					notificationManager = (NotificationManager) getApplicationContext()
							.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel(4);
				}
			}
		}
	}
}

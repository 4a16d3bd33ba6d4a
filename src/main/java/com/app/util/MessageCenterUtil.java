package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvonia.doctor.chat.dao.ChatMessageDao;
import com.ralvonia.doctor.chat.domain.ChatMessage;
import com.ralvonia.domain.MessageCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The older message centre's local store: the messages of each type ("health", "news", "mall",
 * "feedback"), newest first, kept as JSON, and the number of messages of a list last opened.
 */
public class MessageCenterUtil {

    private static final String PREFS = "message_center_data";
    private static final String KEY_READ_SIZE = "read_size";

    public static ArrayList<MessageCenter> getHealthDataFromDB(Context context) {
        return getDataFromDB(context, "health");
    }

    public static ArrayList<MessageCenter> getSystemDataFromDB(Context context) {
        return getDataFromDB(context, "news");
    }

    public static ArrayList<MessageCenter> getMallDataFromDB(Context context) {
        return getDataFromDB(context, "mall");
    }

    public static ArrayList<MessageCenter> getFeedBackDataFromDB(Context context) {
        return getDataFromDB(context, "feedback");
    }

    /** The stored chat messages of the legacy chat. */
    public static List<ChatMessage> getDataFromChatDB(Context context) {
        return new ChatMessageDao(context).findAll();
    }

    public static void deleteMessageCenterDataFromDB(Context context, String type) {
        prefs(context).edit().remove(type).apply();
    }

    /** Remembers how many messages the opened list had. */
    public static void saveSizeToLocal(Context context, List<?> messages) {
        prefs(context).edit().putInt(KEY_READ_SIZE, messages == null ? 0 : messages.size()).apply();
    }

    private static ArrayList<MessageCenter> getDataFromDB(Context context, String type) {
        String json = prefs(context).getString(type, null);
        ArrayList<MessageCenter> list = json == null ? null
                : new Gson().<ArrayList<MessageCenter>>fromJson(json, new TypeToken<ArrayList<MessageCenter>>() {
                }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

/*
 * Lazily created store for per-survey fill flags, kept in memory and saved in the "jk_live"
 * preferences under one key. The constructor loads the saved map once. getSurveyFillState reads
 * from it and treats a missing map or code as false. setSurveyFillState adds the entry, creating
 * the map when needed, and saves the whole map again.
 */
package com.ralvonia.live;

import android.content.Context;

import cn.ralvonia.api.utils.SharedPreferencesUtils;

import com.ralvonia.core.context.ContextManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 会话。所有的会话数据
 */
public class Session {

    private Context context;

    private static volatile Session instance = null;

    private static final String SURVEY_FILL_STATE_KEY = "JK_LIVE_SURVEY_FILL_STATE";

    private SharedPreferencesUtils preferences;

    private Map<String, Boolean> surveyFillStates;

    private Session() {
        context = ContextManager.getContext();
        preferences = new SharedPreferencesUtils(context, "jk_live");

        loadSurveyFillStates();
    }

    private void loadSurveyFillStates() {
        // A null result is handled: reads treat it as empty and the first write creates a new map.
        surveyFillStates = (Map<String, Boolean>) preferences.getObj(SURVEY_FILL_STATE_KEY);
    }

    /**
     * 获取Session
     */
    public static Session getSession() {
        if (instance == null) {
            instance = new Session();
        }

        return instance;
    }

    public boolean getSurveyFillState(String surveyCode) {
        Boolean state = getFromMap(surveyFillStates, surveyCode);
        if (state == null) {
            state = false;
        }

        return state;
    }

    public void setSurveyFillState(boolean state, String surveyCode) {
        surveyFillStates = putAndSave(surveyFillStates, surveyCode, SURVEY_FILL_STATE_KEY, state);
    }

    private <T> T getFromMap(Map<String, T> map, String key) {
        if (map != null) {
            return map.get(key);
        }
        return null;
    }

    /**
     * Returns the map so the caller keeps the one created here when the passed map was null.
     */
    private <T> Map<String, T> putAndSave(Map<String, T> map, String key, String mapKey, T data) {
        if(map == null) {
            map = new HashMap<String, T>();
        }

        map.put(key, data);
        preferences.saveObj(mapKey, map);
        return map;
    }
}

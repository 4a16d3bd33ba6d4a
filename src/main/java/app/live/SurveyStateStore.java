/*
 * Remembers, per survey code, whether a survey was filled in. The map is kept in memory and
 * persisted through a CacheStore. The single instance loads the saved map once when created.
 * setSurveyFilled updates the map and saves the whole map back under one key. isSurveyFilled reads
 * only the in-memory map.
 */
package app.live;

import android.content.Context;

import app.context.ContextManager;
import app.util.CacheStore;

import java.util.HashMap;
import java.util.Map;

public class SurveyStateStore {

    private static final String SURVEY_FILL_STATE_KEY = "JK_LIVE_SURVEY_FILL_STATE";

    private Context context;

    private CacheStore store;

    private Map<String, Boolean> fillStates;

    private static volatile SurveyStateStore instance;

    private SurveyStateStore() {
        this.context = ContextManager.getContext();
        // All survey state is kept in the CacheStore named jk_live, under SURVEY_FILL_STATE_KEY.
        store = new CacheStore(context, "jk_live");
        loadStates();
    }

    private <T> T getFromMap(Map<String, T> items, String key) {
        if (items != null) {
            return items.get(key);
        } else {
            return null;
        }
    }

    public static SurveyStateStore getInstance() {
        if (instance == null) {
            instance = new SurveyStateStore();
        }
        return instance;
    }

    private void loadStates() {
        fillStates = (Map<String, Boolean>) store.getObject(SURVEY_FILL_STATE_KEY);
    }

    /**
     * Creates the map on the first write when nothing was loaded, then saves the whole map each
     * time. The caller must keep the returned map, because a newly created one exists only there.
     */
    private <T> Map<String, T> putAndSave(Map<String, T> items, String key, final String cacheKey, T value) {
        if (items == null) {
            items = new HashMap<>();
        }
        items.put(key, value);
        store.putObject(cacheKey, items);
        return items;
    }

    public boolean isSurveyFilled(String surveyCode) {
        Boolean result = getFromMap(fillStates, surveyCode);
        // Unknown codes and a missing map both count as not filled.
        return result == null ? false : result.booleanValue();
    }

    public void setSurveyFilled(boolean isFilled, String surveyCode) {
        this.fillStates = putAndSave(fillStates, surveyCode, SURVEY_FILL_STATE_KEY, isFilled);
    }

}

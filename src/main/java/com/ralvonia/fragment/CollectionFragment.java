/*
 * Shows one kind of favourite, chosen by the "type" argument, an index from 0 to 3 into four
 * parallel arrays: title, request path, JSON list key and full-list activity. addEntries sends one
 * Volley GET for page 1 with the user's access token through AnalyticsInitializer, tagged with
 * this fragment, and onDestroyView cancels by that tag. The reply's items become rows that each
 * open a detail screen, followed by a "view all" row when the type has a full-list activity.
 */
package com.ralvonia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.AccountUtility;
import com.ralvonia.analytics.AnalyticsInitializer;
import com.ralvonia.doctor.FavArticleActivity;
import com.ralvonia.doctor.FavAskActivity;
import com.ralvonia.doctor.FavProductActivity;
import com.ralvonia.doctor.NewsDetailsActivity;
import com.ralvonia.doctor.ProductdetailsActivity;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.activity.AskdetailsNewActivity;
import com.ralvonia.doctor.activity.DiseaseDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of "my favourites": the first page of the user's favourite questions, news, diseases
 * or products, each opening its detail screen, and an entry to the full list where there is one.
 */
public class CollectionFragment extends EntryListFragment {

    /**
     * All four arrays are indexed by type: 0 questions, 1 news, 2 diseases, 3 products; a type
     * outside 0 to 3 throws ArrayIndexOutOfBoundsException in getTitle.
     */
    static final String[] TITLES = {"问答收藏", "资讯收藏", "疾病收藏", "商品收藏"};
    static final String[] PATHS = {"/favoriteask/mylist", "/favoritearticle/mylist", "/favoritedisease/mylist", "/favoriteproduct/mylist"};
    static final String[] LISTS = {"ask_list", "article_list", "disease_list", "product_list"};
    /**
     * Diseases have null here, so their page gets no "view all" row.
     */
    static final Class<?>[] FULL_LISTS = {FavAskActivity.class, FavArticleActivity.class, null, FavProductActivity.class};

    private int type;

    public static CollectionFragment create(int type) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        // type is read here, so addEntries uses the right index only when getTitle has run before
        // it.
        type = getArguments().getInt("type");
        return TITLES[type];
    }

    @Override
    protected void addEntries() {
        // For type 1 this gives host + "/favoritearticle/mylist?accesstoken=" + token +
        // "&curpage=1", so only the first page is ever requested.
        String url = getString(R.string.host) + PATHS[type] + "?accesstoken="
                + AccountUtility.getAccessToken(getActivity()) + "&curpage=1";
        AnalyticsInitializer.add(new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optJSONArray gives null when the key is missing or is not an array;
                        // showItems handles that null.
                        showItems(response.optJSONArray(LISTS[type]));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error a single row with no click action is added.
                        addEntry("网络不给力，请稍后再试", (View.OnClickListener) null);
                    }
                }), this);
    }

    @Override
    public void onDestroyView() {
        AnalyticsInitializer.cancelAll(this);
        super.onDestroyView();
    }

    private void showItems(JSONArray items) {
        // A null or empty list adds the placeholder row, and the code then goes on: the loop adds
        // nothing, but the "view all" row is still added where the type has one.
        if (items == null || items.length() == 0) {
            addEntry("暂无收藏", (View.OnClickListener) null);
        }
        for (int i = 0; items != null && i < items.length(); i++) {
            // Held final so the click listener can capture it.
            final JSONObject item = items.optJSONObject(i);
            // Products are labelled by "name", the other types by "title".
            addEntry(item.optString(type == 3 ? "name" : "title"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(detailIntent(item));
                }
            });
        }
        if (FULL_LISTS[type] != null) {
            addEntry("查看全部", FULL_LISTS[type], null);
        }
    }

    private Intent detailIntent(JSONObject item) {
        // Each type passes the extras its detail screen reads: a long askid for questions, the url
        // for news, id and type for diseases, and url and name for products.
        switch (type) {
            case 0:
                return new Intent(getActivity(), AskdetailsNewActivity.class).putExtra("askid", item.optLong("id"));
            case 1:
                return new Intent(getActivity(), NewsDetailsActivity.class).putExtra("url", item.optString("url"));
            case 2:
                return new Intent(getActivity(), DiseaseDetailActivity.class)
                        .putExtra("id", item.optString("id")).putExtra("type", item.optString("type"));
            // Type 3 lands here, as would any index not matched above.
            default:
                return new Intent(getActivity(), ProductdetailsActivity.class)
                        .putExtra("url", item.optString("url")).putExtra("title", item.optString("name"));
        }
    }
}

/*
 * Shows one drug search result as a card of four rows: the name as heading, its effect, its price
 * after a yuan sign, and a link row that opens ProductdetailsActivity with the drug's url and
 * name. The share getters reparse the same argument JSON, so a missing key gives an empty string.
 */
package com.ralvonia.fragment;

import android.content.Intent;
import android.view.View;

import com.ralvonia.doctor.ProductdetailsActivity;

import org.json.JSONObject;

/** The drug a search found ({"id","name","effect","price","url"}): what it is for and its price, opening its page. */
public class CommonDrugBodyFragment extends LegacyCardFragment {

    /**
     * The drug JSON is stored as a string in the fragment's arguments, which addRows and the share
     * getters both read back.
     */
    public static CommonDrugBodyFragment create(JSONObject drug) {
        CommonDrugBodyFragment fragment = new CommonDrugBodyFragment();
        fragment.setArguments(args(drug));
        return fragment;
    }

    @Override
    protected void addRows(final JSONObject drug) {
        addRow(drug.optString("name"), true, null);
        addRow(drug.optString("effect"), false, null);
        // A missing price gives the yuan sign alone.
        addRow("¥" + drug.optString("price"), false, null);
        addRow("查看商品 >", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ProductdetailsActivity.class)
                        .putExtra("url", drug.optString("url")).putExtra("title", drug.optString("name")));
            }
        });
    }

    public String getShareTitle() {
        return json().optString("name");
    }

    public String getShareContent() {
        return json().optString("effect");
    }

    public String getShareUrl() {
        return json().optString("url");
    }
}

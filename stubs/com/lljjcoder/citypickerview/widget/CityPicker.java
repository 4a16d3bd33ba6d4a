// Stand-in for CityPicker (com.lljjcoder.citypickerview.widget), not served by Maven Central: only what this app calls.
package com.lljjcoder.citypickerview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Linked province / city / district wheels in a popup at the bottom of the screen. The regions come from the
 * asset citypicker_pca.json ({province: {city: [district, ...]}}). Confirm reports [province, city, district].
 */
public class CityPicker {

    static final String REGIONS_ASSET = "citypicker_pca.json";

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    private final Builder builder;
    private final PopupWindow popup;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView districtWheel;
    private JSONObject regions;
    private OnCityItemClickListener listener;

    private CityPicker(Builder b) {
        builder = b;
        Context context = b.context;
        try {
            regions = new JSONObject(readAsset(context));
        } catch (Exception e) {
            regions = new JSONObject();
        }
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor(b.titleBackgroundColor));
        TextView cancel = barText(context, context.getString(android.R.string.cancel), b.cancelTextColor);
        TextView title = barText(context, b.title, b.titleTextColor);
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText(context, context.getString(android.R.string.ok), b.confirmTextColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(confirm);
        panel.addView(bar, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout row = new LinearLayout(context);
        provinceWheel = wheel(context, row, b.provinceCyclic);
        cityWheel = wheel(context, row, b.cityCyclic);
        districtWheel = wheel(context, row, b.districtCyclic);
        districtWheel.setVisibility(b.onlyShowProvinceAndCity ? View.GONE : View.VISIBLE);
        panel.addView(row, new LinearLayout.LayoutParams(-1, -2));

        FrameLayout shade = new FrameLayout(context);
        shade.setBackgroundColor(b.backgroundPop);
        shade.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        panel.setClickable(true);
        popup = new PopupWindow(shade, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        shade.setOnClickListener(v -> cancel());
        cancel.setOnClickListener(v -> cancel());
        confirm.setOnClickListener(v -> {
            popup.dismiss();
            if (listener != null) {
                String district = b.onlyShowProvinceAndCity ? "" : current(districtWheel);
                listener.onSelected(current(provinceWheel), current(cityWheel), district);
            }
        });

        setNames(provinceWheel, keys(regions));
        provinceWheel.setOnItemSelectedListener(index -> fillCities(null, null));
        cityWheel.setOnItemSelectedListener(index -> fillDistricts(null));
        provinceWheel.setCurrentItem(Math.max(0, keys(regions).indexOf(b.province)));
        fillCities(b.city, b.district);
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context c = builder.context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (c instanceof Activity) {
            popup.showAtLocation(((Activity) c).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void cancel() {
        popup.dismiss();
        if (listener != null) listener.onCancel();
    }

    private JSONObject cities() {
        JSONObject cities = regions.optJSONObject(current(provinceWheel));
        return cities != null ? cities : new JSONObject();
    }

    private void fillCities(String city, String district) {
        List<String> names = keys(cities());
        setNames(cityWheel, names);
        cityWheel.setCurrentItem(Math.max(0, names.indexOf(city)));
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        List<String> names = new ArrayList<>();
        JSONArray districts = cities().optJSONArray(current(cityWheel));
        for (int i = 0; districts != null && i < districts.length(); i++) names.add(districts.optString(i));
        setNames(districtWheel, names);
        districtWheel.setCurrentItem(Math.max(0, names.indexOf(district)));
    }

    private static String current(WheelView wheel) {
        NamesAdapter adapter = (NamesAdapter) wheel.getTag();
        return adapter.getItemsCount() == 0 ? "" : adapter.getItem(wheel.getCurrentItem());
    }

    private WheelView wheel(Context context, LinearLayout row, boolean cyclic) {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(cyclic);
        wheel.setTextSize(builder.textSize);
        wheel.setTextColorCenter(builder.textColor);
        wheel.setItemsVisibleCount(builder.visibleItemsCount);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                context.getResources().getDisplayMetrics());
        float paddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, builder.itemPadding,
                context.getResources().getDisplayMetrics());
        wheel.setLineSpacingMultiplier((textPx + 2 * paddingPx) / textPx);
        setNames(wheel, Collections.<String>emptyList());
        row.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
        return wheel;
    }

    /** The wheel keeps its adapter in its tag, where current() reads the chosen name. */
    private static void setNames(WheelView wheel, List<String> names) {
        NamesAdapter adapter = new NamesAdapter(names);
        wheel.setTag(adapter);
        wheel.setAdapter(adapter);
    }

    private static TextView barText(Context context, String text, String color) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(Color.parseColor(color));
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) keys.add(it.next());
        return keys;
    }

    private static String readAsset(Context context) throws IOException {
        try (InputStream in = context.getAssets().open(REGIONS_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static final class NamesAdapter implements WheelAdapter<String> {
        private final List<String> names;

        NamesAdapter(List<String> names) {
            this.names = names;
        }

        @Override
        public int getItemsCount() {
            return names.size();
        }

        @Override
        public String getItem(int index) {
            return names.get(index);
        }

        @Override
        public int indexOf(String o) {
            return names.indexOf(o);
        }
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String title = "";
        private int backgroundPop = 0xA0000000;
        private String titleBackgroundColor = "#F5F5F5";
        private String titleTextColor = "#000000";
        private String confirmTextColor = "#0000FF";
        private String cancelTextColor = "#0000FF";
        private int textColor = 0xFF000000;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int visibleItemsCount = 5;
        private int itemPadding = 5;
        private boolean onlyShowProvinceAndCity;
        private String province;
        private String city;
        private String district;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder backgroundPop(int color) {
            backgroundPop = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            titleTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            visibleItemsCount = count;
            return this;
        }

        /** Space (dp) above and below each row's text. */
        public Builder itemPadding(int padding) {
            itemPadding = padding;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyShowProvinceAndCity = only;
            return this;
        }

        /** The province shown first. */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}

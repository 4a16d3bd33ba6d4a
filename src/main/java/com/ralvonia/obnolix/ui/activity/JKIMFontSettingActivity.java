/*
 * Lets the user pick one of five chat font scales with a slider and previews the choice live in a
 * three-row list. initData maps slider indexes 0 to 4 to scale factors and finds the index of the
 * stored scale. initViews needs that index, so it must run after initData; it positions the slider
 * and gives the adapter its starting scale. Each slider move updates currentIndex and rescales the
 * preview through FontAdapter.setScale. On back, an unchanged index just finishes; a changed one
 * opens a confirmation dialog whose callback saves the scale to ImPrefs, reports it to analytics
 * and finishes screens.
 */
package com.ralvonia.obnolix.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.ui.view.JKIMFontSliderBar;
import com.ralvonia.ui.window.ConfirmDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.base.presenter.Presenter;
import app.chat.helper.ImPrefs;
import g.w.imageloader.ImageRequest;
import g.w.imageloader.Transformation;
import app.screen.ScreenUtils;
import app.util.ActivityManagerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JKIMFontSettingActivity extends JKIMBaseActivity {
    @BindView(2130)
    public View backRL;
    @BindView(2579)
    public TextView titleTV;
    @BindView(2239)
    public RecyclerView fontRV;
    @BindView(2240)
    public JKIMFontSliderBar fontSliderBar;
    public FontAdapter fontAdapter;

    private String doctorIconUrl;
    private static final String EXTRA_DOCTOR_ICON_URL = "EXTRA_DOCTORICONURL";
    /**
     * Slider index to scale factor, filled in initData with keys 0 to 4, one per slider tick.
     */
    private Map<Integer, Float> fontScales = new HashMap<>();
    /**
     * Index of the scale stored in preferences; stays 0 (scale 0.87) when the stored value matches
     * none of the five entries.
     */
    private int initialIndex = 0;
    /**
     * Index last chosen on the slider; onClick compares it with initialIndex to decide whether the
     * choice changed.
     */
    private int currentIndex = 0;

    /**
     * Copies each map entry into a JSON object and sends it as the properties of the named
     * analytics event. A null or empty map sends nothing, and a JSONException is printed and the
     * event is dropped.
     */
    private static void sendTrackEvent(String trackEvent, Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            try {
                for (String key : map.keySet()) {
                    jsonObject.put(key, map.get(key));
                }
                SensorsDataAPI.sharedInstance().track(trackEvent, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The icon URL passed here is what the first preview row loads.
     */
    public static void start(Activity activity, String doctorIconUrl) {
        Intent intent = new Intent(activity, JKIMFontSettingActivity.class);
        intent.putExtra(EXTRA_DOCTOR_ICON_URL, doctorIconUrl);
        activity.startActivity(intent);
    }

    /**
     * 字体大小被选择
     */
    private void onFontScaleSelected(JKIMFontSliderBar sliderBar, int which) {
        // An index missing from the map falls back to scale 1, the same as index 1.
        Float scale = fontScales.get(which);
        if (scale == null) scale = 1f;
        currentIndex = which;
        fontAdapter.setScale(scale);
    }

    @Override
    public int getLayout() {
        return R.layout.jkim_shell_activity_imfont_setting;
    }

    @Override
    public void initData() {
        super.initData();

        this.doctorIconUrl = getIntent().getStringExtra(EXTRA_DOCTOR_ICON_URL);

        // Keys must stay 0 to 4 to line up with the five ticks set on the slider in initViews.
        fontScales.put(0, 0.87f);
        fontScales.put(1, 1.00f);
        fontScales.put(2, 1.13f);
        fontScales.put(3, 1.33f);
        fontScales.put(4, 1.67f);
        // The stored value is matched by exact float equality against each entry, e.g. a stored
        // 1.13 gives index 2; the values are distinct, so HashMap iteration order does not change
        // the result.
        float size = ImPrefs.getInstance(mActivity).getFontMultipleSize();
        Set<Map.Entry<Integer, Float>> set = fontScales.entrySet();
        for (Map.Entry<Integer, Float> entry : set) {
            if (size == entry.getValue()) {
                initialIndex = entry.getKey();
                break;
            }
        }
        // Starting equal means backing out without moving the slider finishes with no dialog.
        currentIndex = initialIndex;
    }

    @Override
    public void initViews() {
        titleTV.setText("字体大小");
        int colorBar = ContextCompat.getColor(this, R.color.color_cc);
        int colorThumb = ContextCompat.getColor(this, R.color.white);
        // Five ticks match the five map entries, and the thumb starts at the index found in
        // initData.
        fontSliderBar.setTickCount(5)
                .setTickHeight(30.0f)
                .setBarColor(colorBar)
                .setTextPadding(ScreenUtils.dp2px(mActivity, 27.0f))
                .setTextSize(20)
                .setThumbRadius(30.0f)
                .setThumbColorNormal(colorThumb)
                .setThumbColorPressed(colorThumb)
                .withAnimation(false)
                .setThumbIndex(initialIndex)
                .setOnSliderBarChangeListener((sliderBar, which) ->
                        onFontScaleSelected(sliderBar, which)
                )
                .applay();

        fontAdapter = new FontAdapter();
        fontRV.setLayoutManager(new LinearLayoutManager(mActivity));
        fontRV.setAdapter(fontAdapter);

        // Shows the preview at the stored scale before the slider is touched.
        Float scale = fontScales.get(initialIndex);
        if (scale == null) scale = 1f;
        fontAdapter.setScale(scale);
    }

    public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
        /**
         * Read once from the first bound row and reused for every row, so each row scales from
         * that one size; e.g. a 40 px base at index 4 becomes 66.8 px.
         */
        private Float baseTextSize = null;
        private float scale = 1f;
        private List<String> previewTexts = new ArrayList<>();

        public FontAdapter() {
            previewTexts.add("预览字体大小");
            previewTexts.add("拖动下面的滑块，可设置字体大小");
            previewTexts.add("设置后，会改变聊天的字体大小。如果在使用过程中存在问题或意见，可反馈给我们。");
        }

        /**
         * Row 0 uses the right-side layout with the icon; rows 1 and 2 use the left-side layout.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            }
            return 2;
        }

        @NonNull
        @Override
        public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            if (viewType == 1) {
                return new FontViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_fontsetting_right, parent, false)
                );
            } else {
                return new FontViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_fontsetting_left, parent, false)
                );
            }
        }

        @Override
        public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
            holder.fontTextView.setText(previewTexts.get(position));
            // Captured only on the first bind; later binds must not read back the already scaled
            // size, or the scale would compound.
            if (baseTextSize == null) {
                baseTextSize = holder.fontTextView.getTextSize();
            }
            float textSize = baseTextSize * scale;

            // iconView is null when the inflated layout has no imIconIV view, so the image load is
            // skipped.
            if (getItemViewType(position) == 1 && holder.iconView != null) {
                ImageRequest.with(mActivity)
                        .url(doctorIconUrl)
                        .placeholderResId(R.mipmap.img_doctor_default)
                        .cornerRadius(R.mipmap.img_doctor_default)
                        .transformation(
                                new Transformation.TransformationBuilder()
                                        .setKeepAspect(true)
                                        .build()
                        )
                        .into(holder.iconView);
            }
            // Pixel units match getTextSize, which returns pixels; an sp unit would apply the
            // display scaling again.
            holder.fontTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            holder.fontTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        /**
         * notifyDataSetChanged rebinds all three rows, so each picks up the new size.
         */
        public void setScale(float scale) {
            this.scale = scale;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Fixed count matching the three entries in previewTexts.
            return 3;
        }

        public class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView fontTextView;
            public ImageView iconView;

            public FontViewHolder(@NonNull View itemView) {
                super(itemView);
                // findViewById yields null when the layout lacks the id, which onBindViewHolder
                // checks for iconView.
                iconView = itemView.findViewById(R.id.imIconIV);
                fontTextView = itemView.findViewById(R.id.imFontStringTV);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same change check as the back view.
        onClick(backRL);
    }

    @OnClick({2130})
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.backRL) {
            // No change, so there is nothing to save or confirm.
            if (initialIndex == currentIndex) {
                finish();
            } else {
                Dialog dialog = new ConfirmDialog(mActivity,
                        "新的字体大小需要退出问诊会话页面重新进入才能生效", "取消", "确定") {
                    @Override
                    public void deleteItem(Dialog dialog) {
                        dialog.dismiss();
                        Float scale = fontScales.get(currentIndex);
                        if (scale == null) scale = 1f;
                        Map<String, String> map = new HashMap<>();
                        // Concatenation turns the float into text, e.g. 1.13f becomes "1.13".
                        map.put("fontResize", scale + "");
                        sendTrackEvent("fontResize", map);
                        ImPrefs.getInstance(JKIMFontSettingActivity.this.mActivity).setFontMultipleSize(scale);
                        ActivityManagerUtils.getInstance().finishCurrentActivity();
                        ActivityManagerUtils.getInstance().finishCurrentActivity();
                    }
                };
                // Not cancelable, so the back key or an outside touch cannot dismiss it; only its
                // buttons close it.
                dialog.setCancelable(false);
                dialog.show();
            }
        }
        // Records the click for analytics on every click, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public Presenter getPresenter() {
        // No presenter is used by this screen.
        return null;
    }
}

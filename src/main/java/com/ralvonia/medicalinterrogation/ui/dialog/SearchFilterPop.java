/*
 * A popup that filters a doctor search by one preset price range or a typed minimum and maximum
 * fee, plus any number of doctor levels and hospital ranks. The options come from a
 * DoctorAggregation, and the starting choices come from the given SearchDoctorParams, which the
 * popup edits in place. Selection is kept in each FilterNameValue's selected flag; every change
 * updates those flags, then builds a new adapter for that TagFlowLayout to redraw it. Choosing a
 * preset price clears typed fees, and focusing a fee field clears the preset price tags.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTouch;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.DoctorAggregation;
import com.ralvonia.medicalinterrogation.net.model.FilterNameValue;
import com.ralvonia.medicalinterrogation.net.model.SearchDoctorParams;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.context.ContextManager;
import interrogation.popup.BasePopupWindow;
import app.analytics.PriceFormatter;
import app.analytics.AnalyticsEvents;
import com.ralvonia.ui.widget.taglayout.TagAdapter;
import java.util.ArrayList;
import java.util.List;

public class SearchFilterPop extends BasePopupWindow {

    @BindView(R.id.priceTFL)
    public TagFlowLayout priceTFL;

    @BindView(R.id.priceLL)
    public View priceLL;

    @BindView(R.id.doctorTitleLL)
    public View doctorTitleLL;

    @BindView(R.id.doctorTitleTFL)
    public TagFlowLayout doctorTitleTFL;

    @BindView(R.id.hospitalTFL)
    public TagFlowLayout hospitalTFL;

    @BindView(R.id.priceLowerET)
    public EditText priceLowerET;

    @BindView(R.id.priceUpperET)
    public EditText priceUpperET;

    @BindView(R.id.hospitalLL)
    public View hospitalLL;

    /**
     * Used to inflate tags, read colors and report analytics.
     */
    private Context context6;

    /**
     * These lists stay null when no aggregation is given, which hides their sections in initData.
     */
    private List<FilterNameValue> priceScopes;

    private List<FilterNameValue> doctorLevels;

    private List<FilterNameValue> hospitalRanks;

    /**
     * Shared with the caller and changed in place; initData reads it right away, so it must not be
     * null.
     */
    private SearchDoctorParams params;

    public SearchFilterPop(Context context, DoctorAggregation aggregation, SearchDoctorParams params) {
        super(context);
        this.context6 = context;
        if (aggregation != null) {
            priceScopes = aggregation.getPriceScope();
            doctorLevels = aggregation.getDoctorLevel();
            hospitalRanks = aggregation.getHospitalRank();
        }

        this.params = params;
        // Runs last, after the option lists and params it reads have been assigned.
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_search_news_filter;
    }

    @Override
    public void dismiss() {
        // Every close except the OK path lands here, so the hook hears of it as unconfirmed, with
        // the current params.
        onFilterChanged(false, params);
        super.dismiss();
    }

    /**
     * Empty hook for subclasses; isConfirm is true only after the OK button.
     */
    public void onFilterChanged(boolean isConfirm, SearchDoctorParams params) {

    }

    @Override
    public void initData() {
        // 默认预设值、所有预设定数据
        priceLowerET.setText(PriceFormatter.fenToYuanInt(params.getMinAskFee()));
        priceUpperET.setText(PriceFormatter.fenToYuanInt(params.getMaxAskFee()));

        /**
         * 价格区间
         */
        if (priceScopes != null && priceScopes.size() > 0) {
            priceLL.setVisibility(View.VISIBLE);
            // Marks only the option whose value matches the stored price scope; a null scope
            // leaves none selected.
            selectValue(priceScopes, params.getPriceScope());
        } else {
            priceLL.setVisibility(View.GONE);
        }
        /**
         * 医生等级
         */
        if (doctorLevels != null && doctorLevels.size() > 0) {
            doctorTitleLL.setVisibility(View.VISIBLE);
            // If params has no levels, selectValues returns early and the flags stay as the
            // aggregation delivered them.
            selectValues(doctorLevels, params.getDoctorLevels());
        } else {
            doctorTitleLL.setVisibility(View.GONE);
        }

        /**
         * 医院等级
         */
        if (hospitalRanks != null && hospitalRanks.size() > 0) {
            hospitalLL.setVisibility(View.VISIBLE);
            selectValues(hospitalRanks, params.getHospitalRanks());
        } else {
            hospitalLL.setVisibility(View.GONE);
        }

        //设置adapter
        setupTagAdapter(priceTFL, priceScopes);
        setupTagAdapter(doctorTitleTFL, doctorLevels);
        setupTagAdapter(hospitalTFL, hospitalRanks);

        //设置item监听，价格区间为单选，其他为多选
        priceTFL.setOnTagClickListener((view, position, parent) -> onPriceTagClick(view, position, parent));
        doctorTitleTFL.setOnTagClickListener((view, position, parent) -> onDoctorTitleTagClick(view, position, parent));
        hospitalTFL.setOnTagClickListener((view, position, parent) -> onHospitalTagClick(view, position, parent));
    }


    private boolean onPriceTagClick(View view, int position, FlowLayout parent) {
        AnalyticsEvents.trackSearchResultClick(context6, R.string.filterCondition, "价格区间");
        // Choosing a preset range wipes the typed fees from both fields and params, so only one
        // kind of price filter is active.
        clearPriceInputs();
        onTagSelected(priceScopes, position, priceTFL, false);
        return true;
    }

    private boolean onDoctorTitleTagClick(View view, int position, FlowLayout parent) {
        AnalyticsEvents.trackSearchResultClick(context6, R.string.filterCondition, "医生等级");
        onTagSelected(doctorLevels, position, doctorTitleTFL, true);
        return true;
    }

    private boolean onHospitalTagClick(View view, int position, FlowLayout parent) {
        AnalyticsEvents.trackSearchResultClick(context6, R.string.filterCondition, "医生科室");
        onTagSelected(hospitalRanks, position, hospitalTFL, true);
        return true;
    }

    /**
     * 多选和单选
     */
    private void onTagSelected(List<FilterNameValue> list, int position, TagFlowLayout tagFlowLayout, boolean multiple) {
        // Moves focus off the fee fields, so neither stays focused after a tag tap.
        clearPriceFocus();
        FilterNameValue item = list.get(position);
        //多选
        if (multiple) {
            if (item.isSelected()) {
                item.setSelected(false);
            } else {
                item.setSelected(true);
            }
        }
        //单选
        else {
            if (item.isSelected()) {
                selectValue(list, null);
            } else {
                selectValue(list, item.getValue() + "");
            }
        }

        if (list != null && list.size() > position) {
            AnalyticsEvents.trackDoctorListClick(context6, R.string.select_screen_b, list.get(position).getName());
        }
        // A new adapter is what redraws the tags with their updated colors.
        setupTagAdapter(tagFlowLayout, list);
    }

    private void clearPriceFocus() {
        priceLowerET.clearFocus();
        priceUpperET.clearFocus();
    }

    /**
     * Clears the fee text and the min and max fees in params; the price scope is left as it is.
     */
    private void clearPriceInputs() {
        //清空输入框
        priceLowerET.setText(null);
        priceUpperET.setText(null);
        params.setMaxAskFee(null);
        params.setMinAskFee(null);
    }

    /**
     * 对照原始的数据，value与target相同且名称不为空的项交给action处理
     *
     * @param original 原始的数据
     * @param target   入参params的值
     */
    private void forEachMatching(String target, List<FilterNameValue> original, FilterValueConsumer action) {
        if (original == null || original.isEmpty() || action == null || TextUtils.isEmpty(target)) {
            return;
        }
        for (FilterNameValue originalItem : original) {
            if (originalItem == null) {
                continue;
            }
            if (TextUtils.equals(String.valueOf(originalItem.getValue()), target)) {
                if (TextUtils.isEmpty(originalItem.getName())) {
                    continue;

                }
                action.accept(originalItem);
            }
        }
    }

    /**
     * 匹配
     */
    private void forEachMatchingAny(String[] targets, List<FilterNameValue> original, FilterValueConsumer action) {
        // Runs forEachMatching once per target, so each matching option is reported once for each
        // target that names it.
        if (targets == null || targets.length == 0) {
            return;
        }

        for (String target : targets) {
            forEachMatching(target, original, action);
        }

    }

    /**
     * 筛选条件上报
     */
    private void showSelectedConditions(SearchDoctorParams params,
                                        List<FilterNameValue> priceScopes,
                                        List<FilterNameValue> doctorLevels,
                                        List<FilterNameValue> hospitalRanks) {
        if (params == null) {
            return;
        }
        String priceScope = params.getPriceScope();
        String maxAskFee = params.getMaxAskFee();
        String minAskFee = params.getMinAskFee();
        // 价格信息上报
        if (!TextUtils.isEmpty(priceScope)) {
            forEachMatching(priceScope, priceScopes, o -> AnalyticsEvents.trackSearchResultFilterClick(ContextManager.getContext(), R.string.price_c, o.getName()));
        } else if (!TextUtils.isEmpty(maxAskFee) || !TextUtils.isEmpty(minAskFee)) {
            AnalyticsEvents.trackSearchResultFilterClick(ContextManager.getContext(), R.string.price_c, "手动输入");
        }
        //  职称
        String[] doctorLevels2 = params.getDoctorLevels();
        forEachMatchingAny(doctorLevels2, doctorLevels, o -> {
            // Each value -1, 1, 2 or 3 has its own event string; other values report nothing.
            switch (o.getValue()) {
                case -1:
                    AnalyticsEvents.trackSearchResultFilterClick(ContextManager.getContext(), R.string.doctortitleqt_c, o.getName());
                    break;
                case 1:
                    AnalyticsEvents.trackSearchResultFilterClick(ContextManager.getContext(), R.string.doctortitlezrys_c, o.getName());
                    break;
                case 2:
                    AnalyticsEvents.trackSearchResultFilterClick(ContextManager.getContext(), R.string.doctortitlefzrys_c, o.getName());
                    break;
                case 3:
                    AnalyticsEvents.trackSearchResultFilterClick(ContextManager.getContext(), R.string.doctortitlezzys_c, o.getName());
                    break;
                default:
                    break;
            }
        });
        //  医院等级
        String[] hospitalRanks2 = params.getHospitalRanks();
        forEachMatchingAny(hospitalRanks2, hospitalRanks, o -> {
            // Values 1, 2 and 3 each have their own event string; other values report nothing.
            switch (o.getValue()) {
                case 1:
                    AnalyticsEvents.trackSearchResultFilterClick(ContextManager.getContext(), R.string.hospitalsiyya_c, o.getName());
                    break;
                case 2:
                    AnalyticsEvents.trackSearchResultFilterClick(ContextManager.getContext(), R.string.hospitalsjyy_c, o.getName());
                    break;
                case 3:
                    AnalyticsEvents.trackSearchResultFilterClick(ContextManager.getContext(), R.string.hospitalejyx_c, o.getName());
                    break;
                default:
                    break;
            }
        });
        // Finally reports the filter action together with the search keyword.
        AnalyticsEvents.trackSearchResultClickWithKey(ContextManager.getContext(), R.string.filter_c, "1", params.getKeyword());
    }

    @OnTouch(R.id.pop_search_filter_content_ll)
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    private void setupTagAdapter(TagFlowLayout tagFlowLayout, List<FilterNameValue> list) {
        // Builds a new adapter on each call; selected tags get the blue shape and text color, the
        // rest gray.
        TagAdapter<FilterNameValue> adapter = new TagAdapter<FilterNameValue>(list) {
            @Override
            public View getView(FlowLayout parent, int position, FilterNameValue item) {
                // Inflated with no parent, leaving the flow layout to attach and position the tag.
                View tag = LayoutInflater.from(SearchFilterPop.this.context6).inflate(R.layout.item_popup_filter, null);

                TextView textView = (TextView) tag.findViewById(R.id.tagTV);
                textView.setText(item.getName());

                //标签选中
                if (item.isSelected()) {
                    textView.setBackgroundResource(R.drawable.mi_shape_blue_2dp);
                    textView.setTextColor(ContextCompat.getColor(SearchFilterPop.this.context6, R.color.mi_color_1f8fff));
                } else {
                    textView.setBackgroundResource(R.drawable.mi_shape_gray_2dp);
                    textView.setTextColor(ContextCompat.getColor(SearchFilterPop.this.context6, R.color.mi_color_606266));
                }

                return tag;
            }
        };
        tagFlowLayout.setAdapter(adapter);
    }

    /**
     * 对照原始的数据，value与targetValue相同的项设为选中，其他为false
     *
     * @param original    原始数据
     * @param targetValue 选中项的value
     */
    private void selectValue(List<FilterNameValue> original, String targetValue) {
        if (original == null) {
            return;
        }
        for (FilterNameValue originalItem : original) {
            if (String.valueOf(originalItem.getValue()).equals(targetValue)) {
                originalItem.setSelected(true);
            } else {
                originalItem.setSelected(false);
            }
        }
    }

    /**
     * Selects the items whose value string appears in targets and deselects the rest: targets
     * {"1","3"} over values 1, 2, 3 leaves 1 and 3 selected. Null or empty targets change nothing.
     */
    private void selectValues(List<FilterNameValue> original, String[] targets) {
        if (original == null || targets == null || targets.length <= 0) {
            return;
        }
        //同时选择多个标签
        for (FilterNameValue b : original) {
            boolean flag = false;
            for (String a : targets) {
                if (String.valueOf(b.getValue()).equals(a)) {
                    flag = true;
                    break;
                }
            }
            b.setSelected(flag);
        }
    }


    @OnClick({R.id.outerLL, R.id.resetBT, R.id.okBT})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.outerLL:
                // Goes through the overridden dismiss, so the hook gets an unconfirmed call.
                dismiss();
                break;
            case R.id.resetBT:
                /**
                 * 重置，清空所有标签的选中。
                 */
                AnalyticsEvents.trackDoctorListClick(context6, R.string.select_screen_b, "重置");
                selectValue(priceScopes, null);
                selectValue(doctorLevels, null);
                selectValue(hospitalRanks, null);
                setupTagAdapter(priceTFL, priceScopes);
                setupTagAdapter(doctorTitleTFL, doctorLevels);
                setupTagAdapter(hospitalTFL, hospitalRanks);

                //清空输入框
                clearPriceInputs();
                clearPriceFocus();
                priceLowerET.setText(null);
                break;
            case R.id.okBT:
                AnalyticsEvents.trackDoctorListClick(context6, R.string.select_screen_b, "完成");
                // Null when no price tag is selected; otherwise the first selected value becomes
                // the price scope and the typed fees are dropped.
                String[] priceScopes2 = getSelectedValues(priceScopes);
                if (priceScopes2 != null && priceScopes2.length > 0) {
                    //设置最新的参数
                    params.setPriceScope(priceScopes2[0]);
                    clearPriceInputs();
                } else {
                    //设置参数
                    params.setPriceScope(null);
                    String lowerFee = priceLowerET.getText().toString().trim();
                    String upperFee = priceUpperET.getText().toString().trim();
                    // Typed yuan are converted to fen before being stored.
                    params.setMinAskFee(PriceFormatter.yuanToFen(lowerFee));
                    params.setMaxAskFee(PriceFormatter.yuanToFen(upperFee));
                    //低价位比高价位高，交换价格
                    if (!TextUtils.isEmpty(lowerFee)
                            && !TextUtils.isEmpty(upperFee)
                            && Integer.parseInt(lowerFee) > Integer.parseInt(upperFee)) {
                        priceLowerET.setText(upperFee);
                        priceUpperET.setText(lowerFee);

                        params.setMinAskFee(PriceFormatter.yuanToFen(upperFee));
                        params.setMaxAskFee(PriceFormatter.yuanToFen(lowerFee));
                    }
                }
                // getSelectedValues returns null when nothing is picked, so an empty group removes
                // that filter.
                params.setDoctorLevels(getSelectedValues(doctorLevels));
                params.setHospitalRanks(getSelectedValues(hospitalRanks));
                showSelectedConditions(params, priceScopes, doctorLevels, hospitalRanks); // 上报筛选条件
                // Calls the base dismiss to skip the override, so the hook is told only once, with
                // isConfirm true.
                super.dismiss();
                onFilterChanged(true, params);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Collects the selected values as strings in list order, returning null instead of an empty
     * array when none are selected.
     */
    private String[] getSelectedValues(List<FilterNameValue> original) {
        List<String> validValues = new ArrayList<>();
        if (original != null) {
            for (FilterNameValue item : original) {
                if (item.isSelected()) {
                    validValues.add(item.getValue() + "");
                }
            }
        }
        String[] priceScopes2 = null;
        int validValueSize = validValues.size();
        if (validValueSize > 0) {
            priceScopes2 = validValues.toArray(new String[validValueSize]);
        }
        return priceScopes2;
    }

    public interface FilterValueConsumer {
        void accept(FilterNameValue value);
    }

    @OnFocusChange({R.id.priceLowerET, R.id.priceUpperET})
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing either fee field clears the preset price tags and redraws them, so a typed
        // range and a preset range never coexist.
        if (hasFocus) {
            selectValue(priceScopes, null);
            setupTagAdapter(priceTFL, priceScopes);
        }
    }
}

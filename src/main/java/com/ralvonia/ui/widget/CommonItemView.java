/*
 * A list-row widget that inflates its own row layout into this LinearLayout and configures it from
 * XML attributes. The constructor reads every attribute into fields, inflates the layout, looks up
 * the child views, then pushes the field values onto them. That order is required: the child
 * lookups need the inflated layout, and applying the values needs the lookups. After construction,
 * only the tip text can be changed from outside, through setTip.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvonia.ui.R;

import androidx.annotation.Nullable;

import app.screen.ScreenUtils;

public class CommonItemView
        extends LinearLayout {

    private View commonContentLL;
    private View commonDividerV1;
    private View commonDividerV2;
    private ImageView commonArrowIV;
    private TextView commonViewTV;
    private TextView commonViewTipTV;

    private boolean isShowCommonDividerV1;// 是否显示上分割线默认不显示
    private boolean isShowCommonDividerV2;// 是否显示下分割线默认显示
    private float dividerHeight;// 分割线高度
    private int dividerColor;// 分割线背景色
    private float commonContentHeight;// 布局高度
    private boolean isShowRightArrow;// 是否显示右箭头默认不显示
    private Drawable rightArrowIcon;// right 图标
    private Drawable leftIcon; // 左图标
    private String text; // 左标题文字
    private int textColor;// 左标题文字颜色默认#161616
    private String tip;// 右侧提示文字
    private int tipColor;// 右侧提示文字颜色（默认#8D8D8D）

    public CommonItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CommonItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Styles come from the attribute set and the default-style attribute only; the default
        // style resource is 0, so no fallback style is applied.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CommonItemView,
                defStyleAttr, 0);
        // -1 is a sentinel meaning the layout's own row height is kept; setViews only overrides
        // the height when this is positive.
        commonContentHeight = typedArray.getDimension(R.styleable.CommonItemView_commonContentHeight, -1.0f);
        dividerColor = typedArray.getColor(R.styleable.CommonItemView_dividerColor, Color.parseColor("#dddddd"));
        // getDimension returns pixels, so the fallback is 1 pixel, not 1 dp.
        dividerHeight = typedArray.getDimension(R.styleable.CommonItemView_dividerHeight, 1);
        leftIcon = typedArray.getDrawable(R.styleable.CommonItemView_leftIcon);
        text = typedArray.getString(R.styleable.CommonItemView_text);
        textColor = typedArray.getColor(R.styleable.CommonItemView_textColor, Color.parseColor("#161616"));
        tip = typedArray.getString(R.styleable.CommonItemView_tip);
        tipColor = typedArray.getColor(R.styleable.CommonItemView_tipColor, Color.parseColor("#8D8D8D"));
        rightArrowIcon = typedArray.getDrawable(R.styleable.CommonItemView_rightArrowIcon);
        isShowCommonDividerV1 =
                typedArray.getBoolean(R.styleable.CommonItemView_isShowCommonDividerV1, false);
        isShowCommonDividerV2 =
                typedArray.getBoolean(R.styleable.CommonItemView_isShowCommonDividerV2, true);
        // Recycling must come after the last read; reading the array afterwards is not allowed.
        typedArray.recycle();
        // Passing attachToRoot true makes the inflated views children of this view, which the
        // findViewById calls in initView depend on.
        LayoutInflater.from(context)
                .inflate(R.layout.common_item, this, true);
        initView();
        setViews();
    }

    private void initView() {
        commonContentLL = findViewById(R.id.commonContentLL);
        commonDividerV1 = findViewById(R.id.commonDividerV1);
        commonViewTV = findViewById(R.id.commonViewTV);
        commonViewTipTV = findViewById(R.id.commonViewTipTV);
        commonArrowIV = findViewById(R.id.commonArrowIV);
        commonDividerV2 = findViewById(R.id.commonDividerV2);
    }

    /**
     * The height is truncated to whole pixels, so 2.7 becomes 2. The view must already have layout
     * params, which inflation into a parent provides.
     */
    private void setDividerHeight(View view, float oneDpHeight, int color) {
        view.setBackgroundColor(color);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) oneDpHeight;
        view.setLayoutParams(layoutParams);
    }

    private void setViews() {
        // The custom height and color are only applied to a divider that will be shown; a hidden
        // divider is left as the layout defines it.
        if (isShowCommonDividerV1) {
            setDividerHeight(commonDividerV1, dividerHeight, dividerColor);
        }
        commonDividerV1.setVisibility(isShowCommonDividerV1 ? View.VISIBLE : View.GONE);
        // For example, a height of 48.6 px becomes 48. The 10 dp horizontal padding replaces any
        // padding set in the layout, and top and bottom padding become 0.
        if (commonContentHeight > 0) {
            ViewGroup.LayoutParams layoutParams = commonContentLL.getLayoutParams();
            layoutParams.height = (int) commonContentHeight;
            commonContentLL.setLayoutParams(layoutParams);
            int padding = ScreenUtils.dp2px(getContext(), 10.0f);
            commonContentLL.setPadding(padding, 0, padding, 0);
        }
        // A null leftIcon clears the left drawable, and the icon is shown at its intrinsic size.
        commonViewTV.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        commonViewTV.setText(text);
        commonViewTV.setTextColor(textColor);
        commonViewTipTV.setText(tip);
        commonViewTipTV.setTextColor(tipColor);
        commonArrowIV.setImageDrawable(rightArrowIcon);
        if (isShowCommonDividerV2) {
            setDividerHeight(commonDividerV2, dividerHeight, dividerColor);
        }
        commonDividerV2.setVisibility(isShowCommonDividerV2 ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置右侧提示文字
     * @param tip 提示文字
     */
    public void setTip(String tip) {
        // Only the displayed text changes; the tip field keeps the value read from XML.
        commonViewTipTV.setText(tip);
    }
}

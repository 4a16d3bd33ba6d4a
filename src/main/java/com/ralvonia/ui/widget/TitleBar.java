/*
 * Builds a title bar with a left icon button, a centered title and a divider, all from an inflated
 * layout. The right-side icon and text live in a ViewStub and are created only when first needed,
 * through initRight. rightColor and rightSize are stored in fields so that initRight can apply
 * them whenever the stub is inflated later. getRightBtn, getRightText and getRightContainer return
 * null until a call has triggered initRight.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.ralvonia.ui.R;

public class TitleBar extends FrameLayout {

    private IconTextView leftBtn;
    private TextView title;
    private IconTextView rightBtn;
    private TextView rightText;
    private int leftSize;
    private View titleBarDivider;
    private View rightContainer;
    private int leftColor;
    private int rightSize;

    private int iconDefaultColor;
    private int titleDefaultColor;

    private int rightColor;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        // Theme colors used when the XML leaves the left, title or right colors unset.
        iconDefaultColor = context.getResources().getColor(R.color.api_colorPrimary);
        titleDefaultColor = context.getResources().getColor(R.color.api_textColorPrimary);

        LayoutInflater.from(getContext()).inflate(R.layout.api_title_bar, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.jk_title_bar);

        leftBtn = findViewById(R.id.ic_left);
        title = findViewById(R.id.tv_title);
        titleBarDivider = findViewById(R.id.titleBarDivider);

        int leftColor = ta.getColor(R.styleable.jk_title_bar_left_color, iconDefaultColor);
        leftBtn.setTextColor(leftColor);
        // A size of 0 means the attribute is absent, so the layout's own text size is kept; this
        // holds for every size here.
        int leftContentSize = ta.getDimensionPixelSize(R.styleable.jk_title_bar_left_size, 0);
        if (leftContentSize != 0) leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftContentSize);
        String leftContent = ta.getString(R.styleable.jk_title_bar_left_content);
        if (!TextUtils.isEmpty(leftContent)) leftBtn.setText(leftContent);
        int titleColor = ta.getColor(R.styleable.jk_title_bar_title_color, titleDefaultColor);
        title.setTextColor(titleColor);
        int titleSize = ta.getDimensionPixelSize(R.styleable.jk_title_bar_title_size, 0);
        if (titleSize != 0) title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        title.setText(ta.getString(R.styleable.jk_title_bar_title_content));

        rightColor = ta.getColor(R.styleable.jk_title_bar_right_color, iconDefaultColor);
        rightSize = ta.getDimensionPixelSize(R.styleable.jk_title_bar_right_size, 0);
        String rightContent = ta.getString(R.styleable.jk_title_bar_right_content);
        // A right content attribute inflates the right side straight away, with the color and size
        // stored just above.
        if (!TextUtils.isEmpty(rightContent)) {
            setRightContent(rightContent);
        }
        ta.recycle();
    }

    /**
     * The rightBtn check makes this run only once, which is needed because a ViewStub can be
     * inflated only once. Afterwards the stored color and size are applied to both right views.
     */
    private void initRight() {
        if (rightBtn != null) return;
        ViewStub viewStub = findViewById(R.id.stub_right_btn);
        rightContainer = viewStub.inflate();
        rightBtn = rightContainer.findViewById(R.id.ic_right);
        rightText = rightContainer.findViewById(R.id.tv_right);
        rightBtn.setTextColor(rightColor);
        rightText.setTextColor(rightColor);
        if (rightSize != 0) {
            rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
        }
    }

    public IconTextView getLeftBtn() {
        return leftBtn;
    }

    public IconTextView getRightBtn() {
        return rightBtn;
    }

    public View getRightContainer() {
        return rightContainer;
    }

    public TextView getRightText() {
        return rightText;
    }

    public TextView getTitle() {
        return title;
    }

    public View getTitleBarDivider() {
        return titleBarDivider;
    }

    /**
     * 设置字体大小与颜色
     *
     * @param size  大小
     * @param color 颜色
     */
    public void setFontSizeAndColor(int size, int color) {
        // Gives the title and both side icons the same size and color.
        setTitleFontSizeAndColor(size, color);
        setIconFontSizeAndColor(size, color);
    }

    public void setIconFontSizeAndColor(int size, int color) {
        setLeftIconFontSizeAndColor(size, color);
        setRightIconFontSizeAndColor(size, color);
    }

    public void setLeftIcon(@StringRes int type) {
        final IconTextView iconTextView = findViewById(R.id.ic_left);
        iconTextView.setText(type);
    }

    /**
     * Stores the values and applies them to the left button; a size of 0 keeps its current size.
     */
    public void setLeftIconFontSizeAndColor(int size, int color) {
        leftColor = color;
        leftSize = size;
        leftBtn.setTextColor(leftColor);
        if (leftSize != 0) leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftSize);
    }

    public void setOnReturnClickListener(OnClickListener listener) {
        findViewById(R.id.ic_left).setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        initRight();
        // The listener goes on the container holding both the right icon and the right text, so
        // taps on either one trigger it.
        rightContainer.setOnClickListener(listener);
    }

    public void setRightColor(int color) {
        initRight();
        // Only the right icon is recolored; the right text and the stored rightColor stay as they
        // were.
        rightBtn.setTextColor(color);
    }

    public void setRightContent(@NonNull String content) {
        initRight();
        rightText.setText(content);
    }

    public void setRightContent(@StringRes int type) {
        initRight();
        rightBtn.setText(type);
        // Marks the right button as an icon after setting its text from the string resource.
        rightBtn.setType(IconTextView.IconTextType.ICON);
    }

    public void setRightContent(@StringRes int type, IconTextView.IconTextType Text) {
        initRight();
        // TEXT puts the string in the right text view; any other type puts it in the right icon
        // button.
        if (Text == IconTextView.IconTextType.TEXT) {
            rightText.setText(type);
        } else {
            rightBtn.setText(type);
        }
    }

    /**
     * The values are always stored for a later initRight, and they are applied now only if the
     * right side already exists.
     */
    public void setRightIconFontSizeAndColor(int size, int color) {
        rightColor = color;
        rightSize = size;
        if (rightBtn != null) {
            rightBtn.setTextColor(rightColor);
            rightText.setTextColor(rightColor);
            if (rightSize != 0) {
                rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
            }
        }
    }

    /**
     * Int数组
     *
     * @param margins size=4, 0,1,2,3分别代表 left top right bottom
     */
    public void setRightMargin(int[] margins) {
        initRight();
        // Changes the right button's existing layout params in place; the cast needs its parent to
        // be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightBtn.getLayoutParams();
        params.leftMargin = margins[0];
        params.topMargin = margins[1];
        params.rightMargin = margins[2];
        params.bottomMargin = margins[3];
    }

    public void setTitle(String titleString) {
        final TextView textView = findViewById(R.id.tv_title);
        textView.setText(titleString);
    }

    /**
     * @param titleId 标题id
     */
    public void setTitle(@StringRes int titleId) {
        // 0 is ignored and leaves the current title unchanged.
        if (titleId == 0) return;
        final TextView textView = findViewById(R.id.tv_title);
        textView.setText(titleId);
    }

    public void setTitleFontSizeAndColor(int size, int color) {
        // Size is in pixels; 0 keeps the current size.
        if (size != 0) title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        title.setTextColor(color);
    }

    /**
     * Inflates the right side if needed, then shows or hides only the icon; the right text keeps
     * its visibility.
     */
    public void showRight(boolean isShow) {
        initRight();
        rightBtn.setVisibility(isShow ? VISIBLE : GONE);
    }
}

/*
 * Shows an age picker with three numeric wheels for years (0–150), months (0–11) and days (0–30),
 * built on the pickerview library's BasePickerView. AgePickerBuilder collects the options, and the
 * constructor copies them into fields, sets up PickerOptions and calls initView. initView inflates
 * either the built-in layout, with a title and submit/cancel buttons, or a caller's custom layout,
 * and then binds and styles the wheels. Choosing a year shows or hides the month and day wheels.
 * Submit passes the three current wheel indices to OnAgeSelectedListener and then dismisses, while
 * cancel only dismisses. AgeParser converts between such a triple and text like "2岁3月", using the
 * same age thresholds as the wheels.
 */
package app.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.ralvonia.ui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnClickListener so that both top-bar buttons of the default layout share one handler,
 * which tells them apart by their view tags.
 */
public class AgePickerView extends com.bigkoo.pickerview.view.BasePickerView implements View.OnClickListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private OnAgeSelectedListener listener;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private TextView titleView;
    private Button cancelButton;
    private Button submitButton;

    private int textColorOut;
    private int textColorCenter;
    private int dividerColor;
    private WheelView.DividerType dividerType;
    private int gravity = Gravity.CENTER;
    // text on the top bar
    private String submitText;
    private String cancelText;
    private String titleText;
    // color of text
    private int submitColor;
    private int cancelColor;
    private int titleColor;
    // default colors
    private int defaultButtonColor = 0xFF057DFF;
    private int defaultTopBarColor = 0xFFF5F5F5;
    private int defaultTitleColor = 0xFF000000;
    // size of text
    private int itemTextSize;
    private int submitTextSize;
    private int titleTextSize;
    private int cancelTextSize;
    private boolean cyclic;
    private boolean compact;

    private boolean centerLabel;
    private int currentItem;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * The year range is fixed here at 151 entries, 0 through 150, so a year wheel index is the age
     * in years itself.
     */
    private final int startYear = 0;
    private final int endYear = 150;
    private com.bigkoo.pickerview.listener.CustomListener customLayout;
    private boolean titleVisible;
    private int layoutId;
    private float lineSpacing = 1.6f;
    private boolean[] type;
    private int topBarColor;

    /**
     * Only the builder's values are used, and the view is fully inflated by the time the
     * constructor returns.
     */
    public AgePickerView(AgePickerBuilder builder) {
        super(builder.context);
        this.listener = builder.listener;
        this.gravity = builder.gravity;
        this.type = builder.type;
        this.submitText = builder.submitText;
        this.cancelText = builder.cancelText;
        this.titleText = builder.title;
        this.submitColor = builder.submitColor;
        this.cancelColor = builder.cancelColor;
        this.titleColor = builder.titleColor;
        this.itemTextSize = builder.itemTextSize;
        this.topBarColor = builder.topBarColor;
        this.submitTextSize = builder.submitTextSize;
        this.titleTextSize = builder.titleTextSize;
        this.cancelTextSize = builder.cancelTextSize;
        this.cyclic = builder.cyclic;
        this.centerLabel = builder.centerLabel;
        this.titleVisible = builder.titleVisible;
        this.textColorCenter = builder.textColorCenter;
        this.textColorOut = builder.textColorOut;
        this.dividerColor = builder.dividerColor;
        this.customLayout = builder.customLayout;
        this.layoutId = builder.layoutId;
        this.lineSpacing = builder.lineSpacing;
        this.compact = builder.compact;
        this.dividerType = builder.dividerType;
        this.selectedYear = builder.selectedYear;
        this.selectedMonth = builder.selectedMonth;
        this.selectedDay = builder.selectedDay;
        // The object is created before decorView, outSideColor and cancelable are set on it, and these are all assigned
        // before initView runs.
        super.mPickerOptions  = new com.bigkoo.pickerview.configure.PickerOptions(1);
        mPickerOptions.decorView = builder.container;
        mPickerOptions.outSideColor = builder.labelColor;
        // Outside-tap cancelling follows the builder's titleVisible flag, which defaults to true.
        mPickerOptions.cancelable=builder.titleVisible;
        // Runs last because initView reads nearly every field assigned above, including
        // mPickerOptions.
        initView(builder.context);
    }

    /**
     * The base-class setup calls come first, so the layouts inflated below attach to
     * contentContainer and the later findViewById lookups can reach the wheels.
     */
    private void initView(Context context) {
        initViews();
        setDialogOutSideCancelable();
        initAnim();
        initEvents();
        if (customLayout == null) {
            LayoutInflater.from(context).inflate(R.layout.view_age_picker_view, contentContainer);
            titleView = (TextView) findViewById(com.bigkoo.pickerview.R.id.tvTitle);
            submitButton = (Button) findViewById(com.bigkoo.pickerview.R.id.btnSubmit);
            cancelButton = (Button) findViewById(com.bigkoo.pickerview.R.id.btnCancel);
            submitButton.setTag(TAG_SUBMIT);
            cancelButton.setTag(TAG_CANCEL);
            submitButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            // A null or empty text falls back to the library's own submit and cancel string
            // resources, and an empty title becomes an empty string.
            submitButton.setText(TextUtils.isEmpty(submitText) ? context.getResources().getString(com.bigkoo.pickerview.R.string.pickerview_submit) : submitText);
            cancelButton.setText(TextUtils.isEmpty(cancelText) ? context.getResources().getString(com.bigkoo.pickerview.R.string.pickerview_cancel) : cancelText);
            titleView.setText(TextUtils.isEmpty(titleText) ? "" : titleText);
            submitButton.setTextColor(submitColor == 0 ? defaultButtonColor : submitColor);
            cancelButton.setTextColor(cancelColor == 0 ? defaultButtonColor : cancelColor);
            titleView.setTextColor(titleColor == 0 ? defaultTitleColor : titleColor);
            // Sizes go to setTextSize without a zero check; the builder defaults are 17 for submit
            // and 18 for cancel and title.
            submitButton.setTextSize(submitTextSize);
            cancelButton.setTextSize(cancelTextSize);
            titleView.setTextSize(titleTextSize);
            RelativeLayout rv_topbar = (RelativeLayout) findViewById(com.bigkoo.pickerview.R.id.rv_topbar);
            rv_topbar.setBackgroundColor(topBarColor == 0 ? defaultTopBarColor : topBarColor);
        } else {
            // The custom layout must still hold views with ids year, month, day, monthRL and
            // dayRL, because the lookups below and updateMonthDayVisibility run for both branches
            // and would fail on a missing view.
            customLayout.customLayout(LayoutInflater.from(context).inflate(layoutId, contentContainer));
        }
        yearWheel = (WheelView) findViewById(R.id.year);
        yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
        // Because the adapter starts at 0, the selected year is usable directly as an index; for
        // example, a selectedYear of 5 shows "5".
        yearWheel.setCurrentItem(selectedYear);
        yearWheel.setGravity(gravity);
            // Called before the selection listener is attached, so the first display already
            // matches the initial year; for example, 20 hides both the month and day rows.
            updateMonthDayVisibility(selectedYear);
        yearWheel.setLabel("岁  ");
        monthWheel = (WheelView) findViewById(R.id.month);
        // There are 12 month entries (0–11) and 31 day entries (0–30).
        monthWheel.setAdapter(new NumericWheelAdapter(0, 11));
        monthWheel.setCurrentItem(selectedMonth);
        monthWheel.setGravity(gravity);
        monthWheel.setLabel("月   ");
        monthWheel.setDividerColor(Color.WHITE);
        dayWheel = (WheelView) findViewById(R.id.day);
        dayWheel.setAdapter(new NumericWheelAdapter(0, 30));
        dayWheel.setCurrentItem(selectedDay);
        dayWheel.setGravity(gravity);
        dayWheel.setLabel("天   ");
        dayWheel.setDividerColor(Color.WHITE);
        // 年龄变化时切换月、天滚轮的显示
        yearWheel.setOnItemSelectedListener(this::updateMonthDayVisibility);
        yearWheel.setDividerColor(Color.WHITE);
        // configureWheel runs after each wheel's setDividerColor(Color.WHITE), so each wheel ends
        // with the builder's dividerColor.
        configureWheel(yearWheel);
        configureWheel(monthWheel);
        configureWheel(dayWheel);
    }

    /**
     * Applies the shared builder styling to one wheel and sizes it.
     */
    private void configureWheel(WheelView wheelView) {
        wheelView.setCyclic(cyclic);
        wheelView.setTextColorOut(textColorOut);
        wheelView.setTextColorCenter(textColorCenter);
        wheelView.setDividerColor(dividerColor);
        wheelView.setLineSpacingMultiplier(lineSpacing);
        wheelView.setDividerType(dividerType);
        wheelView.isCenterLabel(centerLabel);
        // An itemTextSize of 0 or less, including the builder default of 0, keeps the wheel's own
        // text size.
        if (itemTextSize > 0) {
            wheelView.setTextSize(itemTextSize);
        }
        // 三个滚轮平分屏幕宽度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wheelView.getLayoutParams();
        // The wheel's layout params must be RelativeLayout.LayoutParams, or the cast above throws.
        // On a 1080 px wide display each wheel gets 360 px, even while the month or day row is
        // hidden.
        params.width = (int)(getScreenWidth(wheelView.getContext()) / 3.f);
        wheelView.setLayoutParams(params);
    }

    /**
     * Called from onClick on submit, and does nothing when no listener was given. Hidden month and
     * day wheels keep their current item, so their values are reported too.
     */
    public void returnData() {
        if (listener != null) {
            try {
                // The indices passed here are the values themselves, since every adapter starts at
                // 0. An exception thrown by the listener is logged and swallowed, so onClick still
                // calls dismiss().
                listener.onAgeSelected(yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), dayWheel.getCurrentItem(), clickView);
            } catch (Exception e) {
                Log.e("AgeView", "returnData error", e);
            }
        }
    }

    /**
     * Reads the default display's size from the application context, in pixels for the current
     * rotation.
     */
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }

    /**
     * Handles both buttons; any tag other than submit, including cancel, only dismisses.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The tag is cast to String and compared directly, so a view without a tag would throw
        // here. Only the two buttons tagged in initView register this listener.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_SUBMIT)) {
            returnData();
        }
        // Dismissing comes after returnData, so the listener still sees the wheels' final
        // positions.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets visibility on the wheels' container rows, not on the wheels.
     */
    private void updateMonthDayVisibility(int selectedYear) {
        final View monthRL = findViewById(R.id.monthRL);
        final View dayRL = findViewById(R.id.dayRL);
        // The thresholds match AgeParser.formatAge. At 14 or more only years show, at 1 to 13
        // months also show, and at 0 months and days show; for example, 13 keeps the month row and
        // hides the day row.
        if (selectedYear >= 14) {
            monthRL.setVisibility(View.GONE);
            dayRL.setVisibility(View.GONE);
        } else if (selectedYear >= 1) {
            monthRL.setVisibility(View.VISIBLE);
            dayRL.setVisibility(View.GONE);
        } else {
            monthRL.setVisibility(View.VISIBLE);
            dayRL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the builder's compact flag to the base class as its dialog-mode answer.
     */
    @Override
    public boolean isDialog() {
        return compact;
    }

    /**
     * 数字类型的数据配置器
     */
    public class NumericWheelAdapter implements com.contrarywind.adapter.WheelAdapter<String> {
        /**
         * The default end value
         */
        public static final int DEFAULT_END  = 9;
        private static final int DEFAULT_START = 0;

        private int startValue;
        private int endValue;

        /**
         * With the defaults this gives values 0 through 9, ten items.
         */
        public NumericWheelAdapter() {
            this(DEFAULT_START, DEFAULT_END);
        }

        /**
         * Constructor
         *
         * @param startValue the start value
         * @param endValue the end value
         */
        public NumericWheelAdapter(int startValue, int endValue) {
            this.startValue = startValue;
            this.endValue = endValue;
        }
        @Override
        public String getItem(int index) {
            // Maps an index to startValue + index; for example, with start 0, index 7 gives "7".
            // Any index outside the range returns "0".
            if (index >= 0 && index < getItemsCount()) {
                return String.valueOf(startValue + index);
            }
            return "0";
        }

        @Override
        public int getItemsCount() {
            // Both ends count, so 0..150 gives 151 items. An endValue below startValue gives a
            // count of 0 or less, so getItem then falls back to "0".
            return endValue - startValue + 1;
        }

        /**
         * Strips spaces and subtracts startValue; for example, "1 2" becomes 12, an index of 12
         * when start is 0. A null or non-numeric string is caught and gives -1. Values past
         * endValue are not range-checked.
         */
        @Override
        public int indexOf(String o) {
            try {
                String newo = o.replace(" ", "");
                return Integer.valueOf(newo) - startValue;
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * Only context, listener and the initial selection are required, through the constructor. The
     * setters return this so they can be chained before build().
     */
    public static class AgePickerBuilder {
        private String title; // title text
        private int startYear;
        private int endYear;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar currentDate;
        private boolean titleVisible = true;
        private Context context;
        private OnAgeSelectedListener listener;
        private int submitTextSize = 17;
        private int cancelTextSize = 18;
        private int titleTextSize = 18;
        private String submitText;
        private String cancelText;
        private int submitColor;
        private int cancelColor;
        private int titleColor;
        private int itemTextSize;
        private int topBarColor;
        private boolean cyclic = false;
        private boolean centerLabel = false;
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private float lineSpacing = 1.6f;
        private int layoutId=R.layout.view_age_picker_view;
        /**
         * Handed to the base class as mPickerOptions.decorView.
         */
        public ViewGroup container;
        private int dividerColor;
        private WheelView.DividerType dividerType;
        private int textColorOut = 0xFFA8A8A8;
        private int textColorCenter = 0xFF2A2A2A;
        private int gravity = Gravity.CENTER;
        private com.bigkoo.pickerview.listener.CustomListener customLayout;
        private boolean compact;
        /**
         * These are wheel indices, and they equal the values because every adapter starts at 0.
         */
        private int selectedYear, selectedMonth, selectedDay;
        private int labelColor;

        /**
         * The selection should fall within the wheel ranges: year 0–150, month 0–11 and day 0–30.
         * parseAge fills a matching triple.
         */
        public AgePickerBuilder(Context context, int selectedYear,int selectedMonth,int selectedDay, OnAgeSelectedListener listener) {
            this.context = context;
            this.listener = listener;
            this.selectedYear=selectedYear;
            this.selectedMonth=selectedMonth;
            this.selectedDay=selectedDay;
        }

        /**
         * The picker inflates its views inside this call, so the context must be able to inflate
         * layouts at this point.
         */
        public AgePickerView build() {
            return new AgePickerView(this);
        }

        public AgePickerBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public AgePickerBuilder setCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public AgePickerBuilder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public AgePickerBuilder setCompact(boolean compact) {
            this.compact = compact;
            return this;
        }

        /**
         * Sets mPickerOptions.outSideColor, not the color of the wheel labels.
         */
        public AgePickerBuilder setLabelColor(int labelColor) {
            this.labelColor = labelColor;
            return this;
        }

        public AgePickerBuilder setItemTextSize(int itemTextSize) {
            this.itemTextSize = itemTextSize;
            return this;
        }

        public AgePickerBuilder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public AgePickerBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;

        }

        public AgePickerBuilder setCancelTextSize(int cancelTextSize) {
            this.cancelTextSize = cancelTextSize;
            return this;
        }

        /**
         * 设置当前时间
         */
        public AgePickerBuilder setCurrentDate(Calendar date) {
            this.currentDate = date;
            return this;
        }

        /**
         * 设置布局
         */
        public AgePickerBuilder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        /**
         * 设置间隔线的颜色
         */
        public AgePickerBuilder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * 设置间隔线的类型
         */
        public AgePickerBuilder setDividerType(WheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        /**
         * 自定义布局
         *
         * @param layoutId customLayout   自定义布局
         */
        public AgePickerBuilder setCustomLayout(int layoutId, com.bigkoo.pickerview.listener.CustomListener customLayout) {
            // layoutId is inflated only when customLayout is non-null. With a null listener the
            // default layout is used and layoutId has no effect.
            this.layoutId = layoutId;
            this.customLayout = customLayout;
            return this;
        }

        /**
         * 设置条目间距倍数 默认1.6
         */
        public AgePickerBuilder setLineSpacing(float lineSpacing) {
            this.lineSpacing = lineSpacing;
            return this;
        }

        /**
         * Besides its own flag, this value sets whether the picker cancels on an outside tap.
         */
        public AgePickerBuilder setTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }

        /**
         * 设置起始时间
         */
        public AgePickerBuilder setDateRange(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * 设置年份
         */
        public AgePickerBuilder setYearRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        /**
         * 设置确定文字的大小
         */
        public AgePickerBuilder setSubmitTextSize(int textSize) {
            this.submitTextSize = textSize;
            return this;
        }

        /**
         * 设置确定文字的颜色
         */
        public AgePickerBuilder setSubmitColor(int textColorSubmit) {
            this.submitColor = textColorSubmit;
            return this;
        }

        /**
         * 设置确定文字
         */
        public AgePickerBuilder setSubmitText(String textContentSubmit) {
            this.submitText = textContentSubmit;
            return this;
        }

        /**
         * 设置选中项 的 文字颜色
         */
        public AgePickerBuilder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * 设置没有被选中的item的文字的颜色
         */
        public AgePickerBuilder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        public AgePickerBuilder setTopBarColor(int topBarColor) {
            this.topBarColor = topBarColor;
            return this;
        }

        /**
         * 设置标题文字的颜色
         */
        public AgePickerBuilder setTitleColor(int textColorTitle) {
            this.titleColor = textColorTitle;
            return this;
        }

        /**
         * 设置标题文字的大小
         */
        public AgePickerBuilder setTitleTextSize(int textSize) {
            this.titleTextSize = textSize;
            return this;
        }

        /**
         * 设置标题文字
         */
        public AgePickerBuilder setTitle(String textContentTitle) {
            this.title = textContentTitle;
            return this;
        }

        public AgePickerBuilder setType(boolean[] type) {
            this.type = type;
            return this;
        }
    }

    /**
     * 年龄文字与年、月、天之间的转换
     */
    public static class AgeParser {
        private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
        private static final long MILLIS_PER_MONTH = 30 * MILLIS_PER_DAY;  // 按30天算
        private static final long MILLIS_PER_YEAR = 365 * MILLIS_PER_DAY; // 按365天算

        /**
         * Picks the text by the same thresholds as the wheels: (20,3,5) gives "20岁", (2,3,5) gives
         * "2岁3月", (0,3,5) gives "3月5天" and (0,0,12) gives "12天". Values that a branch leaves out
         * are dropped.
         */
        public static String formatAge(int year, int month, int day) {
            StringBuilder sb = new StringBuilder();
            if (year >= 14) {
                return sb.append(year).append("岁").toString();
            } else if (year >= 1) {
                return sb.append(year).append("岁").append(month).append("月").toString();
            } else if (month >= 1) {
                return sb.append(month).append("月").append(day).append("天").toString();
            } else {
                return sb.append(day).append("天").toString();
            }
        }

        /**
         * Matches a year with months, with or without 个, such as "1岁6个月". It is tried before
         * YEAR_PATTERN because that pattern would also match the "1岁" part.
         */
        private static final Pattern YEAR_MONTH_PATTERN = Pattern.compile("(\\d+)[岁](\\d+)[个]?[月]");
        private static final Pattern YEAR_PATTERN = Pattern.compile("(\\d+)[岁]");
        /**
         * Tried before DAY_PATTERN because "4月10天" also contains a day-only match.
         */
        private static final Pattern MONTH_DAY_PATTERN = Pattern.compile("(\\d+)[个]?[月](\\d+)[天]");
        private static final Pattern DAY_PATTERN = Pattern.compile("(\\d+)[天]");

        /**
         * Fills ymd in place as {years, months, days}. find() lets the age sit inside longer text,
         * and only the first match of the first pattern that matches is used.
         */
        public static void parseAge(String code, @NonNull int[] ymd) {
            if (ymd.length != 3) {
                throw new IllegalArgumentException("ymd array length must be 3!");
            }
            // Clears all three slots first, so text that matches no pattern gives {0, 0, 0}.
            ymd[0] = 0;
            ymd[1] = 0;
            ymd[2] = 0;
            // A null or empty string gives a default of 25 years with no months or days.
            if (TextUtils.isEmpty(code)) {
                ymd[0] = 25;
                return;
            }
            // Patterns are tried from the most specific down: "30岁" gives {30,0,0}, "4月10天" gives
            // {0,4,10} and "10天" gives {0,0,10}.
            Matcher matcher = YEAR_MONTH_PATTERN.matcher(code);
            if (matcher.find()) {
                if (matcher.groupCount() == 2) {
                    // There is no upper bound, so "200岁" gives 200, past the wheel's 150. A digit
                    // run too large for an int makes Integer.valueOf throw NumberFormatException,
                    // and it is not caught here.
                    ymd[0] = Integer.valueOf(matcher.group(1));
                    ymd[1] = Integer.valueOf(matcher.group(2));
                }
            } else {
                matcher = YEAR_PATTERN.matcher(code);
                if (matcher.find()) {
                    if (matcher.groupCount() == 1) {
                        ymd[0] = Integer.valueOf(matcher.group(1));
                    }
                } else {
                    matcher = MONTH_DAY_PATTERN.matcher(code);
                    if (matcher.find()) {
                        if (matcher.groupCount() == 2) {
                            ymd[1] = Integer.valueOf(matcher.group(1));
                            ymd[2] = Integer.valueOf(matcher.group(2));
                        }
                    } else {
                        matcher = DAY_PATTERN.matcher(code);
                        if (matcher.find()) {
                            if (matcher.groupCount() == 1) {
                                ymd[2] = Integer.valueOf(matcher.group(1));
                            }
                        }
                    }
                }
            }
        }

    }
    /**
     * The values come in the ranges the builder takes as an initial selection, so a confirmed
     * triple can be passed to AgeParser.formatAge or used to start a new AgePickerBuilder.
     */
    public interface OnAgeSelectedListener {
        /**
         * Called when the age has been confirmed
         *
         * @param year  The years
         * @param month The months (0-11)
         * @param day   The days (0-30)
         * @param v view of age picker
         */
        void onAgeSelected(int year, int month, int day, View v);
    }
}

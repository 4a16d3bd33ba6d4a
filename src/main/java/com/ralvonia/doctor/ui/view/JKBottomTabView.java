/*
 * A horizontal bottom tab bar built from styled XML attributes: label, key, visibility and
 * normal/selected icon arrays, plus two text colors. Construction reads these and checks that the
 * arrays have equal length. It then finds an application meta-data entry whose value is
 * META_DATA_VALUE and instantiates the class named by that entry's key as a HomeTabSource. If that
 * source returns a non-empty cached tab map, tabs are built from HomeTabBean data (titles, colors,
 * image URLs); otherwise they come from the local attribute arrays. Each tab's holder is stored in
 * order in itemViewMap, and its key is copied into itemKeyArr, whose positions are the indexes
 * used by the selection, badge and visibility methods.
 */
package com.ralvonia.doctor.ui.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.home.tab.HomeTabSource;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.doctor.R;
import com.ralvonia.doctor.entity.HomeTabBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 底部tab可复用组件
 */
public class JKBottomTabView extends LinearLayout {

    private static final String TAG = "JKBottomTabView";

    /**
     * The meta-data value that is matched; the matching entry's name, not its value, is the class
     * name that gets instantiated.
     */
    private static final String META_DATA_VALUE = "JKBottomTabViewExt";

    private CharSequence[] labels;
    private CharSequence[] tabKeys;
    private CharSequence[] tabVisibilities;
    private TypedArray iconsNormalTypedArray;
    private TypedArray iconsSelectedTypedArray;
    private int textDefaultColor;
    private int textClickColor;
    /**
     * -1 (the attribute default) means no tab is chosen by index.
     */
    private int selectedTabIndex;
    /**
     * When non-empty, this wins over selectedTabIndex in setTabUIState.
     */
    private String selectedTabName;
    private TabListener mTabListener;
    /**
     * Insertion order keeps key iteration aligned with the addView order and with itemKeyArr. A
     * duplicate key replaces the earlier holder but keeps the earlier position, while both views
     * stay added.
     */
    private LinkedHashMap<String, TabItemHolder> itemViewMap = new LinkedHashMap<>();
    /**
     * Stays empty until initView runs, so every index- or name-based method returns early on a bar
     * that failed to initialise.
     */
    private String[] itemKeyArr = new String[]{};

    /**
     * Chooses which refresh routine runs after a selection change.
     */
    private boolean isCustomDisplay = false;
    private HashMap<String, HomeTabBean> mHomeTabs;

    private HomeTabSource tabViewExt;

    public JKBottomTabView(Context context) {
        this(context, null);
    }

    public JKBottomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKBottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The array is recycled inside init after its values are read.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.JKBottomTabView, defStyleAttr, 0);
        init(context, array);
    }

    /**
     * Inflates with a null parent so the layout params come only from addView. The index stored as
     * the item's tag is what onItemViewClick and onItemViewDoubleClick read back.
     */
    private TabItemHolder createItemView(LayoutInflater inflater, int index) {
        View item = inflater.inflate(R.layout.jk_tab_item, null);
        ImageView labelIV = item.findViewById(R.id.labelIV);
        TextView labelTV = item.findViewById(R.id.labelTV);
        TextView indicateTV = item.findViewById(R.id.indicateTV);
        ImageView indicateIV = item.findViewById(R.id.indicateIV);
        item.setTag(index);
        labelTV.setTag(index);
        TabGestureListener listener = new TabGestureListener(item);
        final GestureDetector gestureDetector = new GestureDetector(getContext(), listener);
        // Each item gets its own GestureDetector. Because TabGestureListener.onDown returns true,
        // the detector receives the rest of the gesture and can tell single taps from double taps.
        item.setOnTouchListener((view, motionEvent) -> {
            return gestureDetector.onTouchEvent(motionEvent);
        });
        return new TabItemHolder(item, labelTV, labelIV, indicateTV, indicateIV);
    }

    /**
     * Attributes are read by their position in the R.styleable.JKBottomTabView array, so these
     * numbers must follow that declaration's order.
     */
    private void init(Context context, TypedArray array) {
        labels = array.getTextArray(2);
        tabKeys = array.getTextArray(5);
        tabVisibilities = array.getTextArray(6);
        int normalIconsResId = array.getResourceId(0, 0);
        int selectedIconsResId = array.getResourceId(1, 0);
        textClickColor = array.getColor(8, 0);
        textDefaultColor = array.getColor(7, 0);
        selectedTabIndex = array.getInt(3, -1);
        selectedTabName = array.getString(4);
        iconsNormalTypedArray = normalIconsResId != 0 ? context.getResources().obtainTypedArray(normalIconsResId) : null;
        iconsSelectedTypedArray = selectedIconsResId != 0 ? context.getResources().obtainTypedArray(selectedIconsResId) : null;
        // Only the outer array is recycled here; the two icon TypedArrays are kept for the
        // resource lookups in setTabUIState.
        array.recycle();

        // Any early return leaves the bar with no children and an empty itemKeyArr. A color of 0
        // counts as missing, so fully transparent black is rejected too.
        if ((labels == null || labels.length <= 0) || (tabKeys == null) || (iconsNormalTypedArray == null) ||
                (iconsSelectedTypedArray == null) || (textClickColor == 0) || (textDefaultColor == 0)) {
            LogUtils.e(TAG, "请添加底部组件必需的初始配置");
            return;
        }

        // A missing visibility array defaults every tab to "1", which means visible.
        if (tabVisibilities == null) {
            tabVisibilities = new CharSequence[labels.length];
            for (int i = 0; i < labels.length; i++) {
                tabVisibilities[i] = "1";
            }
        }

        // For example, 4 labels, 4 keys, 4 visibilities and 5 normal icons fail here, and no tabs
        // are built.
        if ((labels.length != tabKeys.length) ||
                (tabKeys.length != tabVisibilities.length) ||
                (tabVisibilities.length != iconsNormalTypedArray.length()) ||
                (iconsNormalTypedArray.length() != iconsSelectedTypedArray.length())) {
            LogUtils.e(TAG, "请确保底部组件的初始配置tab数量一致");
            return;
        }

        // 反射构造提示语相关操作
        String clzName = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                Set<String> keySet = ai.metaData.keySet();
                // Scans every meta-data entry; if several match, the last one reached in the
                // iteration wins.
                for (String key : keySet) {
                    if (META_DATA_VALUE.equals(ai.metaData.get(key))) {
                        clzName = key;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Empty means no entry matched or the package lookup failed.
        if (TextUtils.isEmpty(clzName)) {
            LogUtils.e(TAG, "请在应用层实现" + META_DATA_VALUE + "并将实现类的类名通过meta-data配置到<application>下");
            return;
        }

        try {
            // Needs a public no-arg constructor. A class that is not a HomeTabSource fails the
            // cast inside the try and is reported the same way.
            tabViewExt = (HomeTabSource) Class.forName(clzName).newInstance();
        } catch (Exception e) {
            LogUtils.e(TAG, "反射构造" + META_DATA_VALUE + "失败，请确保其有公共可见的无参构造方法");
            e.printStackTrace();
            return;
        }

        // Reached only when all checks passed, so tabViewExt is non-null from here on.
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // With weight 1 and WRAP_CONTENT width, spare horizontal space is split equally among the
        // tabs.
        params.weight = 1;
        params.gravity = Gravity.CENTER;

        if (tabViewExt != null) {
            mHomeTabs = tabViewExt.getCachedHomeTab();
        }

        // Custom mode needs a non-empty cached map; null or empty falls back to the local arrays.
        if (mHomeTabs != null && !mHomeTabs.isEmpty()) {
            LogUtils.i("hometab--init custom");
            isCustomDisplay = true;
            initWithTips(inflater, params);
        } else {
            LogUtils.i("hometab--init local");
            isCustomDisplay = false;
            initWithLocal(inflater, params);
        }
        // Snapshots the map keys in insertion order, so itemKeyArr[i] is the key of the i-th added
        // tab.
        itemKeyArr = new String[itemViewMap.size()];
        int count = 0;
        if (itemViewMap.size() > 0) {
            for (String key : itemViewMap.keySet()) {
                itemKeyArr[count] = key;
                count++;
            }
        }
    }

    /**
     * Builds one tab per label. The position i serves as the view tag, the lookup index into
     * labels and icons, and (with distinct keys) the itemKeyArr position.
     */
    private void initWithLocal(LayoutInflater inflater, LinearLayout.LayoutParams params) {
        int count = labels.length;
        CharSequence label;
        CharSequence tabVisibility;
        CharSequence tabKey;
        for (int i = 0; i < count; i++) {
            label = labels[i];
            tabKey = tabKeys[i];
            final TabItemHolder holder = createItemView(inflater, i);
            LinearLayout.LayoutParams finalLP = params;
            addView(holder.view, finalLP);
            String key = String.valueOf(tabKey);
            itemViewMap.put(key, holder);
            tabVisibility = tabVisibilities[i];
            // Only the exact string "1" makes a tab visible; "0", "true" or anything else hides
            // it.
            holder.view.setVisibility(TextUtils.equals("1", String.valueOf(tabVisibility)) ? VISIBLE : GONE);
            // The initial look comes from selectedTabName or selectedTabIndex as read in init.
            setTabUIState(holder, i, key, null);
        }
    }

    /**
     * The order comes from getSupportedTabName, not from the map. Names absent from the map are
     * skipped, and index only advances for added tabs, so for names [a, b, c] with only a and c
     * cached, a gets index 0 and c index 1.
     */
    private void initWithTips(LayoutInflater inflater, LinearLayout.LayoutParams params) {
        if (tabViewExt == null) {
            return;
        }
        String[] names = tabViewExt.getSupportedTabName();
        int index = 0;
        for (String name : names) {
            HomeTabBean homeTabBean = mHomeTabs.get(name);
            if (homeTabBean == null) {
                continue;
            }
            final TabItemHolder holder = createItemView(inflater, index);

            LinearLayout.LayoutParams finalLP = params;
            addView(holder.view, finalLP);
            LogUtils.d("initWithTips addView:" + holder.view + " visible?" + (1 == homeTabBean.getIsShow()));

            itemViewMap.put(name, holder);
            // getIsShow() must equal 1 for the tab to show.
            holder.view.setVisibility(1 == homeTabBean.getIsShow() ? VISIBLE : GONE);
            setTabUIState(holder, index, name, homeTabBean);
            index++;
        }
    }

    /**
     * Image loading is delegated to the HomeTabSource implementation.
     */
    private void loadIntoImg(String url, ImageView imageView) {
        if (tabViewExt != null) {
            tabViewExt.loadImg(getContext(), url, imageView);
        }
    }

    private void onItemViewClick(View v) {
        int index = (Integer) v.getTag();
        setTabSelected(index);
    }

    /**
     * Reports double taps on any tab, selected or not, without changing the selection.
     */
    private void onItemViewDoubleClick(View v) {
        int index = (Integer) v.getTag();
        if (mTabListener != null) {
            mTabListener.onTabDoubleClick(index, itemKeyArr[index]);
        }
    }

    /**
     * Walks the tabs in order. index also counts hidden tabs so it stays aligned with itemKeyArr,
     * but hidden tabs are not restyled and keep their previous look.
     */
    private void setCustomTabSelected() {
        int index = 0;
        Set<String> keySet = itemViewMap.keySet();
        for (String key : keySet) {
            TabItemHolder holder = itemViewMap.get(key);
            if (holder.view.getVisibility() != VISIBLE) {
                index++;
                continue;
            }

            TextView labelTV = holder.label;
            if (mHomeTabs != null) {
                HomeTabBean homeTabBean =
                        mHomeTabs.get(key);
                if (homeTabBean != null) {
                    setTabUIState(holder, index, key, homeTabBean);

                    labelTV.setText(homeTabBean.getTbTitle());
                }
            }
            index++;
        }
    }

    /**
     * Local-mode counterpart of setCustomTabSelected; index still counts hidden tabs, and hidden
     * tabs are not restyled.
     */
    private void setLocalTabsSelected() {
        int index = 0;
        Set<String> keySet = itemViewMap.keySet();
        for (String key : keySet) {
            TabItemHolder holder = itemViewMap.get(key);
            if (holder.view.getVisibility() != VISIBLE) {
                index++;
                continue;
            }
            setTabUIState(holder, index, key, null);
            index++;
        }
    }

    /**
     * Selection is decided by name when selectedTabName is set. For example, with name "home" and
     * index 2, only the tab keyed "home" is highlighted. Otherwise the index decides. A null bean
     * uses the local labels and icon arrays at index; a bean uses its own title, colors and image
     * URLs.
     */
    private void setTabUIState(TabItemHolder holder, int index, String tabName, HomeTabBean homeTabBean) {
        boolean isSelected = false;
        if (!TextUtils.isEmpty(selectedTabName)) {
            isSelected = TextUtils.equals(tabName, selectedTabName);
        } else if (index == selectedTabIndex) {
            isSelected = true;
        }

        if (homeTabBean == null) {
            holder.label.setText(labels[index]);
            if (isSelected) {
                holder.label.setTextColor(textClickColor);
                // getResourceId falls back to 0 when the entry is not a resource.
                holder.icon.setImageResource(iconsSelectedTypedArray.getResourceId(index, 0));
            } else {
                holder.label.setTextColor(textDefaultColor);
                holder.icon.setImageResource(iconsNormalTypedArray.getResourceId(index, 0));
            }
        } else {
            holder.label.setText(homeTabBean.getTbTitle());
            if (isSelected) {
                // A missing color, or one that Color.parseColor cannot read (such as one without
                // '#'), falls back to the configured text color.
                holder.label.setTextColor(parseColor(homeTabBean.getTbSelectedTitleColor(), textClickColor));
                loadIntoImg(homeTabBean.getTbSelecedtImgUrl(), holder.icon);
            } else {
                holder.label.setTextColor(parseColor(homeTabBean.getTbNormalTitleColor(), textDefaultColor));
                loadIntoImg(homeTabBean.getTbNormalImgUrl(), holder.icon);
            }
        }

    }

    /** The color string's color, or fallback when it is missing or unreadable (JKTabItems too). */
    static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            // Accepts forms such as #RRGGBB, #AARRGGBB and the color names that Color knows.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    public String getSelectedTabName() {
        return selectedTabName;
    }

    /**
     * Returns the label's current text, or "" for an unknown key.
     */
    public String getTabLabelText(String tabKey) {
        TabItemHolder tabItemHolder =
                itemViewMap.get(tabKey);
        return tabItemHolder != null ? tabItemHolder.label.getText().toString() : "";
    }

    /**
     * After the normal measure, an EXACTLY spec can only widen the result. For example, an EXACTLY
     * width of 1080 with a measured width of 900 gives 1080, while an AT_MOST 500 with 300
     * measured stays 300.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int realWidthSize = widthMode == MeasureSpec.EXACTLY ? widthSize : 0;
        int realHeightSize = heightMode == MeasureSpec.EXACTLY ? heightSize : 0;

        int mWidth = Math.max(getMeasuredWidth(), realWidthSize);
        int mHeight = Math.max(getMeasuredHeight(), realHeightSize);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * 设置角标
     */
    public void setIndicateDisplay(String tabName, int count) {
        // Linear search of itemKeyArr; an unknown name changes nothing.
        int targetIndex = -1;
        for (int i = 0; i < itemKeyArr.length; i++) {
            if (TextUtils.equals(itemKeyArr[i], tabName)) {
                targetIndex = i;
                break;
            }
        }
        if (targetIndex == -1) {
            return;
        }
        setIndicateDisplay(targetIndex, count);
    }

    /**
     * 设置角标
     */
    public void setIndicateDisplay(String tabName, int count, boolean isShowText) {
        int targetIndex = -1;
        for (int i = 0; i < itemKeyArr.length; i++) {
            if (TextUtils.equals(itemKeyArr[i], tabName)) {
                targetIndex = i;
                break;
            }
        }
        if (targetIndex == -1) {
            return;
        }
        setIndicateDisplay(targetIndex, count, isShowText);
    }

    /**
     * 设置角标
     */
    public void setIndicateDisplay(int index, int count) {
        // Defaults to showing the numeric badge.
        setIndicateDisplay(index, count, true);
    }

    /**
     * 设置角标
     */
    public void setIndicateDisplay(int index, int count, boolean isShowText) {
        // Bounds are checked against the map size, which equals itemKeyArr's length when keys are
        // distinct.
        if (itemViewMap.size() <= index || index < 0) {
            return;
        }
        TabItemHolder tabItemHolder = itemViewMap.get(itemKeyArr[index]);
        TextView indicateText = tabItemHolder.indicateText;
        ImageView indicateIcon = tabItemHolder.indicateIcon;
        // A count of 0 or less hides both badges. Otherwise the text shows the count capped at
        // "99+" (for example 150 gives "99+" and 7 gives "7"), or only the dot when isShowText is
        // false.
        if (count <= 0) {
            indicateText.setVisibility(GONE);
            indicateIcon.setVisibility(GONE);
        } else if (isShowText) {
            indicateText.setVisibility(VISIBLE);
            indicateIcon.setVisibility(GONE);
            indicateText.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            indicateIcon.setVisibility(VISIBLE);
            indicateText.setVisibility(GONE);
        }
    }

    public void setOnTabSelectedListener(TabListener tabListener) {
        mTabListener = tabListener;
    }

    /**
     * Ignores the current index and out-of-range values, then lets the listener veto. Name and
     * index are updated together so that setTabUIState's name check picks this tab.
     */
    public void setTabSelected(int tabIndex) {
        if (tabIndex == selectedTabIndex || tabIndex < 0 || tabIndex >= itemKeyArr.length) {
            return;
        }
        boolean canSelected = true;
        if (mTabListener != null) {
            canSelected = mTabListener.canSelectTab(tabIndex, itemKeyArr[tabIndex]);
        }
        if (canSelected) {
            selectedTabName = itemKeyArr[tabIndex];
            selectedTabIndex = tabIndex;
            if (isCustomDisplay) {
                setCustomTabSelected();
            } else {
                setLocalTabsSelected();
            }
        }
    }

    /**
     * 仅更新ui，不做拦截
     */
    public void setTabSelectedUI(int tabIndex) {
        // Same as setTabSelected(int) but without consulting TabListener.canSelectTab.
        if (tabIndex == selectedTabIndex || tabIndex < 0 || tabIndex >= itemKeyArr.length) {
            return;
        }
        selectedTabName = itemKeyArr[tabIndex];
        selectedTabIndex = tabIndex;
        if (isCustomDisplay) {
            setCustomTabSelected();
        } else {
            setLocalTabsSelected();
        }
    }

    public void setTabSelected(String tabName) {
        int tabIndex = -1;
        for (int i = 0; i < itemKeyArr.length; i++) {
            if (TextUtils.equals(itemKeyArr[i], tabName)) {
                tabIndex = i;
                break;
            }
        }
        if (tabIndex == -1) {
            return;
        }
        // Compares by name rather than index, so re-selecting the current tab by name does
        // nothing.
        if (TextUtils.equals(tabName, selectedTabName)) {
            return;
        }
        boolean canSelected = true;
        if (mTabListener != null) {
            canSelected = mTabListener.canSelectTab(tabIndex, tabName);
        }
        if (canSelected) {
            selectedTabName = tabName;
            selectedTabIndex = tabIndex;
            if (isCustomDisplay) {
                setCustomTabSelected();
            } else {
                setLocalTabsSelected();
            }
        }

    }

    /**
     * An unknown name falls back to defaultIndex. For example, "x" missing with defaultIndex 1
     * selects itemKeyArr[1], and an out-of-range default does nothing.
     */
    public void setTabSelectedWithDefaultIndex(String tabName, int defaultIndex) {
        int tabIndex = -1;
        for (int i = 0; i < itemKeyArr.length; i++) {
            if (TextUtils.equals(itemKeyArr[i], tabName)) {
                tabIndex = i;
                break;
            }
        }
        if (tabIndex == -1) {
            if (defaultIndex < 0 || defaultIndex >= itemKeyArr.length) {
                return;
            }
            tabName = itemKeyArr[defaultIndex];
            tabIndex = defaultIndex;
        }
        if (TextUtils.equals(tabName, selectedTabName)) {
            return;
        }
        boolean canSelected = true;
        if (mTabListener != null) {
            canSelected = mTabListener.canSelectTab(tabIndex, tabName);
        }
        if (canSelected) {
            selectedTabName = tabName;
            selectedTabIndex = tabIndex;
            if (isCustomDisplay) {
                setCustomTabSelected();
            } else {
                setLocalTabsSelected();
            }
        }

    }

    /**
     * Only changes visibility. Selection and styling are untouched, and a tab shown again keeps
     * whatever look it had when hidden.
     */
    public void toggleTabVisibility(String tabName, boolean isShow) {
        TabItemHolder holder = itemViewMap.get(tabName);
        if (holder != null) {
            holder.view.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void toggleTabVisibility(int tab, boolean isShow) {
        if (tab < 0 || tab >= itemKeyArr.length) {
            return;
        }
        String tabName = itemKeyArr[tab];
        TabItemHolder holder = itemViewMap.get(tabName);
        if (holder != null) {
            holder.view.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public static class TabItemHolder {
        public View view;             /** tab的totalView **/
        public ImageView icon;        /** tab 图片 **/
        public TextView label;        /** tab 标题 **/
        public TextView indicateText; /** tab 角标 数字 **/
        public ImageView indicateIcon; /** tab 角标 小圆点 **/

        public TabItemHolder(View view, TextView label, ImageView icon,
                             TextView indicateText, ImageView indicateIcon) {
            this.view = view;
            this.label = label;
            this.icon = icon;
            this.indicateText = indicateText;
            this.indicateIcon = indicateIcon;
        }
    }

    /**
     * canSelectTab runs before any selection state changes; returning false leaves everything as
     * it was. setTabSelectedUI does not call it.
     */
    public interface TabListener {

        boolean canSelectTab(int index, String tabName);

        void onTabDoubleClick(int checkedTab, String BottomTabName);
    }

    /**
     * onDown returns true so the detector keeps receiving the gesture. onSingleTapConfirmed fires
     * only after the double-tap timeout passes without a second tap, so a double tap triggers
     * onDoubleTap instead of a selection.
     */
    public class TabGestureListener extends GestureDetector.SimpleOnGestureListener {

        private View view;

        public TabGestureListener(View view) {
            this.view = view;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onItemViewClick(view);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onItemViewDoubleClick(view);
            return true;
        }
    }
}

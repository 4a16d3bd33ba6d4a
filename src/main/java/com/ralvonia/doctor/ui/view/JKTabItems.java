/*
 * A bottom bar of five tabs whose titles, icons and text colors come either from a built-in set or
 * from a tab map held by AppConfig, with the choice made once in the constructor. The constructor
 * builds the data lists first and only then walks the inflated layout in initViews, which records
 * each child, tags it with its position and, in custom mode, hides positions that have no config
 * entry. A click reads that tag and goes through setSelectedIndex, which consults the
 * TabSelectInterceptor and then repaints every shown tab in whichever mode is active. All per-tab
 * lists are read by the same position index, so they must stay in step with the layout's children.
 */
package com.ralvonia.doctor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.doctor.R;
import com.ralvonia.doctor.entity.HomeTabBean;
import com.ralvonia.domain.HomeTabUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import g.w.imageloader.ImageRequest;
import app.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页 App首页底部 Tab 切换
 */
@Deprecated
public class JKTabItems extends LinearLayout implements View.OnClickListener {

    private List<View> itemViews = new ArrayList<>();
    /**
     * -1 means no tab is selected yet, so the first selection of any valid position, including 0,
     * gets past the equality check in setSelectedIndex.
     */
    private int selectedIndex = -1;

    private TabSelectInterceptor mTabListener;
    private List<String> titleLists;
    private List<Bitmap> defaultBitmaps;
    private List<Bitmap> clickBitmaps;
    private List<ImageView> tabImageViews;
    private List<TextView> tabTextViews;

    private Context mContext;
    private LinearLayout tabItemsLL;
    private boolean isCustomDisplay = false;

    /**
     * Filled only in custom mode, with five entries in tab order; an entry is null when the map
     * holds no tab under that name.
     */
    private List<HomeTabBean> orderedList = new ArrayList<HomeTabBean>();
    private HashMap<String , HomeTabBean> mHomeTabs;
    /**
     * Returning true blocks the selection, and setSelectedIndex then leaves both the index and the
     * drawn tabs unchanged.
     */
    public interface TabSelectInterceptor{
        boolean interceptTabSelect(int index);
    }

    public JKTabItems(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.jk_tab_items, this);

        mHomeTabs =  AppConfig.getInstance().getTabs();

        // An absent or empty map means there is no custom tab config, so the built-in titles and
        // drawable icons are used; the flag set here decides every later lookup and repaint.
        if(mHomeTabs == null || mHomeTabs.isEmpty()) {
            LogUtils.i("hometab--init local");
            isCustomDisplay = false;
            initDatas();
        }else{
            LogUtils.i("hometab-- init custom");
            isCustomDisplay = true;
            initCustomDatas();
        }
        // Must run after the data is built, because in custom mode it reads orderedList to decide
        // which children to hide.
        initViews();
    }

    /**初始化tab显示文字 图片 */
    private void initCustomDatas() {
        HomeTabBean homeTabBean;

        // Each lookup result is added even when it is null, so positions 0 to 4 never shift; a
        // null entry later hides the tab at that position.
        homeTabBean = mHomeTabs.get(HomeTabUtils.HomeTab.TB_HOME.getTbName());
        orderedList.add(homeTabBean);

        homeTabBean = mHomeTabs.get(HomeTabUtils.HomeTab.TB_HEALTH_LINE.getTbName());
        orderedList.add(homeTabBean);

        homeTabBean = mHomeTabs.get(HomeTabUtils.HomeTab.TB_MY_DOC.getTbName());
        orderedList.add(homeTabBean);


         homeTabBean = mHomeTabs.get(HomeTabUtils.HomeTab.TB_SHOP_LIST.getTbName());
         orderedList.add(homeTabBean);

         homeTabBean = mHomeTabs.get(HomeTabUtils.HomeTab.TB_MINE.getTbName());
         orderedList.add(homeTabBean);
    }

    /**
     * The three lists run in parallel: for tab i, titleLists holds its title, defaultBitmaps its
     * unselected icon and clickBitmaps its selected icon.
     */
    private void initDatas(){
        defaultBitmaps = new ArrayList<>();
        clickBitmaps = new ArrayList<>();
        titleLists = new ArrayList<>();
        titleLists.add("首页");
        titleLists.add("方舟医聊");
        titleLists.add("我的医生");
        titleLists.add("购药清单");
        titleLists.add("个人中心");

        defaultBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.tab_home_0));
        defaultBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.tab_health_news_0));
        defaultBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.tab_doctor_0));
        defaultBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.tab_details_0));
        defaultBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.tab_me_0));


        clickBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.tab_home_1));
        clickBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.tab_health_news_1));
        clickBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.tab_doctor_1));
        clickBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.tab_details_1));
        clickBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.tab_me_1));
    }

    private void initViews() {
        tabImageViews = new ArrayList<>();
        tabTextViews = new ArrayList<>();
        tabItemsLL = findViewById(R.id.tabItemsLL);
        int childCount = tabItemsLL.getChildCount();
        LogUtils.i("hometab-- childCount="+childCount);
        for (int i = 0; i < childCount; i++) {
            View childView = tabItemsLL.getChildAt(i);
            itemViews.add(childView);
            // Only a LinearLayout child gets a position tag, and only one with at least two
            // children adds its icon (child 0) and title (child 1); the repaint methods index
            // tabImageViews by child position, so every child is expected to qualify.
            if(childView instanceof LinearLayout){
                childView.setTag(i);

                LinearLayout itemLL = (LinearLayout) childView;
                if(itemLL.getChildCount()>=2) {
                    tabImageViews.add((ImageView) itemLL.getChildAt(0));
                    tabTextViews.add((TextView) itemLL.getChildAt(1));
                }
            }
            childView.setOnClickListener(this);

            if(isCustomDisplay){
                // Reads orderedList by child position, so in custom mode the layout can have at
                // most as many children as orderedList's five entries.
                if(orderedList.get(i) == null) {
                    childView.setVisibility(GONE);
                }else{
                    childView.setVisibility(VISIBLE);
                }
            }else{
                childView.setVisibility(VISIBLE);
            }
        }
    }


    public String getTabName(int index){

        // Gives an empty string for an out-of-range index or a tab with no config entry, rather
        // than throwing.
        if(isCustomDisplay) {
            if (orderedList == null || index < 0 || index >= orderedList.size() || orderedList.get(index) == null) {
                return "";
            }
            return orderedList.get(index).getTbTitle();

        }else{

            if (titleLists == null || index < 0 || index >= titleLists.size()) {
                return "";
            }
            return titleLists.get(index);
        }
    }


      public int isDynamicHomePage(int index){

          // Only custom mode can return a nonzero value, taken from the tab's config entry;
          // built-in mode, an out-of-range index and a missing entry all give 0.
          if(isCustomDisplay){

              if (orderedList == null || index < 0 || index >= orderedList.size() || orderedList.get(index) == null) {
                  return 0;
              }
              return orderedList.get(index).getIsDynamicPage();
          }else{

              if (titleLists == null || index < 0 || index >= titleLists.size()) {
                  return 0;
              }
          }

        return 0;
    }

    /**
     * 获取显示的tab数量乘以2，没有显示的tab时返回10
     */
    public int getVisibleTabCount(){

        int count = 0;
        if(itemViews !=null && itemViews.size()>0) {
            for (int i = 0; i < itemViews.size(); i++) {
                //判断View 是否有显示
                if (itemViews.get(i).getVisibility() == VISIBLE)
                    count++;
            }
        }
        // Example: with three of five tabs visible the result is 3*2 = 6; with all five visible it
        // is 10, the same value as with none.
        if(count == 0)
            return 10;

        return (count*2);

    }

    /**
     * Fixed layout positions that count hidden children too, so these return the third, fourth and
     * fifth tabs whatever their visibility.
     */
    public View getDoctorMsgView() {
        return tabItemsLL.getChildAt(2);
    }

    public View getDetailsView() {
        return tabItemsLL.getChildAt(3);
    }

    public View getMineView() {
        return tabItemsLL.getChildAt(4);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only children tagged in initViews carry a position; a click on an untagged child is
        // still tracked but selects nothing.
        Object tagObject = v.getTag();
        if (tagObject != null) {
            setSelectedIndex((int) tagObject);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnTabSelectedListener(TabSelectInterceptor listener) {
        mTabListener = listener;
    }

    public void setSelectedIndex(int index) {
        if (index == selectedIndex) {
            return;
        }

        // The selection changes only when a listener is set and it returns false; with no listener
        // set, clicks leave the selection as it is.
        if (mTabListener != null && !mTabListener.interceptTabSelect(index)) {
            selectedIndex = index;
            if (isCustomDisplay) {
               setCustomImageAndText();
            }else{
                setTabImageAndText();
            }
        }
    }

    private void loadIntoImg(String imgName , ImageView imageView){
        // Uses the in-memory bitmap when HomeTabUtils.memCache has one for this name; otherwise
        // hands the cached file for that name to ImageRequest to load into the view.
        Bitmap bitmap = HomeTabUtils.memCache.get(imgName);
        if(bitmap!=null){
            imageView.setImageBitmap(bitmap);
        }else {
            ImageRequest.with(getContext())
                    .load(HomeTabUtils.getCacheFile(getContext(), imgName))
                    .into(imageView);
        }
    }

    private void setCustomImageAndText(){
        for (int i = 0; i < itemViews.size(); i++) {
            // Hidden tabs are skipped; each shown tab with a config entry gets the selected color
            // and image at the selected position and the normal ones elsewhere, so one call
            // repaints the whole bar.
            if(itemViews.get(i).getVisibility() != GONE) {
                ImageView imageView = tabImageViews.get(i);
                TextView textView = tabTextViews.get(i);

                HomeTabBean homeTabBean = orderedList.get(i);
                if (homeTabBean != null){

                    if (i == selectedIndex) {
                        // A missing color, or one that Color.parseColor cannot read (forms other
                        // than "#RRGGBB" and the like), falls back to the built-in text color.
                        textView.setTextColor(JKBottomTabView.parseColor(homeTabBean.getTbSelectedTitleColor(), ContextCompat.getColor(mContext, R.color.pure_black)));
                        loadIntoImg(homeTabBean.getTbSelecedtImgUrl() , imageView);
                    } else {

                        textView.setTextColor(JKBottomTabView.parseColor(homeTabBean.getTbNormalTitleColor(), ContextCompat.getColor(mContext, R.color.text_gray)));

                          loadIntoImg(homeTabBean.getTbNormalImgUrl() , imageView);
                    }

                    textView.setText(homeTabBean.getTbTitle());
                }



            }
        }
    }

    private void setTabImageAndText() {
        // Walks tabImageViews and reads titleLists and both bitmap lists at the same index, so
        // each list needs an entry for every tab position.
        for (int i = 0; i < tabImageViews.size(); i++) {

            if(itemViews.get(i).getVisibility() != GONE) {

                ImageView imageView = tabImageViews.get(i);
                TextView textView = tabTextViews.get(i);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                textView.setText(titleLists.get(i));
                if (i == selectedIndex) {
                    imageView.setImageBitmap(clickBitmaps.get(i));
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.pure_black));
                } else {
                    imageView.setImageBitmap(defaultBitmaps.get(i));
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                }
            }
        }
    }


    /**
     * Replaces both icon lists and repaints through the built-in path; the new lists are indexed
     * by tab position like the ones from initDatas.
     */
    public void setTabLogoImage(List<Bitmap> defaults, List<Bitmap> click) {
        defaultBitmaps = defaults;
        clickBitmaps = click;
        setTabImageAndText();
    }

    /**
     * Unlike setSelectedIndex, this sets the index with no interceptor check and repaints even
     * when the index is unchanged.
     */
    public void setTabSelectedIndexUi(int index) {
        selectedIndex = index;
        //根据配置文件不同的tab展示默认 or 定制化的
        if(isCustomDisplay){
            setCustomImageAndText();
        }else{
            setTabImageAndText();
        }
    }



}

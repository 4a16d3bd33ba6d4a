/*
 * Shows category shortcuts as quarter-screen tiles and opens each category's link when tapped.
 * convert sizes the tile, wraps the name onto two lines, and sets a click that may log an
 * analytics event and then calls jumpByUrl. jumpByUrl picks a route by jumpType. Web links go to a
 * WebView page, other links go through a routed url-map service, and type "4" goes to a hybrid web
 * view. setDatas replaces the items and addDatas appends to them.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.api.UrlMapJumpService;
import com.ralvonia.medicalinterrogation.entity.MiCategroyInfo;
import com.ralvonia.medicalinterrogation.utils.SensorsDataUtils;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MiCategroyListAdapter extends CommonAdapter<MiCategroyInfo> {

    public MiCategroyListAdapter(Context context, List<MiCategroyInfo> lists) {
        this(context, R.layout.mi_item_categroy_layout, lists);
        this.context7 = context;
    }

    protected MiCategroyListAdapter(Context context, int layoutId, List<MiCategroyInfo> lists) {
        super(context, layoutId, lists);
    }

    @Override
    protected void convert(ViewHolder viewHolder, MiCategroyInfo item, int position) {
        final RelativeLayout rlCateryInfoItem = (RelativeLayout) viewHolder.getView(R.id.rlCateryInfoItem);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlCateryInfoItem.getLayoutParams();
        // Each tile gets a quarter of the screen width, e.g. 270 px on a 1080 px screen, so four
        // fit across; the cast needs the tile's parent to be a LinearLayout.
        linearParams.width = DensityUtil.screenWidth(mContext) / 4;
        rlCateryInfoItem.setLayoutParams(linearParams);//使设置好的布局参数应用到控件中
        if (null != item) {
            if (!TextUtils.isEmpty(item.getCategroyName())) {
                String categroyName = item.getCategroyName();
                int categroyNameLength = categroyName.length();
                // Names go on two lines: two to four characters break after the second ("价目查询"
                // becomes "价目\n查询"), longer ones after the fourth.
                if (categroyNameLength >= 2 && categroyNameLength <= 4) {
                    categroyName = categroyName.substring(0, 2) + "\n" + categroyName.substring(2);
                } else if (categroyNameLength > 4) {
                    categroyName = categroyName.substring(0, 4) + "\n" + categroyName.substring(4);
                }
                viewHolder.setText(R.id.tvcategroyName, categroyName);
                String finalCategroyName = categroyName;
                viewHolder.setOnClickListener(R.id.rlCateryInfoItem, v -> {
                    // The check compares against the wrapped form, so the analytics event fires
                    // only for the name "价目查询" after it has become "价目\n查询".
                    if ("价目\n查询".equals(finalCategroyName)) {
                        SensorsDataUtils.sensorsAppSkip(ContextManager.getContext(), R.string.price_search_page_b, "价目查询页");
                    }
                    jumpByUrl(context7, item.getUrl(), item.getJumpType());
                });
            }
        }
    }

    /**
     * 添加多条数据
     *
     * @param list
     */
    @Override
    public void addDatas(List<MiCategroyInfo> list) {
        // Null or empty input changes nothing and skips the refresh; the backing list is created
        // if it is absent.
        if (null == list || list.size() <= 0) return;
        if (this.datas2 == null) {
            this.datas2 = new ArrayList<>();
        }
        this.datas2.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Assigned only by the public constructor, after the chained constructor returns; the
     * protected constructor leaves it unset.
     */
    private Context context7;

    public void jumpByUrl(Context context, String url, String jumpType) {
        // An empty url does nothing. Types "1" and "2" take the same route, and any type other
        // than 1, 2 or 4 does nothing.
        if (TextUtils.isEmpty(url)) return;
        if ("1".equals(jumpType)) {
            jumpToWebOrNative(context, url);
        } else if ("2".equals(jumpType)) {
            jumpToWebOrNative(context, url);
        } else if ("4".equals(jumpType)) {//his中间层
            jumpToHisWebView(url);
        }
    }

    /**
     * 根据url 来判断 需要跳转native 还是webView
     *
     * @param context
     * @param url
     */
    private void jumpToWebOrNative(Context context, String url) {
        // Any url beginning with "http", https included, opens in the WebView route with an empty
        // title; every other url goes to the url-map service.
        if (url.startsWith("http")) {
            ARouter.getInstance().build("/doctor/WebView").withString("extra_url", url).withString("extra_title", "").withBoolean("extra_web_title", true).navigation();
        } else {
            jumpToUrlMap(context, url);
        }
    }

    /**
     * his跳转中间层
     *
     * @param url
     */
    private void jumpToHisWebView(String url) {
        ARouter.getInstance().build("/doctor/HisHybridWebView").withString("url", "https:" + url).navigation();
    }

    /**
     * 跳转原生
     *
     * @param context
     * @param url
     */
    private void jumpToUrlMap(Context context, String url) {
        UrlMapJumpService urlMapJumpService = null;
        try {
            // The route is resolved as a service. If resolving throws, the error is logged and the
            // jump is dropped, as it is when no service comes back.
            urlMapJumpService = (UrlMapJumpService) ARouter.getInstance().build("/doctor/UrlMapUtil").navigation();
        } catch (Exception e) {
            LogUtils.e(e);
        }
        if (urlMapJumpService == null) return;
        urlMapJumpService.openUrl(url);
    }

    @Override
    public void setDatas(List<MiCategroyInfo> lists) {
        // A null list keeps the current items but still refreshes the view.
        if (lists != null) {
            datas2.clear();
            datas2.addAll(lists);
        }
        notifyDataSetChanged();
    }
}

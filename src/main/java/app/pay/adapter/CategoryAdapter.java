/*
 * Shows category entries as cells a quarter of the screen wide, with each name wrapped onto two
 * lines. A tap routes to a page based on the item's jump type. Types "1" and "2" open http urls in
 * a web view and send anything else to a url-map service. Type "4" opens a hybrid web view with
 * "https:" prefixed. The price lookup entry also records an analytics page view before navigating.
 */
package app.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.api.UrlMapJumpService;
import com.ralvonia.medicalinterrogation.entity.MiCategroyInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.analytics.AnalyticsEvents;
import app.context.ContextManager;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseListAdapter<MiCategroyInfo> {
    /**
     * Only the two-argument constructor assigns this, after delegating. convert reads it for the
     * cell width and passes it on to jumpByType.
     */
    private Context context;

    public CategoryAdapter(Context context, List<MiCategroyInfo> list) {
        this(context, R.layout.mi_item_categroy_layout, list);
        this.context = context;
    }

    public CategoryAdapter(Context context, int itemLayout, List<MiCategroyInfo> list) {
        super(context, itemLayout, list);
    }

    @Override
    public void addData(List<MiCategroyInfo> data) {
        // Null or empty input returns early, so the list is unchanged and no refresh is fired.
        if (data == null || data.size() <= 0) {
            return;
        }

        // Creates the backing list on first use, so appending works even when the adapter started
        // with no list.
        if (this.data == null) this.data = new ArrayList<>();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<MiCategroyInfo> data) {
        // A null argument keeps the current items but still notifies, so the list redraws
        // unchanged.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, MiCategroyInfo item, int position) {
        RelativeLayout rlCateryInfoItem = holder.getView(R.id.rlCateryInfoItem);

        // The cast requires the cell's parent to be a LinearLayout. The width is set before the
        // name check, so items without a name still take their quarter.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) rlCateryInfoItem.getLayoutParams();
        // On a 1080-pixel-wide screen each cell gets 270 pixels, so four fit across.
        param.width = ScreenUtils.getScreenWidth(context) / 4;
        rlCateryInfoItem.setLayoutParams(param);

        // Items without a name get neither text nor a click listener in this pass.
        if (item == null || TextUtils.isEmpty(item.getCategroyName())) return;
        String categroyName = item.getCategroyName();
        // Names of two to four chars break after the second char, longer ones after the fourth.
        // "ABC" becomes "AB\nC" and "ABCDEF" becomes "ABCD\nEF".
        if (categroyName.length() >= 2 && categroyName.length() <= 4) {
            categroyName = categroyName.substring(0, 2) + "\n" + categroyName.substring(2);
        } else if (categroyName.length() > 4) {
            categroyName = categroyName.substring(0, 4) + "\n" + categroyName.substring(4);
        }
        holder.setText(R.id.tvcategroyName, categroyName);
        // The lambda needs an effectively final copy of the name after it has been wrapped.
        String finalCategroyName = categroyName;
        holder.setOnClickListener(R.id.rlCateryInfoItem, view -> {
            // The comparison uses the wrapped form, because the four-character name gains a line
            // break after its second character.
            if ("价目\n查询".equals(finalCategroyName)) AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.price_search_page_b, "价目查询页");
            jumpByType(context, item.getUrl(), item.getJumpType());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * The url is expected without a scheme, for example "//host/path", since only "https:" is put
     * in front of it.
     */
    private void openHybridWebView(String url) {
        ARouter.getInstance()
                .build("/doctor/HisHybridWebView")
                .withString("url", "https:" + url)
                .navigation();
    }

    /**
     * 通过urlMap跳转页面
     */
    private void openUrlMapJump(Context context, String url) {
        // If the route cannot be resolved to the service, the failure is logged and nothing opens.
        UrlMapJumpService service = null;
        try {
            service = (UrlMapJumpService) ARouter.getInstance().build("/doctor/UrlMapUtil").navigation();
        } catch (Exception e) {
            LogUtils.e(e);
        }
        if (null == service) return;

        service.jumpToPage(url, null);
    }

    private void openWebOrJump(Context context, String url) {
        // The prefix "http" matches both http and https urls. Any other string is treated as a
        // url-map key.
        if (url.startsWith("http")) {
            ARouter.getInstance()
                    .build("/doctor/WebView")
                    .withString("extra_url", url)//跳转地址
                    .withString("extra_title", "")
                    .withBoolean("extra_web_title", true)
                    .navigation();
        } else {
            openUrlMapJump(context, url);
        }
    }

    /**
     * An empty url does nothing. Jump types "1" and "2" take the same path, and any type other
     * than "1", "2" or "4" is ignored.
     */
    public void jumpByType(Context context, String url, String jumpType) {
        if (TextUtils.isEmpty(url)) return;
        if ("1".equals(jumpType)) {
            openWebOrJump(context, url);
        } else if ("2".equals(jumpType)) {
            openWebOrJump(context, url);
        } else if ("4".equals(jumpType)) {
            openHybridWebView(url);
        }
    }


}

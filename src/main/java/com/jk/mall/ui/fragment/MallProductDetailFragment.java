/*
 * Shows the lower product detail with two tabs: a specification page loaded from the mall server
 * by product code, and graphic details built from the product's manual HTML. initViews prepares
 * the graphic-details WebView with JavaScript, DOM storage, cache, mixed content and a user agent
 * carrying the app version from getVersionName. Tab taps recolour the labels and swap which panel
 * is visible. setMallProductDetail stores the product info and loads both WebViews, so the views
 * must be bound before it is called.
 */
package com.jk.mall.ui.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.bj.network.Hosts;
import com.jk.mall.R;
import com.jk.mall.model.MallProductDetail;
import com.jk.mall.model.MallProductInfo;
import com.jk.mall.net.Urls;
import com.jk.mall.ui.base.BaseFragment;
import com.jk.mall.ui.contract.MallProductDetailContract;
import com.jk.mall.ui.presenter.MallProductDetailPresenter;
import com.jk.mall.utils.HtmlFormatUtils;

public class MallProductDetailFragment extends BaseFragment<MallProductDetailPresenter> implements MallProductDetailContract.IView {

    @BindView(R.id.tvSpecification)
    TextView tvSpecification;
    @BindView(R.id.tvGraphicDetails)
    TextView tvGraphicDetails;
    @BindView(R.id.graphicDetailsRL)
    View graphicDetailsRL;
    @BindView(R.id.llNoGraphicDetails)
    View llNoGraphicDetails;
    @BindView(R.id.graphicDetailsWv)
    WebView graphicDetailsWv;

    @BindView(R.id.productExplainLL)
    LinearLayout productExplainLL;
    @BindView(R.id.productExplainWV)
    WebView productExplainWV;

    /**
     * Product info from the last detail passed in; loadDetailWebContent reads its code and manual.
     */
    private MallProductInfo productInfo;

    public static MallProductDetailFragment getInstance() {
        return new MallProductDetailFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mall_product_detail;
    }

    @Override
    protected MallProductDetailPresenter getPresenter() {
        return null;
    }

    /**
     * Only graphicDetailsWv is configured here; productExplainWV keeps its default settings.
     */
    @Override
    protected void initViews() {
        // 支持Js
        WebSettings settings = graphicDetailsWv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        // 缓存
        settings.setAppCacheEnabled(true);

        // Mixed-content mode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        String userAgent = settings.getUserAgentString();
        // Adds a tab, an app token and the version, for example "2.1(21)", to the default user
        // agent.
        settings.setUserAgentString(userAgent + "\tSampleHealthApp/" + MallProductDetailFragment.getVersionName(activity));

    }

    @OnClick({R.id.tvSpecification, R.id.tvGraphicDetails})
    public void onClick(View view) {
        int id = view.getId();
        // Each tap updates colours and panel together, so the highlighted label always matches the
        // visible panel.
        if (id == R.id.tvSpecification) {
            updateTabColors(true, false);
            switchDetailView(true);
        } else if (id == R.id.tvGraphicDetails) {
            updateTabColors(false, true);
            switchDetailView(false);
        }
    }

    /**
     * The active tab is drawn in mall_blue_02 and the other in color_66; both callers pass
     * opposite values.
     */
    private void updateTabColors(boolean isSpecification, boolean isGraphic) {
        if (isSpecification) {
            tvSpecification.setTextColor(ContextCompat.getColor(activity, R.color.mall_blue_02));
        }else {
            tvSpecification.setTextColor(ContextCompat.getColor(activity, R.color.color_66));
        }
        if (isGraphic) {
            tvGraphicDetails.setTextColor(ContextCompat.getColor(activity, R.color.mall_blue_02));
        }else {
            tvGraphicDetails.setTextColor(ContextCompat.getColor(activity, R.color.color_66));
        }
    }

    /**
     * The hidden panel is set to GONE, which removes it from layout so the visible one takes its
     * space.
     */
    private void switchDetailView(boolean isProductExplainWV) {
        if (isProductExplainWV) {
            productExplainLL.setVisibility(View.VISIBLE);
            graphicDetailsRL.setVisibility(View.GONE);
        }else {
            productExplainLL.setVisibility(View.GONE);
            graphicDetailsRL.setVisibility(View.VISIBLE);
        }
    }

    public void setMallProductDetail(MallProductDetail mallProductDetail) {
        this.productInfo = mallProductDetail.getProductInfo();
        loadDetailWebContent();
    }

    // 加载详情网页
    private void loadDetailWebContent() {
        // For example, product code P100 gives the mall base URL joined by Hosts.appendPath with
        // "HomePage/Instructions?productCode=P100".
        String productExplainUrl = Hosts.appendPath(Urls.mall_dongguan.getBaseUrl(), "HomePage/Instructions?productCode=" + productInfo.getProductCode());
        productExplainWV.loadUrl(productExplainUrl);
        // 加载产品详情
        String manualHtml = productInfo.getManual();
        // The manual HTML goes through HtmlFormatUtils.formatWidth100 and is loaded with the mall
        // base URL as its base, so relative links and images resolve against that host; no history
        // URL is kept.
        graphicDetailsWv.loadDataWithBaseURL(Urls.mall_dongguan.getBaseUrl(), HtmlFormatUtils.formatWidth100(manualHtml), "text/html", "utf-8", null);
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {
        // Builds versionName followed by versionCode in parentheses, for example "2.1(21)"; on any
        // exception it prints the trace and returns the literal "versionName".
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName + "(" + packageInfo.versionCode + ")";
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "versionName";
    }

}

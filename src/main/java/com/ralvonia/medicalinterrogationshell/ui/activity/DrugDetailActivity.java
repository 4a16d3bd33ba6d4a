/*
 * Shows the details of one drug. initData reads the DrugDetailDeliver extra and builds the
 * instruction URL from its product code. initViews then sets up the WebView and starts two
 * independent loads. The first requests product detail through the drug API and binds the image,
 * name, package and introduction views. The second fetches the instruction page with Jsoup on an
 * IO thread, rewrites the double-escaped entities and shows the HTML in the WebView. initData has
 * to run first because loadData reads deliver and instructionUrl, and when the extra is missing
 * the activity finishes and loadData does nothing.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ScreenUtils;
import app.util.ToastUtils;

import butterknife.BindView;

import cn.ralvonia.api.utils.LogUtils;

import app.context.ContextManager;
import g.w.imageloader.ImageRequest;
import app.config5.UrlConfig;
import app.medical.net.ApiProvider;
import app.base.presenter.Presenter;
import app.net.retrofit.ResponseHelper;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.DrugDetail;
import com.ralvonia.medicalinterrogation.net.model.DrugDetailDeliver;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;

import org.jsoup.Jsoup;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DrugDetailActivity extends MiBaseActivity {

    /**
     * Extra key written by start and read by initData; the two must match or initData finds no
     * deliver.
     */
    private static final String DRUG_DETAIL_DELIVER_KEY = "DRUG_DETAIL_DELIVER";

    @BindView(R.id.iv_drug)
    public ImageView ivDrug;
    @BindView(R.id.tv_drug_name)
    public TextView tvDrugName;
    @BindView(R.id.tv_drug_specification)
    public TextView tvDrugSpecification;
    @BindView(R.id.tv_drug_range)
    public TextView tvDrugRange;
    @BindView(R.id.webView)
    public WebView webView;

    /**
     * Set in initData and null when the intent lacked the extra; bindDrugDetail dereferences it,
     * so detail binding relies on the initData check.
     */
    private DrugDetailDeliver deliver;

    /**
     * Used both as the address Jsoup fetches and as the WebView base URL, so relative links and
     * resources in the page resolve against the instruction page.
     */
    private String instructionUrl;

    /**
     * Success path of the detail request: fill the views first, then turn the state set at the
     * start of loadData back off.
     */
    private void onDrugDetailLoaded(DrugDetail pDrugDetail) {
        bindDrugDetail(pDrugDetail);
        onVisibilityChanged(false);
    }

    /**
     * Also resets the state set before the request, so a failed request does not leave it switched
     * on.
     */
    private void onDrugDetailError(Throwable pThrowable) {
        ToastUtils.show(ContextManager.getContext(), "网络异常");
        onVisibilityChanged(false);
        LogUtils.e(LogUtils.LogType.NETWORK_LOG, pThrowable);
    }

    /**
     * Only the instruction panel is hidden; the detail views bound by the other request are
     * unaffected.
     */
    private void onInstructionError(Throwable pThrowable) {
        LogUtils.e(LogUtils.LogType.NETWORK_LOG, pThrowable);
        ToastUtils.show(ContextManager.getContext(), "加载药品说明失败");
        webView.setVisibility(View.GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.mi_activity_drug_detail;
    }

    @Override
    public void initData() {
        super.initData();
        // getParcelableExtra returns null when the extra is absent, which is handled below.
        deliver = getIntent().getParcelableExtra(DRUG_DETAIL_DELIVER_KEY);
        if (deliver == null) {
            ToastUtils.show(ContextManager.getContext(), "无效的商品");
            // Returning here keeps buildInstructionUrl from dereferencing a null deliver.
            finish();
            return;
        }

        instructionUrl = buildInstructionUrl();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Settings are applied before loadData so the instruction HTML renders with them.
        initWebView();
        loadData();
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    private void loadData() {
        // Covers the case where initData found no deliver and called finish.
        if (deliver == null) {
            return;
        }
        // Switched on before the request; each of the two handlers switches it off again.
        onVisibilityChanged(true);
        // unwrapBaseResponse turns the response into a DrugDetail; a failure in the request or in
        // unwrapping goes to onDrugDetailError.
        ApiProvider.getDrugApi()
                .getDrugDetail(deliver.getProductCode(), true)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(pDrugDetail -> onDrugDetailLoaded(pDrugDetail),
                        pThrowable -> onDrugDetailError(pThrowable));

        // Neither stream waits for the other. The fetch and decode run on the IO scheduler and the
        // result comes back to the main thread, because the WebView must be used on the UI thread.
        Observable.just(instructionUrl)
                .observeOn(Schedulers.io())
                .map(this::fetchInstructionHtml)
                .map(this::decodeHtmlEntities)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pHtml -> showInstructionHtml(pHtml),
                        pThrowable -> onInstructionError(pThrowable));
    }

    /**
     * 根据产品编号从网页上抓取相应的药品说明Html，运行于IO线程
     */
    private String fetchInstructionHtml(String pUrl) {
        String html;
        // IOException is checked and cannot leave an Rx map function, so it is rethrown unchecked
        // and reaches onInstructionError.
        try {
            //加载页面HTML代码
            html = Jsoup.connect(pUrl).get().html();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        // An empty page is treated as a failure, so the WebView is hidden instead of showing a
        // blank page.
        if (TextUtils.isEmpty(html)) {
            throw new IllegalArgumentException("load html null");
        }
        return html;
    }

    private void showInstructionHtml(String pHtml) {
        //webView加载后的内容
        String mimeType = "text/html; charset=UTF-8";
        // The charset sits in the mime type and the encoding argument is null; the history URL is
        // null too.
        webView.loadDataWithBaseURL(instructionUrl, pHtml, mimeType, null, null);
        // The analytics helper is given the same URL, HTML and mime type as the WebView load.
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, instructionUrl, pHtml, mimeType, null, null);
    }

    /**
     * @desc: 绑定药品详情
     */
    private void bindDrugDetail(DrugDetail pDetail) {
        String imageUrl;
        // An image URL passed in the intent takes priority. Otherwise the product's relative path
        // is appended to rootUrl, so a path "img/p1.png" becomes rootUrl + "img/p1.png".
        if (!TextUtils.isEmpty(deliver.getImageUrl())) {
            imageUrl = deliver.getImageUrl();
        } else {
            imageUrl = UrlConfig.rootUrl + pDetail.getProduct().getProductImageUrl();
        }
        ImageRequest.with(this)
                .url(imageUrl)
                .centerCrop()
                .placeholderResId(R.mipmap.default_medicine).centerCrop()
                .into(ivDrug);

        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its minimum size first.
        if (pDetail.getProduct().isIsRX()) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_rx);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvDrugName.setCompoundDrawables(drawable, null, null, null);
            tvDrugName.setCompoundDrawablePadding(ScreenUtils.dpToPx(this, 10));
        }
        tvDrugName.setText(pDetail.getProduct().getProductName());
        // With no packing text, the specification view keeps its layout default.
        if (!TextUtils.isEmpty(pDetail.getProduct().getPacking())) {
            tvDrugSpecification.setText(String.format(getString(R.string.mi_drag_package_st),
                pDetail.getProduct().getPacking()));
        }


        String introduction = pDetail.getProduct().getIntroduction();
        tvDrugRange.setText(introduction);
    }

    /**
     * @desc: 启动药品详情界面
     */
    public static void start(Context pContext, DrugDetailDeliver pDeliver) {
        Intent intent = new Intent(pContext, DrugDetailActivity.class);
        intent.putExtra(DRUG_DETAIL_DELIVER_KEY, pDeliver);
        // NEW_TASK lets callers start this screen from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(intent);
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //设置与Js交互的权限
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放
        webSettings.setDefaultTextEncodingName("utf-8"); //设置编码格式
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_drug_detail;
    }

    @NonNull
    private String buildInstructionUrl() {
        // For product code "P100" this gives doctorWebUrl + "product/instructionBook/P100".
        return UrlConfig.doctorWebUrl + "product/instructionBook/" + deliver.getProductCode();
    }


    /**
     * 对html中被转义的HTML符号进行解码
     */
    private String decodeHtmlEntities(String pHtml) {
        // The page arrives with entities escaped twice, so "&amp;ldquo;" would show literally.
        // replaceAll takes a regex, but these patterns contain no metacharacters. The
        // "&amp;mdash;" entity becomes two hyphens.
        return pHtml.replaceAll("&amp;ldquo;", "“")
                .replaceAll("&amp;rdquo;", "”")
                .replaceAll("&amp;mdash;", "--")
                .replaceAll("&amp;middot;", "•")
                .replaceAll("&amp;hellip;", "…")
                .replaceAll("&amp;beta;", "β")
                .replaceAll("&amp;ge;", "≥")
                .replaceAll("&amp;gt;", ">")
                .replaceAll("&amp;le;", "≤")
                .replaceAll("&amp;lt;", "<");
    }
}

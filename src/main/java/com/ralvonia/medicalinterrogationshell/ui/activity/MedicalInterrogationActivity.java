/*
 * Screen for starting a consultation that extends the department-sorting doctor screen with two
 * entry tiles, one for an expert consultation and one for a free question. Layout setup fills the
 * free-question tile from the remote FreeAskConfig, or from built-in text when none is returned.
 * Each tile click records analytics before navigating. The free-question click reads the config
 * again and, based on the form of its URL, opens either a web view or a mapped in-app page.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.medicalinterrogation.api.UrlMapJumpService;
import com.ralvonia.medicalinterrogation.entity.FreeAskConfig;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.R2;

import app.context.ContextManager;
import g.w.imageloader.ImageRequest;
import app.analytics.AnalyticsEvents;
import app.config.callback.ConstantApi;
import app.interrogation.nav.ChatNavigator;
import app.network.remote.RemoteConstantFactory;
import com.alibaba.android.arouter.launcher.ARouter;

public class MedicalInterrogationActivity extends DoctorDepartmentSortActivity {
    /**
     * These fields are public because the binding class assigns them directly; they are null
     * before binding and after unbind.
     */
    @BindView(R2.id.fastAskIconIV)
    public ImageView fastAskIconIV;
    @BindView(R2.id.fastAskTitleTV)
    public TextView fastAskTitleTV;
    @BindView(R2.id.fastAskDescTV)
    public TextView fastAskDescTV;


    @Override
    public int getLayout() {
        return R.layout.mi_activity_medical_interrogation;
    }

    @Override
    public void initViews() {
        // Parent setup runs first, so the inherited views are prepared before this tile is filled.
        super.initViews();

        ConstantApi constantApi = RemoteConstantFactory.getInstance().createServiceProxy(ConstantApi.class);
        FreeAskConfig freeAskConfig = constantApi.getFreeAsk();
        String icon;
        String title;
        String desc;
        if (freeAskConfig != null) {
            title = freeAskConfig.getTitle();
            desc = freeAskConfig.getDesc();
            icon = freeAskConfig.getIcon();
        } else {
            title = "免费提问";
            desc = "自动匹配医生，\n回复快";
            icon = null;
        }
        fastAskTitleTV.setText(title);
        fastAskDescTV.setText(desc);
        ImageRequest.with(this).url(icon).placeholderResId(R.mipmap.mi_icon_ask_quick).errorResId(R.mipmap.mi_icon_ask_quick).centerCrop().into(fastAskIconIV);
    }


    @OnClick(R2.id.expertsAskContainerRL)
    public void startDoctorListActivity() {
        AnalyticsEvents.trackNeedConsultDoctorClick(this, R.string.expert_consultation_b, "专家问诊");
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.doctor_list_frompage_b, "我要问诊页-专家问诊");
        ChatNavigator.openDoctorList(null, null, null, null);
    }

    @OnClick(R2.id.fastAskContainerRL)
    public void startFreeAskActivity() {
        AnalyticsEvents.trackNeedConsultDoctorClick(this, R.string.Free_Consultation_b, "免费提问");
        // The config is fetched again at click time rather than reused from initViews, so the
        // click follows whatever the proxy returns now. A null config or an empty URL makes the
        // click do nothing beyond the analytics event.
        ConstantApi constantApi = RemoteConstantFactory.getInstance().createServiceProxy(ConstantApi.class);
        FreeAskConfig freeAskConfig = constantApi.getFreeAsk();
        if (freeAskConfig != null && !TextUtils.isEmpty(freeAskConfig.getUrl())) {
            String targetUrl = freeAskConfig.getUrl();
            // Any URL starting with http, https included, opens the WebView route with the title
            // flag set. Any other non-empty value, such as a custom scheme or a bare path, goes to
            // the URL-mapping service.
            if (targetUrl.startsWith("http")) {
                ARouter.getInstance().build("/doctor/WebView")
                        .withBoolean("extra_web_title", true)
                        .withString("extra_url", freeAskConfig.getUrl())
                        .navigation();
            } else {
                UrlMapJumpService urlMapJumpService = null;
                // A failed service lookup is logged rather than rethrown, and a null service ends
                // the click silently.
                try {
                    urlMapJumpService = (UrlMapJumpService) ARouter.getInstance().build("/doctor/UrlMapUtil").navigation();
                } catch (Exception e) {
                    LogUtils.e(e);
                }
                if (urlMapJumpService == null) return;
                urlMapJumpService.jumpToPage(freeAskConfig.getUrl(), null);
            }
        }
    }
}

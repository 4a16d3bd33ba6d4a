/*
 * Quick drug purchase screen with a title, a back row and a purchase record row. Taps go through
 * onItem via the view binding. A record tap logs two analytics events and then, through
 * LoginHelper.loginOrRun, opens the prescription history.
 */
package com.ralvonia.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.mvp.ui.JkApiBaseActivity;
import com.jk.mall.R;

import app.util.ScreenUtils;

import app.interrogation.nav.ChatNavigator;
import app.analytics.AnalyticsEvents;
import app.loginflow.LoginHelper;
import app.base.presenter.Presenter;

public class QuickDrugPurchaseActivity extends JkApiBaseActivity
{
    @BindView(com.ralvonia.x5.R.id.titleTV)
    public TextView titleTV;
    @BindView(R.id.backIV)
    public ImageView backIV;

    @Override
    public Presenter getPresenter()
    {
        // This screen uses no presenter, so the base class receives null.
        return null;
    }

    @Override
    public int getLayout()
    {
        return com.ralvonia.doctor.R.layout.activity_quickdrug_purchase;
    }

    @Override
    public void initViews()
    {
        titleTV.setText("快速购药");
        backIV.setImageResource(com.ralvonia.doctor.R.drawable.btn_back_blue);
        // Adds 15 dp of horizontal padding on both sides of the back icon.
        backIV.setPadding(ScreenUtils.dpToPx(this,15),0,ScreenUtils.dpToPx(this,15),0);
    }

    /**
     * Ids come from different modules' R classes, and the view binding must use the same ones.
     */
    @OnClick({com.ralvonia.live.R.id.backRL, com.ralvonia.doctor.R.id.recordLL})
    public void onItem(View view)
    {
        switch (view.getId())
        {
            case com.ralvonia.live.R.id.backRL:
                finish();
                break;
            case com.ralvonia.doctor.R.id.recordLL:
                AnalyticsEvents.trackRapidDrugPurchaseHomeClick(this,com.ralvonia.doctor.R.string.ksgy_purchased_record_b,"点击已购买记录");
                AnalyticsEvents.trackHealthDoctorPageView(this, com.ralvonia.doctor.R.string.purchased_record_page_b, "已购买记录页");
                // The history opens from the login helper's UserInfo callback; the arguments are
                // passed through as they stand.
                LoginHelper.loginOrRun(userInfo -> ChatNavigator.openPrescriptionHistory(null, 3, false, null));
                break;
        }
    }
}

/*
 * Shows the text passed in the "hospitalIntroduce" intent extra under the hospital-introduction
 * title, with no presenter.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.ralvonia.medicalinterrogation.R;

import app.base.presenter.Presenter;

public class MiIntroduceActivity extends MiBaseActivity {

    @BindView(R.id.tvContent)
    public TextView tvContent;

    @Override
    public int getLayout() {
        return R.layout.mi_activity_introduce;
    }


    @Override
    public void initViews() {
        super.initViews();
        // A missing extra gives null, which the TextView shows as empty text.
        String hospitalIntroduce = getIntent().getStringExtra("hospitalIntroduce");
        tvContent.setText(hospitalIntroduce);
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_hospital_introduce;
    }

    @Override
    public Presenter getPresenter() {
        // No presenter, since the screen only shows the passed text.
        return null;
    }
}

/*
 * Shows a doctor's two consultation offers, picture-text and round-limited, each with a price, a
 * period and an ask button, built from the DoctorInfo and AskPeriod passed in the fragment
 * arguments. initView reads the arguments and initData fills the views from them, hiding any
 * service the doctor does not offer. setAskState may arrive before or after the views exist; the
 * state is stored and applied by updateAskButtons either at once or at the end of initData.
 * Tapping an ask button submits a question through the host DoctorDetailActivity, and tapping a
 * tips row opens a dialog described by remote configuration.
 */
package com.ralvonia.medicalinterrogationshell.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.medicalinterrogation.entity.AskPeriod;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.R2;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.ui.model.ConfigurableDialogStrings;
import com.ralvonia.ui.window.JKConfigurableDialog;
import com.jk.mall.model.ConfigurableStrings;

import interrogation.fragment.BaseViewFragment;
import app.analytics.AnalyticsEvents;
import app.analytics.FormatUtils;
import app.analytics.UrlMapClickListener;
import app.analytics.VipUtils;
import app.base.presenter.Presenter;
import app.network.remote.RemoteConstantFactory;
import app.network3.MallConfigApi;

import java.util.Locale;

public class DoctorInterrogationFragment extends BaseViewFragment {

    private DoctorInfo doctorInfo;
    private AskPeriod askPeriod;

    /**
     * Argument keys read in initView; both values are Parcelables.
     */
    public static final String EXTRA_DOCTOR_INFO = "extra_doctor_info";
    public static final String EXTRA_ASK_PERIOD = "extra_ask_period";
    /**
     * Values for askState; the codes 1, 2 and 3 appear as literals in updateAskButtons.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_CONSULTING = -1;

    @BindView(R2.id.serviceFreeTimeTV)
    public TextView serviceFreeTimeTV;
    @BindView(R2.id.serviceFreeTimeLL)
    public LinearLayout serviceFreeTimeLL;
    @BindView(R2.id.consultPicLL)
    public View consultPicLL;
    @BindView(R2.id.consultPicPriceRMBTV)
    public TextView consultPicPriceRMBTV;
    @BindView(R2.id.consultPicPriceTV)
    public TextView consultPicPriceTV;
    @BindView(R2.id.consultPicTipsTV)
    public TextView consultPicTipsTV;
    @BindView(R2.id.consultPicPriceLabelTV)
    public TextView consultPicPriceLabelTV;
    @BindView(R2.id.consultPicAskTV)
    public TextView consultPicAskTV;
    @BindView(R2.id.roundLimitedLL)
    public View roundLimitedLL;
    @BindView(R2.id.roundLimitedPriceRMBTV)
    public TextView roundLimitedPriceRMBTV;
    @BindView(R2.id.roundLimitedPriceTV)
    public TextView roundLimitedPriceTV;
    @BindView(R2.id.roundLimitedTipsTV)
    public TextView roundLimitedTipsTV;
    @BindView(R2.id.roundLimitedPriceLabelTV)
    public TextView roundLimitedPriceLabelTV;
    @BindView(R2.id.roundLimitedAskTV)
    public TextView roundLimitedAskTV;
    @BindView(R2.id.noConsultTipsTV)
    public TextView noConsultTipsTV;

    /**
     * Defaults to STATE_NONE, which leaves the buttons as initData set them.
     */
    private int askState = STATE_NONE;

    /**
     * 1、2：继续图文问诊；3：继续限次问诊；-1：两种问诊均可发起；0：不处理
     */
    public void setAskState(int state) {
        askState = state;
        // Before the views exist the value is only stored; initData applies it as its last step.
        if (isViewActive()) {
            updateAskButtons();
        }
    }

    private void updateAskButtons() {
        // Values without a branch below, such as 4, also change nothing.
        if (askState == STATE_NONE) {
            return;
        }
        // 图文问诊
        if (askState == 1 || askState == 2) {
            consultPicAskTV.setText(getString(R.string.mi_continue_consulting));
            roundLimitedAskTV.setBackgroundResource(R.drawable.mi_shape_rect_cc_radio_5dp);
            roundLimitedAskTV.setEnabled(false);
        } else if (askState == 3) {
            roundLimitedAskTV.setText(getString(R.string.mi_continue_consulting));
            consultPicAskTV.setBackgroundResource(R.drawable.mi_shape_rect_cc_radio_5dp);
            consultPicAskTV.setEnabled(false);
        } else if (askState == STATE_CONSULTING) {
            consultPicAskTV.setText(getString(R.string.mi_consulting));
            consultPicAskTV.setBackgroundResource(R.drawable.mi_shape_rect_1f8fff_radio_5dp);
            consultPicAskTV.setEnabled(true);
            roundLimitedAskTV.setText(getString(R.string.mi_consulting));
            roundLimitedAskTV.setBackgroundResource(R.drawable.mi_shape_rect_1f8fff_radio_5dp);
            roundLimitedAskTV.setEnabled(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_fragment_doctor_interrogation;
    }

    @Override
    public void initView() {
        super.initView();
        // Without arguments both models stay null, and initData then returns without touching any
        // view.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        doctorInfo = arguments.getParcelable(EXTRA_DOCTOR_INFO);
        askPeriod = arguments.getParcelable(EXTRA_ASK_PERIOD);
    }

    @Override
    public void initData() {
        // If any of these is missing, every view keeps its layout default and askState is not
        // applied.
        if (getActivity() == null || doctorInfo == null || askPeriod == null) {
            return;
        }
        // The free-service row needs all three: an active VIP, at least one paid service and a
        // non-empty free-service text. Otherwise its text is cleared and the row is removed.
        if (VipUtils.isVipActive() && (doctorInfo.getPicAskFee() > 0 || doctorInfo.getRoundAskFee() > 0) && !TextUtils.isEmpty(doctorInfo.getFreeServiceStr())) {
            serviceFreeTimeLL.setVisibility(View.VISIBLE);
            serviceFreeTimeTV.setText(doctorInfo.getFreeServiceStr());
        } else {
            serviceFreeTimeTV.setText("");
            serviceFreeTimeLL.setVisibility(View.GONE);
        }

        // Integer division turns the picture-text period into whole hours, truncated: 86400 gives
        // 24 and 5400 gives 1. Both tips texts below use this value.
        int picAskTip = askPeriod.getImageTextAsk() / 3600;

        if (doctorInfo.hasPicAsk()) {
            consultPicLL.setVisibility(View.VISIBLE);
            // A fee of zero or less counts as free. The price then shows the free string, and the
            // currency symbol and the per-period label are hidden.
            if (doctorInfo.getPicAskFee() > 0) {
                consultPicPriceTV.setText(FormatUtils.formatFenAsYuan(doctorInfo.getPicAskFee()));
                consultPicPriceRMBTV.setVisibility(View.VISIBLE);
                consultPicPriceLabelTV.setVisibility(View.VISIBLE);
                consultPicPriceLabelTV.setText(String.format(Locale.getDefault(), "/%d小时", picAskTip));
            } else {
                consultPicPriceTV.setText(R.string.mi_free);
                consultPicPriceRMBTV.setVisibility(View.GONE);
                consultPicPriceLabelTV.setVisibility(View.GONE);
            }
            consultPicTipsTV.setText(String.format(Locale.getDefault(), "%d小时图文多次沟通", picAskTip));
        } else {
            consultPicLL.setVisibility(View.GONE);
        }

        if (doctorInfo.hasRoundAsk()) {
            roundLimitedLL.setVisibility(View.VISIBLE);
            if (doctorInfo.getRoundAskFee() > 0) {
                roundLimitedPriceTV.setText(FormatUtils.formatFenAsYuan(doctorInfo.getRoundAskFee()));
                roundLimitedPriceRMBTV.setVisibility(View.VISIBLE);
                roundLimitedPriceLabelTV.setVisibility(View.VISIBLE);
                // This label uses getRoundAskRound(), while the tips text below reuses the
                // picture-text hours in picAskTip.
                roundLimitedPriceLabelTV.setText(String.format(Locale.getDefault(), "/%d回合", doctorInfo.getRoundAskRound()));
            } else {
                roundLimitedPriceTV.setText(R.string.mi_free);
                roundLimitedPriceRMBTV.setVisibility(View.GONE);
                roundLimitedPriceLabelTV.setVisibility(View.GONE);
            }
            roundLimitedTipsTV.setText(String.format(Locale.getDefault(), "%d小时内限次问答，适用简单问题", picAskTip));
        } else {
            roundLimitedLL.setVisibility(View.GONE);
        }
        // The no-consultation hint is made visible only here, when neither service is offered.
        if (!doctorInfo.hasPicAsk() && !doctorInfo.hasRoundAsk()) {
            noConsultTipsTV.setVisibility(View.VISIBLE);
        }

        // A user status of 2 greys out and disables both ask buttons; updateAskButtons, called
        // below, can still change them.
        if (doctorInfo.getUserStatus() == 2) {
            LogUtils.w("abandon interrogation, because doctor userStatus=" + doctorInfo.getUserStatus());
            consultPicAskTV.setEnabled(false);
            consultPicAskTV.setBackgroundResource(R.drawable.mi_shape_rect_cc_radio_5dp);
            roundLimitedAskTV.setEnabled(false);
            roundLimitedAskTV.setBackgroundResource(R.drawable.mi_shape_rect_cc_radio_5dp);
        }

        updateAskButtons();
    }

    /**
     * Both tips rows share this handler and tell themselves apart by the clicked view's id. When
     * the remote configurable strings or the matching dialog entry are null, only the analytics
     * event is sent.
     */
    @OnClick({R2.id.consultPicTipsLL, R2.id.roundLimitedTipsLL})
    public void onClickConsultTipsLL(View v) {
        AnalyticsEvents.trackDoctorDetailOperation("查看介绍");
        ConfigurableStrings configurableStrings = RemoteConstantFactory.getInstance().createServiceProxy(MallConfigApi.class).getConfigurableStrings();
        if (configurableStrings == null) {
            return;
        }
        ConfigurableDialogStrings dialogStringModel = null;
        if (v.getId() == R.id.consultPicTipsLL) {
            dialogStringModel = configurableStrings.getPicInterrogationDescDialog();
        } else if (v.getId() == R.id.roundLimitedTipsLL) {
            dialogStringModel = configurableStrings.getRoundInterrogationDescDialog();
        }
        if (dialogStringModel == null) {
            return;
        }
        new JKConfigurableDialog(activity, dialogStringModel, new UrlMapClickListener()).show();
    }

    /**
     * Submits question type 1 only when the host is a DoctorDetailActivity. It then logs the
     * button's current text, which updateAskButtons may have changed, with a suffix naming the
     * consultation kind.
     */
    @OnClick(R2.id.consultPicAskTV)
    public void onClickConsultPic() {
        Activity activity = getActivity();
        if (activity instanceof DoctorDetailActivity) {
            ((DoctorDetailActivity) activity).submitQuestion(1);
        }
        if (consultPicAskTV.getText() != null) {
            AnalyticsEvents.trackDoctorDetailOperation(consultPicAskTV.getText().toString() + "（图文问诊）");
        }
    }

    /**
     * Same flow as onClickConsultPic, with question type 3.
     */
    @OnClick(R2.id.roundLimitedAskTV)
    public void onClickRoundLimitAsk() {
        Activity activity = getActivity();
        if (activity instanceof DoctorDetailActivity) {
            ((DoctorDetailActivity) activity).submitQuestion(3);
        }
        if (roundLimitedAskTV.getText() != null) {
            AnalyticsEvents.trackDoctorDetailOperation(roundLimitedAskTV.getText().toString() + "（限次问诊）");
        }
    }

    /**
     * Returns null; this fragment keeps no presenter of its own.
     */
    @Override
    public Presenter createPresenter() {
        return null;
    }
}

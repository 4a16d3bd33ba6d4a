/*
 * Shows a doctor's profile together with either a form for rating a finished consultation or the
 * rating already left for it. Which one appears depends on whether the loaded appraisal carries an
 * ask id. initViews reads the ask and doctor ids from the launch intent and asks the presenter for
 * appraisal and doctor data. showAppraiseAndDoctor then picks new or existing mode; in new mode it
 * requests star-tagged labels, which showTags files into tagsByStar, and moving the rating bar
 * swaps the praise list and labels via showStarTags. Submitting posts the rating, praise and tag
 * codes, then marks the IM conversation evaluated and restarts this screen with the same ids
 * before finishing.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.bean.JKIMProgress;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.db.JKIMConversationExtExtraction;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.AppraiseConstant;
import com.ralvonia.medicalinterrogation.net.model.AppraiseAndDoctorModel;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.TagsByStarNumInfo;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.presenter.AskSubmitQuestionPresenter;
import com.ralvonia.ui.widget.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.util.ToastUtils;

import g.w.imageloader.ImageRequest;
import app.network.remote.RemoteConstantFactory;
import app.listener.ResultCallback;
import app.im.ImManager;
import app.config.callback.ConstantApi;
import app.interrogation.adapter.AppraiseAdapter;
import app.interrogation.adapter.TagAdapter;
import app.interrogation.contract.DoctorSelectContract;
import app.interrogation.presenter.AppraisalPresenter;
import app.account.AccountService;
import app.context.ContextManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Implements the contract callbacks that deliver load results, tag lists, submit success and load
 * failure back to this screen.
 */
public class AppraiseDoctorActivity extends BaseMVPActivity<AppraisalPresenter> implements DoctorSelectContract.DoctorSelectView {

    /**
     * Intent keys shared by start, which writes them, and initViews, which reads them.
     */
    private static final String EXTRA_ASK_ID = "extra_ask_id";
    private static final String EXTRA_DOCTOR_ID = "extra_doctor_id";

    @BindView(R2.id.titleTV)
    public TextView titleTV;
    @BindView(R2.id.headerCIV)
    public CircleImageView headerCIV;
    @BindView(R2.id.doctorNameTV)
    public TextView doctorNameTV;
    @BindView(R2.id.departmentNameTV)
    public TextView departmentNameTV;
    @BindView(R2.id.doctorJobTV)
    public TextView doctorJobTV;
    @BindView(R2.id.hospitalNameTV)
    public TextView hospitalNameTV;
    @BindView(R2.id.ratingBar)
    public RatingBar ratingBar;
    @BindView(R2.id.labelRV)
    public RecyclerView labelRV;
    @BindView(R2.id.appraiseTV)
    public TextView appraiseTV;
    @BindView(R2.id.appraiseTitleTV)
    public TextView appraiseTitleTV;
    @BindView(R2.id.submitBT)
    public Button submitBT;
    @BindView(R2.id.backIV)
    public ImageView backIV;
    @BindView(R2.id.titleDividerView)
    public View titleDividerView;
    @BindView(R2.id.appraiseUpLL)
    public View appraiseUpLL;
    @BindView(R2.id.appraiseListRV)
    public RecyclerView appraiseListRV;
    @BindView(R2.id.appraiseTipsTV)
    public View appraiseTipsTV;

    /**
     * Praise text tapped in the praise list. It is empty while nothing is picked, which commitData
     * rejects, and it is reset to empty whenever the star count changes.
     */
    private String selectedAppraise = "";
    /**
     * Star count whose praise list is shown. It starts at 0 and is set to 5 when a new appraisal
     * opens, so showStarTags can tell a real change from a repeat.
     */
    private int starNum;

    private String askId;
    private String doctorId;
    /**
     * Set only when the loaded model has doctor info; the send-thanks branch of clickSubmitBT
     * returns early without it.
     */
    private DoctorInfo doctorInfo;

    private TagAdapter labelAdapter;
    private AppraiseAdapter appraiseAdapter;
    /**
     * Built from the loaded doctor info. While it is null, commitData submits nothing and
     * markConversationEvaluated returns at once. It also supplies the doctor id for the submission
     * and the IM lookup.
     */
    private DoctorDelivery doctorDelivery;

    /**
     * Keyed by star count as a string, "1" to "5". showTags only appends to keys created in
     * initTagsByStar, so tags with any other star value are dropped.
     */
    public HashMap<String, List<TagsByStarNumInfo>> tagsByStar;
    /**
     * Canned praise lists per star count, fetched once in initAppraiseList; when it is null, each
     * star count hands null to the adapter.
     */
    private AppraiseConstant appraiseConstant;

    //是否是新的评价
    private boolean isNewAppraise;
    /**
     * Boxed so that "no mind info received" (null) differs from false; refreshViews shows the
     * thanks button only when it is true.
     */
    private Boolean mindSwitch;


    @Override
    public int getLayout() {
        return R.layout.activity_appraise_doctor;
    }

    @Override
    public void initViews() {
        // The praise adapter and tag map must exist before the load request, because
        // showAppraiseAndDoctor and showTags use both. The content panel stays hidden until data
        // arrives.
        Intent data = getIntent();
        askId = data.getStringExtra(EXTRA_ASK_ID);
        doctorId = data.getStringExtra(EXTRA_DOCTOR_ID);
        initAppraiseList();
        initTagsByStar();
        presenter.loadAppraisalAndDoctor(askId, doctorId);
        initTitleBar();
        appraiseUpLL.setVisibility(View.GONE);
    }

    /**
     * Sets the title and back icon, and makes the divider 1 pixel tall through its layout params.
     */
    private void initTitleBar() {
        titleTV.setText("评价医生");
        backIV.setImageResource(R.drawable.btn_back_blue);
        ViewGroup.LayoutParams para = titleDividerView.getLayoutParams();
        para.height = 1;
        titleDividerView.setLayoutParams(para);
    }

    private void setSelectedAppraise(String selectedAppraise) {
        this.selectedAppraise = selectedAppraise;
    }


    /**
     * New mode (no appraisal, or one with an empty ask id) defaults to 5 stars with the five-star
     * praise list and stays editable. Existing mode shows the saved text, stars and tag names as
     * read-only.
     */
    @Override
    public void showAppraiseAndDoctor(AppraiseAndDoctorModel model) {
        // A null model returns before loadSuccess, so the content panel stays hidden.
        if (model == null) {
            return;
        }
        loadSuccess();
        appraiseUpLL.setVisibility(View.VISIBLE);
        ratingBar.setMax(5);
        // Left null when no mind info arrives, which keeps the thanks button hidden in existing
        // mode.
        if (model.getDoctorMindInfo() != null) {
            mindSwitch = model.getDoctorMindInfo().getMindSwitch();
        }
        // 判断是新的评价，还是查看之前已有的评价
        if (model.getAppraisesInfo() == null || TextUtils.isEmpty(model.getAppraisesInfo().getAskId())) {
            isNewAppraise = true;
            ratingBar.setRating(5);
            starNum = 5;
            // starNum is set to 5 directly, so a later showStarTags(5) sees no change and keeps
            // this list.
            appraiseAdapter.setData(null == appraiseConstant ? null : appraiseConstant.getFive());
            ratingBar.setStepSize(1F);
            appraiseTipsTV.setVisibility(View.VISIBLE);
            appraiseListRV.setVisibility(View.VISIBLE);
        } else {
            isNewAppraise = false;
        }
        // Must follow the mode decision, because the adapter's last argument is 10 in new mode and
        // 5 otherwise. It must also come before the tag-name filling below, which uses
        // labelAdapter.
        initLabelList();
        ratingBar.setIsIndicator(!isNewAppraise);
        if (model.getDoctorInfo() != null) {
            doctorInfo = model.getDoctorInfo();
            doctorDelivery = DoctorDelivery.newBuilder(model.getDoctorInfo()).build();
            showDoctorInfo(model.getDoctorInfo());
        }
        if (!isNewAppraise) {
            appraiseTipsTV.setVisibility(View.GONE);
            appraiseListRV.setVisibility(View.GONE);

            appraiseTV.setText(model.getAppraisesInfo().getContent());
            ratingBar.setRating(model.getAppraisesInfo().getStarNum());
            if (model.getAppraisesInfo().getTagNames() != null && model.getAppraisesInfo().getTagNames().size() > 0) {
                labelRV.setVisibility(View.VISIBLE);
                // Saved tags come back as names only, so each is wrapped in a tag with an empty
                // code just for display.
                List<TagsByStarNumInfo> tags = new ArrayList<>();
                for (String name : model.getAppraisesInfo().getTagNames()) {
                    TagsByStarNumInfo tag = new TagsByStarNumInfo();
                    tag.setTagCode("");
                    tag.setTagName(name);
                    tags.add(tag);
                }
                labelAdapter.setData(tags);
            } else {
                labelRV.setVisibility(View.GONE);
            }
        }
        refreshViews();
    }

    /**
     * New mode shows the submit text; existing mode shows the send-thanks text only when
     * mindSwitch is true. In new mode it also requests tags and attaches the rating listener,
     * which comes after setRating(5), so that initial value is not reported to it.
     */
    private void refreshViews() {
        appraiseTV.setVisibility(isNewAppraise ? View.GONE : View.VISIBLE);
        if (isNewAppraise) {
            submitBT.setText("提交评价");
            submitBT.setVisibility(View.VISIBLE);
        } else {
            submitBT.setText("送心意");
            if (mindSwitch != null && mindSwitch) {
                submitBT.setVisibility(View.VISIBLE);
            } else {
                submitBT.setVisibility(View.GONE);
            }
        }
        ratingBar.setIsIndicator(!isNewAppraise);
        if (isNewAppraise) {
            presenter.loadTags();
            ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                // The rating is cast to int; with step size 1 the bar gives whole stars, so for
                // example 3.0 becomes 3.
                showStarTags((int) rating);
                SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
            });
        }
    }

    /**
     * Does nothing if either id is empty, so the screen is never opened without both extras.
     */
    public static void start(Activity activity, String askId, String doctorId) {
        if (TextUtils.isEmpty(askId) || TextUtils.isEmpty(doctorId)) {
            return;
        }
        Intent intent = new Intent(activity, AppraiseDoctorActivity.class);
        intent.putExtra(EXTRA_ASK_ID, askId);
        intent.putExtra(EXTRA_DOCTOR_ID, doctorId);
        activity.startActivity(intent);
    }

    /**
     * The title is formatted with the doctor's name, or with an empty string when the name is
     * empty. It reads isNewAppraise, so it must run after the mode is chosen.
     */
    public void showDoctorInfo(DoctorInfo doctorInfo) {
        if (doctorInfo == null) {
            return;
        }
        ImageRequest.with(this).url(doctorInfo.getHeadImg())
                .placeholderResId(R.mipmap.img_doctor_default)
                .errorResId(R.mipmap.img_doctor_default)
                .into(headerCIV);
        doctorNameTV.setText(doctorInfo.getRealName());
        departmentNameTV.setText(doctorInfo.getDepartmentName());
        doctorJobTV.setText(doctorInfo.getDoctorTitle());
        hospitalNameTV.setText(doctorInfo.getHospitalName());
        if (isNewAppraise) {
            appraiseTitleTV.setText(String.format(getString(R.string.mi_appraise_please_se),
                    TextUtils.isEmpty(doctorInfo.getRealName()) ? "" : doctorInfo.getRealName()));
        } else {
            appraiseTitleTV.setText(String.format(getString(R.string.mi_appraise_done),
                    TextUtils.isEmpty(doctorInfo.getRealName()) ? "" : doctorInfo.getRealName()));
        }
    }

    /**
     * 展示不同星级的标签
     */
    private void showStarTags(int starNum) {
        // The praise list and selection are reset only when the count really changes. Repeat calls
        // with the same count, such as from showTags, keep the user's pick. A count outside
        // 1–5 (for example 0) clears the pick but leaves the current list.
        if (this.starNum != starNum) {
            this.starNum = starNum;
            // 切换星级清空已选
            selectedAppraise = "";
            appraiseAdapter.setSelectedPosition(-1);
            switch (this.starNum) {
                case 1:
                    appraiseAdapter.setData(null == appraiseConstant ? null : appraiseConstant.getOne());
                    break;
                case 2:
                    appraiseAdapter.setData(null == appraiseConstant ? null : appraiseConstant.getTwo());
                    break;
                case 3:
                    appraiseAdapter.setData(null == appraiseConstant ? null : appraiseConstant.getThree());
                    break;
                case 4:
                    appraiseAdapter.setData(null == appraiseConstant ? null : appraiseConstant.getFour());
                    break;
                case 5:
                    appraiseAdapter.setData(null == appraiseConstant ? null : appraiseConstant.getFive());
                    break;
            }
        }
        // The tag lookup runs even when the count is unchanged, so that showTags can refresh the
        // labels after they arrive.
        String key = String.valueOf(starNum);
        // Counts 1–5 always have a key from initTagsByStar; 0 returns here and leaves the label
        // grid as it was.
        if (tagsByStar == null || !tagsByStar.containsKey(key)) {
            return;
        }
        List<TagsByStarNumInfo> tagsByStarNumInfos = tagsByStar.get(String.valueOf(starNum));
        // A star count with no tags hides the label grid instead of showing an empty one.
        if (tagsByStarNumInfos == null || tagsByStarNumInfos.size() <= 0) {
            labelRV.setVisibility(View.GONE);
        } else {
            labelRV.setVisibility(View.VISIBLE);
            labelAdapter.setData(tagsByStarNumInfos);
        }
    }

    @OnClick(R2.id.backRL)
    public void clickBackRL() {
        finish();
    }

    /**
     * New mode submits the appraisal; existing mode opens the thanks screen for the same ask.
     */
    @OnClick(R2.id.submitBT)
    public void clickSubmitBT() {
        if (isNewAppraise) {
            commitData();
        } else {
            if (doctorInfo == null || TextUtils.isEmpty(askId)) {
                return;
            }
            JKIMLatestInterrogation conversation = new JKIMLatestInterrogation();
            try {
                // If askId is not an integer, parseInt throws before either setter runs, so the
                // conversation goes on with neither ask id nor status set.
                conversation.setAskId(Integer.parseInt(askId));
                conversation.setConStatus(7);
            } catch (Exception e) {
            }
            InterrogationInfo interrogationInfo = AskSubmitQuestionPresenter.buildInterrogationInfo(doctorInfo, conversation);
            GivingTipsActivity.launch(this, doctorDelivery, interrogationInfo, askId, 1);
        }
    }

    /**
     * 提交评价数据
     */
    private void commitData() {
        // Checks run in order, stars first and then praise; tags are optional.
        double rating = ratingBar.getRating();
        if (rating == 0) {
            ToastUtils.show(ContextManager.getContext(), "请选择星级");
            return;
        }
        if (TextUtils.isEmpty(selectedAppraise)) {
            ToastUtils.show(ContextManager.getContext(), "请选择心声后再提交");
            return;
        }
        // Joins the selected tag codes with commas, so [a, b, c] gives "a,b,c"; no selection gives
        // an empty string.
        StringBuilder tagCodes = new StringBuilder("");
        List<String> codes = labelAdapter.getSelectedCodes();
        if (codes != null && codes.size() > 0) {
            for (int i = 0; i < codes.size(); i++) {
                tagCodes.append(codes.get(i));
                if (i != codes.size() - 1) {
                    tagCodes.append(",");
                }
            }
        }
        if (doctorDelivery != null) {
            UserInfo userInfo = AccountService.getInstance2().getUserInfo();
            long sexCode;
            // Uses the account's sex code when present and non-zero; otherwise it sends 1.
            if (userInfo != null && userInfo.getSex() != null && userInfo.getSex().getBjSex() != 0) {
                sexCode = userInfo.getSex().getBjSex();
            } else {
                sexCode = 1;
            }
            // The rating is sent as a whole number, so 4.0 is sent as "4".
            presenter.submitAppraisal(askId, doctorDelivery.getDoctorId(), selectedAppraise,
                    String.valueOf((int) rating), tagCodes.toString(), String.valueOf(sexCode));
        }
    }


    @Override
    public void onAppraiseAndDoctorFailed() {
        showError("");
    }

    @Override
    public void onAppraiseSubmitted() {
        // finishAppraise is reached only through the callbacks that markConversationEvaluated
        // registers.
        markConversationEvaluated(JKIMProgress.HAVE_EVALUATION.getValue(), askId);
    }

    /**
     * Files each tag under its star-number string, skipping null entries and ones with an empty
     * star number. It then redisplays labels for the bar's current count.
     */
    @Override
    public void showTags(List<TagsByStarNumInfo> appraisalTags) {
        if (appraisalTags == null || appraisalTags.size() <= 0) {
            return;
        }
        for (TagsByStarNumInfo appraisalTag : appraisalTags) {
            if (appraisalTag == null || TextUtils.isEmpty(appraisalTag.getStarNum())) {
                continue;
            }
            List<TagsByStarNumInfo> tagsByStarNumInfos = tagsByStar.get(appraisalTag.getStarNum());
            if (tagsByStarNumInfos != null) {
                tagsByStarNumInfos.add(appraisalTag);
            }
        }
        // The count passed here usually equals starNum, so the user's praise pick survives the
        // refresh.
        showStarTags((int) ratingBar.getRating());
    }

    /**
     * Retries the same load with the ids read from the intent.
     */
    @Override
    public void repeatLoadData() {
        presenter.loadAppraisalAndDoctor(askId, doctorId);
    }

    /**
     * Two-column grid; every call replaces the adapter with a fresh, empty one.
     */
    private void initLabelList() {
        labelRV.setLayoutManager(new GridLayoutManager(this, 2));
        labelAdapter = new TagAdapter(this, new ArrayList<>(), isNewAppraise? 10 : 5);
        labelRV.setAdapter(labelAdapter);
    }

    /**
     * Returns one of five fixed lines chosen at random for 4 or 5 stars, and an empty string for
     * any other rating.
     */
    private String getRandomPraise(double rating) {
        String appPraise = "";
        String[] praiseArrays = new String[]{
                "对本次问诊服务非常满意！",
                "医生回复及时，很快的解决了我的问题",
                "医术高明，经验丰富！",
                "医生很有耐心，态度很好！",
                "诊断明确，医德高尚！"
        };
        // 4-5星才有随机的评价内容
        if (rating != 4 && rating != 5) {
            return appPraise;
        }
        int ran = new Random().nextInt(5);
        if (ran < 5 && ran >= 0) {
            return praiseArrays[ran];
        }
        return "对本次问诊服务非常满意！";
    }

    @OnClick(R2.id.doctorLL)
    public void clickDoctorLL() {

    }

    /**
     * The adapter's listener writes each tapped praise into selectedAppraise, which commitData
     * then requires.
     */
    private void initAppraiseList() {
        appraiseListRV.setLayoutManager(new LinearLayoutManager(this));
        // The result may be null; every setData call that uses it checks for that first.
        appraiseConstant = RemoteConstantFactory.getInstance().createServiceProxy(ConstantApi.class).getAppraise();
        appraiseAdapter = new AppraiseAdapter(this, new ArrayList<>());
        appraiseListRV.setAdapter(appraiseAdapter);
        appraiseAdapter.setListener(appraise -> setSelectedAppraise(appraise));
    }


    /**
     * Must run before any showTags call, which only adds to lists that already exist.
     */
    private void initTagsByStar() {
        // Pre-creates empty lists for counts 1–5; showTags only fills these keys.
        tagsByStar = new HashMap<>();
        tagsByStar.put("1", new ArrayList<>());
        tagsByStar.put("2", new ArrayList<>());
        tagsByStar.put("3", new ArrayList<>());
        tagsByStar.put("4", new ArrayList<>());
        tagsByStar.put("5", new ArrayList<>());
    }

    /**
     * 评价成功
     */
    public void finishAppraise() {
        ToastUtils.show(this, getString(R.string.mi_appraise_done_toast));
        start(this, askId, doctorId);
        finish();
    }

    /**
     * @param progress        进度
     * @param uuid            问诊uuid
     */
    public void markConversationEvaluated(int progress, String uuid) {
        // Only the conversation whose outer ext title equals uuid gets the new progress saved.
        // finishAppraise runs whether the lookup succeeds or fails.
        if (doctorDelivery == null) {
            return;
        }
        // Looks up the private conversation with this doctor in the doctor role.
        ImManager.getInstance().getUiConversation(JKIMConversationType.PRIVATE, doctorDelivery.getDoctorId(),
                ImManager.Role.Doctor.value, "", new ResultCallback<JKIMUIConversation>() {
                    @Override
                    public void onSuccess(JKIMUIConversation jkimuiConversation) {
                        JKIMConversationExtExtraction ext = jkimuiConversation.getConversationOuterExt();
                        if (ext != null && TextUtils.equals(uuid, ext.getTitle())) {
                            ext.setProgress(progress);
                            ImManager.getInstance().saveExtraction(ext, true);
                        }
                        finishAppraise();
                    }

                    @Override
                    public void onError(JKIMErrorCode errorCode) {
                        finishAppraise();
                    }
                });
    }

    @Override
    public AppraisalPresenter getPresenter() {
        return new AppraisalPresenter(this);
    }
}

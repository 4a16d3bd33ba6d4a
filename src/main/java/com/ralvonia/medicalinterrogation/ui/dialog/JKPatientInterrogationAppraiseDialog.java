/*
 * A bottom-anchored dialog that lets a patient rate a doctor (MODE_RATE), shows an appraisal
 * already given (MODE_DONE), or offers only follow-up buttons (MODE_CONSULT). initViews wires the
 * views and an anonymous DoctorAppraiseView into a DoctorAppraisalPresenter, and presenter results
 * come back through that callback, mostly ending in updateView or in list refreshes. Rating
 * changes go through updateTagsForStar, which swaps the phrase list and the tag list for the
 * chosen star count. Picking a phrase stores it in appraiseContent, and submitAppraise packs
 * stars, phrase, tag names and comma-joined tag codes into submitAsk. Subclasses supply the
 * button, submit and height hooks, and dismiss detaches the presenter.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.AppraiseConstant;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.TagsByStarNumInfo;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ToastUtils;

import app.network.remote.RemoteConstantFactory;
import app.account.AccountService;
import app.interrogation.adapter.AppraiseAdapter;
import app.interrogation.adapter.TagAdapter;
import app.interrogation.contract.DoctorAppraiseContract;
import app.interrogation.presenter.DoctorAppraisalPresenter;
import app.config.callback.ConstantApi;
import app.context.ContextManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public abstract class JKPatientInterrogationAppraiseDialog extends BaseDialog {
    /**
     * These values pick the layout in updateView and the right-button action in onSubmitClicked;
     * any other value leaves only the header visible and makes both buttons do nothing.
     */
    public static final int MODE_DONE = 5;
    public static final int MODE_RATE = 10;
    public static final int MODE_CONSULT = 15;
    public String sessionId;
    public String doctorId;
    public String doctorName;
    /**
     * Tags grouped by star count under the keys "1" to "5"; rebuilt by showTags whenever a
     * non-empty list arrives and read by updateTagsForStar, which leaves the tag list alone while
     * this is null.
     */
    public HashMap<String, List<TagsByStarNumInfo>> tagsByStarNum;
    public String orderId;
    private View closeView;
    private View tipsView;
    private View contentView;
    private TextView titleView;
    private TextView contentTv;
    private View headerView;
    private RatingBar ratingBar;
    private Button leftButton;
    private Button rightButton;
    private RecyclerView appraiseRecyclerView;
    private RecyclerView tagRecyclerView;
    private AppraiseAdapter appraiseAdapter;
    private TagAdapter tagAdapter;
    /**
     * In MODE_DONE this is the appraisal on display, and a null value makes updateView fetch it;
     * submitAppraise overwrites it with the appraisal being sent.
     */
    private AppraisesInfoList.AppraisesInfo appraisesInfo;
    private DoctorAppraiseContract.DoctorAppraiseView callback;
    private DoctorAppraisalPresenter appraiseHelper;
    private AppraiseConstant appraiseConstant;
    private List<TagsByStarNumInfo> tags;
    private Context context3;
    private BackKeyListener backListener;
    private int mode;
    private boolean notTouchModal;
    private int type;
    /**
     * Star count whose phrase list is currently loaded; comparing against it keeps the chosen
     * phrase when the same star count is reported again.
     */
    private int starLevel;
    /**
     * Null means unknown, and initViews then asks the presenter through loadMindSwitch; in
     * MODE_DONE and MODE_CONSULT the right button is shown only when this is true.
     */
    private Boolean sendOpinionEnabled;
    /**
     * Phrase picked in appraiseAdapter; cleared whenever the star level changes, and
     * submitAppraise refuses to send while it is empty.
     */
    private String appraiseContent = "";

    /**
     * Passes notTouchModal as true, so initViews sets FLAG_NOT_TOUCH_MODAL.
     */
    public JKPatientInterrogationAppraiseDialog(@NonNull Context context, int mode, String sessionId, String doctorId,
        String doctorName, String orderId, int type, Boolean isSendOpinion) {
        this(context, mode, sessionId, doctorId, doctorName, orderId, type, true, isSendOpinion);
    }

    /**
     * Only stores the arguments; views are looked up later in initViews, so nothing here may touch
     * them.
     */
    public JKPatientInterrogationAppraiseDialog(@NonNull Context context, int mode, String sessionId, String doctorId,
        String doctorName, String orderId, int type, boolean notTouchModal, Boolean isSendOpinion) {
        super(context);
        this.mode = mode;
        this.sessionId = sessionId;
        this.doctorId = doctorId;
        this.doctorName = doctorName;
        context3 = context;
        this.orderId = orderId;
        this.type = type;
        this.notTouchModal = notTouchModal;
        sendOpinionEnabled = isSendOpinion;
    }

    /**
     * 显示评价完成界面
     */
    public void showCompleted() {
        // If no appraisal is held yet, updateView fetches it and redraws when
        // showAppraise arrives.
        mode = MODE_DONE;
        updateView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_patient_interrogation_appraise;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Anchors the dialog to the bottom of the screen.
        setWindowGravity(Gravity.BOTTOM);
        closeView = findViewById(R.id.closeIV);
        titleView = findViewById(R.id.appraiseTitleTV);
        headerView = findViewById(R.id.appraiseHeaderLL);
        tipsView = findViewById(R.id.appraiseTipsTV);
        ratingBar = findViewById(R.id.ratingBar);
        contentView = findViewById(R.id.appraiseFL);
        contentTv = findViewById(R.id.appraiseTV);
        leftButton = findViewById(R.id.leftBT);
        rightButton = findViewById(R.id.rightBT);

        appraiseRecyclerView = findViewById(R.id.appraiseListRV);
        tagRecyclerView = findViewById(R.id.labelRV);

        // Tags are shown in two columns; the list starts empty and hidden until a tag list
        // arrives.
        tagRecyclerView.setLayoutManager(new GridLayoutManager(context3, 2));
        List<TagsByStarNumInfo> tagList = new ArrayList<>();
        tagAdapter = new TagAdapter(context3, tagList, mode);
        tagRecyclerView.setAdapter(tagAdapter);
        tagRecyclerView.setVisibility(View.GONE);
        appraiseRecyclerView.setLayoutManager(new LinearLayoutManager(context3));
        // Phrase lists per star count come from the remote constant proxy; the result may be null,
        // so each use below checks it.
        appraiseConstant =
            RemoteConstantFactory.getInstance().createServiceProxy(ConstantApi.class).getAppraise();
        appraiseAdapter = new AppraiseAdapter(context3, new ArrayList<>());
        appraiseRecyclerView.setAdapter(appraiseAdapter);
        // A phrase click stores the text that submitAppraise later requires.
        appraiseAdapter.setListener(content -> {
            setAppraiseContent(content);
        });

        if (notTouchModal) {
            // With FLAG_NOT_TOUCH_MODAL, touches outside the dialog reach the windows behind it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        // Built before createAppraiseHelper because the presenter receives it in its constructor;
        // swapping the order would hand the presenter a null callback.
        callback = new DoctorAppraiseContract.DoctorAppraiseView() {
            @Override
            public void onAppraiseSuccess() {
                ToastUtils.show(context3, context3.getString(R.string.mi_appraise_done_toast));
                // The dialog does not change mode itself after success; the subclass hook decides
                // what follows.
                onAppraiseSubmitted();
            }

            @Override
            public void onDoctorTagsFailed() {
                tagRecyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    ShowProgressDialog.showLoadingTouchable(context3, "", "", true);
                } else {
                    ShowProgressDialog.hideDialog();
                }
            }

            @Override
            public void showAppraise(AppraisesInfoList.AppraisesInfo info) {
                appraisesInfo = info;
                updateView();
            }

            @Override
            public void setMindSwitch(Boolean sendOpinion) {
                sendOpinionEnabled = sendOpinion;
                // In MODE_RATE, updateView would reset the rating to 5 and reload tags, and its
                // button texts do not depend on this switch, so the redraw is skipped.
                if (mode != MODE_RATE) {
                    updateView();
                }
            }

            @Override
            public void showDoctorTags(List<TagsByStarNumInfo> tags) {
                if (tags != null && tags.size() > 0) {
                    tagRecyclerView.setVisibility(View.VISIBLE);
                    tagAdapter.setData(tags);
                } else {
                    tagRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void showTags(List<TagsByStarNumInfo> tags) {
                // Each tag is placed in the bucket for its star number; for example a tag with
                // starNum "4" goes into list "4", while one with "6" has no bucket and is dropped.
                // A null or empty list keeps the previous grouping.
                if (tags != null && tags.size() > 0) {
                    initTagsMap();
                    for (TagsByStarNumInfo tag : tags) {
                        if (tag != null && !TextUtils.isEmpty(tag.getStarNum())) {
                            List<TagsByStarNumInfo> oneTags = tagsByStarNum.get(tag.getStarNum());
                            if (oneTags != null) {
                                oneTags.add(tag);
                            }
                        }
                    }
                    // Re-applies tags for the current rating; since starLevel normally already
                    // matches, only the tag list changes.
                    updateTagsForStar((int)ratingBar.getRating());
                }
            }
        };
        appraiseHelper = createAppraiseHelper();
        // First draw; in MODE_DONE without an appraisal this starts the fetch.
        updateView();
        bindListeners();
        // The switch state is requested only when the caller passed none.
        if (sendOpinionEnabled == null) {
            loadAppraiseTags();
        }
    }

    /**
     * Example: the rating moves from 5 to 3, so the phrase is cleared, the selection is reset and
     * the three-star phrases are loaded, then the tags under "3" are applied. A rating of 0 takes
     * the default branch: starLevel becomes 0 and the phrase is cleared, but the phrase list is
     * kept, and the tag list is untouched because "0" has no bucket.
     */
    private void updateTagsForStar(int star) {
        if (starLevel != star) {
            starLevel = star;
            appraiseContent = "";
            appraiseAdapter.setSelectedPosition(-1);
            switch (starLevel) {
                case 1:
                    appraiseAdapter.setData(appraiseConstant != null ? appraiseConstant.getOne() : null);
                    break;
                case 2:
                    appraiseAdapter.setData(appraiseConstant != null ? appraiseConstant.getTwo() : null);
                    break;
                case 3:
                    appraiseAdapter.setData(appraiseConstant != null ? appraiseConstant.getThree() : null);
                    break;
                case 4:
                    appraiseAdapter.setData(appraiseConstant != null ? appraiseConstant.getFour() : null);
                    break;
                case 5:
                    appraiseAdapter.setData(appraiseConstant != null ? appraiseConstant.getFive() : null);
                    break;
                default:
                    break;
            }
        }
        // String key to match the buckets made by initTagsMap.
        String key = String.valueOf(star);

        if (tagsByStarNum != null && tagsByStarNum.containsKey(key)) {
            List<TagsByStarNumInfo> tags = tagsByStarNum.get(String.valueOf(star));
            if (tags != null && tags.size() > 0) {
                tagRecyclerView.setVisibility(View.VISIBLE);
                tagAdapter.setData(tags);
            } else {
                tagRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by the left button in all three modes.
     */
    public abstract void onConfirmClicked();

    public abstract void onContinueConsult();

    /**
     * Called after the presenter reports a successful submission, following the toast.
     */
    public abstract void onAppraiseSubmitted();

    /**
     * Receives the decor view height on each window focus change, and 0 on dismiss.
     */
    public abstract void onHeightChanged(int height);

    public void onCloseRequested() {
        // 这里子类可能会改变
    }

    /**
     * When the close view is missing, every listener is skipped, including the back-key and rating
     * listeners.
     */
    public void bindListeners() {
        if (closeView == null) {
            return;
        }
        closeView.setOnClickListener(view -> onCloseClicked(view));
        leftButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // All three modes do the same thing; any other mode does nothing, but the
                    // click is still tracked.
                    switch (mode) {
                        case MODE_DONE:
                        case MODE_RATE:
                        case MODE_CONSULT:
                            onConfirmClicked();
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        rightButton.setOnClickListener(view -> onSubmitClicked(view));
        bindKeyListener();
        // fromUser is ignored, so setRating calls made by updateView after this point also run
        // updateTagsForStar; the first updateView in initViews runs before this listener exists.
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onRatingChanged(ratingBar,rating,fromUser));
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View view) {
        // The hook runs before dismiss, while the presenter is still attached.
        onCloseRequested();
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSubmitClicked(View view) {
        // Only MODE_RATE submits; the other two modes hand off to onContinueConsult.
        switch (mode) {
            case MODE_DONE:
                onContinueConsult();
                break;
            case MODE_RATE:
                submitAppraise();
                break;
            case MODE_CONSULT:
                onContinueConsult();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        updateTagsForStar((int)rating);
        SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
    }

    public void bindKeyListener() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first ACTION_DOWN of a back press notifies the listener; returning
                // false leaves the event unconsumed, so the dialog's own back handling still runs.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0 && getBackListener() != null) {
                    getBackListener().onBackKey();
                }
                return false;
            }
        });
    }

    private void submitAppraise() {
        float ratingCount = ratingBar.getRating();
        // Zero stars or no chosen phrase shows a toast and stops before anything is sent.
        if (ratingCount == 0) {
            ToastUtils.show(ContextManager.getContext(), "请选择星级");
            return;
        }
        if (TextUtils.isEmpty(appraiseContent)) {
            ToastUtils.show(ContextManager.getContext(), "请选择心声后再提交");
            return;
        }

        // Keeping what was sent lets a later switch to MODE_DONE draw it without fetching.
        appraisesInfo = new AppraisesInfoList.AppraisesInfo();
        // The step size is 1, so the cast loses nothing; 4.0 becomes 4 and is sent as "4".
        int ratingCountInt = (int)ratingCount;
        appraisesInfo.setStarNum(ratingCountInt);
        appraisesInfo.setContent(appraiseContent);
        appraisesInfo.setTagNames(tagAdapter.getSelectedNames());
        // Joins the codes with commas, so ["a","b","c"] becomes "a,b,c" and no selection gives "".
        StringBuilder builder = new StringBuilder("");
        List<String> selectCodes = tagAdapter.getSelectedCodes();
        if(selectCodes!=null && selectCodes.size()>0){
            for(int index = 0;index<selectCodes.size();index++){
                builder.append(selectCodes.get(index));
                if(index!=selectCodes.size() - 1){
                    builder.append(",");
                }
            }
        }
        // Falls back to "1" when there is no user info or no sex on it; otherwise the getBjSex
        // value is sent as a string.
        String sex = "1";
        if(AccountService.getInstance2().getUserInfo()!=null &&
            AccountService.getInstance2().getUserInfo().getSex()!=null){
            sex = String.valueOf(AccountService.getInstance2().getUserInfo().getSex().getBjSex());
        }
        appraiseHelper.submitAsk(sessionId, orderId, doctorId, appraiseContent, String.valueOf(ratingCountInt), sex, builder.toString(), type);
    }

    private void updateView() {
        // Shown first on every redraw because MODE_CONSULT hides it.
        headerView.setVisibility(View.VISIBLE);
        switch (mode) {
            case MODE_DONE:
                if (appraisesInfo == null) {
                    fetchAppraise();
                    // Returns before touching the other views, so they keep their previous state
                    // until showAppraise redraws with data.
                    return;
                }
                titleView.setVisibility(View.VISIBLE);

                titleView.setText(String.format(context3.getString(R.string.mi_appraise_done), doctorName));

                ratingBar.setMax(5);
                ratingBar.setRating(appraisesInfo.getStarNum());
                // Indicator mode makes the stars read-only.
                ratingBar.setIsIndicator(true);

                contentTv.setVisibility(View.VISIBLE);
                appraiseRecyclerView.setVisibility(View.GONE);
                tipsView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(appraisesInfo.getContent())) {
                    contentView.setVisibility(View.VISIBLE);
                    contentTv.setText(appraisesInfo.getContent());
                } else {
                    contentView.setVisibility(View.GONE);
                }

                if (appraisesInfo.getTagNames()!=null && appraisesInfo.getTagNames().size() > 0) {
                    tagRecyclerView.setVisibility(View.VISIBLE);
                    // Tag names are wrapped as tag objects with empty codes, only to be displayed.
                    List<TagsByStarNumInfo> tags = new ArrayList<>();
                    for(String tagName : appraisesInfo.getTagNames()){
                        TagsByStarNumInfo tag = new TagsByStarNumInfo();
                        tag.setTagCode("");
                        tag.setTagName(tagName);
                        tags.add(tag);
                    }
                    tagAdapter.getData().clear();
                    tagAdapter.setData(tags);
                } else {
                    tagRecyclerView.setVisibility(View.GONE);
                }

                leftButton.setText("继续咨询");
                // A null switch counts as off.
                if (sendOpinionEnabled!=null && sendOpinionEnabled) {
                    rightButton.setText("送心意");
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.GONE);
                }
                break;
            case MODE_RATE:
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(String.format(context3.getString(R.string.mi_appraise_please), doctorName));

                // 默认为满意 显示文本
                ratingBar.setIsIndicator(false);
                ratingBar.setMax(5);
                ratingBar.setRating(5);
                appraiseAdapter.setData(appraiseConstant != null ? appraiseConstant.getFive() : null);
                // Setting starLevel to 5 together with the five-star phrases means a later
                // updateTagsForStar(5) from showTags keeps the phrase list and only applies tags.
                starLevel = 5;

                // Whole stars only, which the int casts elsewhere rely on.
                ratingBar.setStepSize(1f);

                tipsView.setVisibility(View.VISIBLE);

                contentView.setVisibility(View.VISIBLE);
                contentTv.setVisibility(View.GONE);

                leftButton.setText("继续咨询");
                rightButton.setText("提交评价");

                // 拉取评价标签
                appraiseHelper.loadTags();
                break;
            case MODE_CONSULT:
                // Consult mode hides the rating header and shows only the buttons.
                headerView.setVisibility(View.GONE);
                leftButton.setText("继续咨询");
                if(sendOpinionEnabled != null && sendOpinionEnabled){
                    rightButton.setText("送心意");
                    rightButton.setVisibility(View.VISIBLE);
                }else{
                    rightButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void fetchAppraise() {
        // The result returns through showAppraise, which redraws.
        appraiseHelper.loadAppraisalInfo(orderId, type);
    }

    private String pickRandomComment(double value) {
        String[] args = {"对本次问诊服务非常满意！", "医生回复及时，很快的解决了我的问题", "医术高明，经验丰富！", "医生很有耐心，态度很好！", "诊断明确，医德高尚！"};
        if (value == 4 || value == 5) {
            int randomNum = new Random().nextInt(5);
            if (randomNum < args.length && randomNum >= 0) {
                return args[randomNum];
            } else {
                return args[0];
            }
        } else {
            return "";
        }
    }

    private void loadAppraiseTags() {
        // The result returns through setMindSwitch.
        appraiseHelper.loadMindSwitch(doctorId);
    }

    private DoctorAppraisalPresenter createAppraiseHelper() {
        return new DoctorAppraisalPresenter(callback);
    }

    private void initTagsMap() {
        // Replaces any earlier grouping with five empty buckets; a star number outside "1" to "5"
        // finds no bucket.
        tagsByStarNum = new HashMap<>();
        tagsByStarNum.put("1", new ArrayList<>());
        tagsByStarNum.put("2", new ArrayList<>());
        tagsByStarNum.put("3", new ArrayList<>());
        tagsByStarNum.put("4", new ArrayList<>());
        tagsByStarNum.put("5", new ArrayList<>());
    }

    private void setAppraiseContent(String content) {
        appraiseContent = content;
    }

    public BackKeyListener getBackListener() {
        return backListener;
    }

    public void setBackListener(BackKeyListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Detaching after super.dismiss stops presenter results from reaching the callback; the
        // height hook then reports 0.
        if (appraiseHelper != null) {
            appraiseHelper.detach();
        }
        onHeightChanged(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the height whether focus is gained or lost.
        onHeightChanged(getWindow().getDecorView().getHeight());
    }

    /**
     * Also used by JKSupportXjTipDialog for its back-key forwarding.
     */
    public interface BackKeyListener {
        void onBackKey();
    }
}

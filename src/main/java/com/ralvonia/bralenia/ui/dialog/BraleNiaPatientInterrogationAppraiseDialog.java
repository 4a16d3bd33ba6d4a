/*
 * A dialog anchored at the bottom of the screen that, depending on one of three mode values, lets
 * a patient rate a consultation, shows an existing rating, or offers a follow-up consultation.
 * initViews finds the views, builds the tag and preset-comment adapters, loads the appraise
 * config, then creates an AskContract.View callback and an AskPresenter around it before calling
 * refreshView and binding listeners. Presenter results come back through that callback, which
 * stores them in fields (tagsByStar, appraisesInfo, sendHeartEnabled) and re-runs refreshView or
 * updateStar. Changing the star swaps the preset comments and tags shown, and submitting sends the
 * star, chosen comment and tag codes in one presenter call. Subclasses decide what happens on
 * submit success, next consult, left click and height changes.
 */
package com.ralvonia.bralenia.ui.dialog;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.bralenia.R;
import com.ralvonia.bralenia.network.module.BraleNiaAppraiseConstant;
import com.ralvonia.bralenia.network.module.BraleNiaAppraisesInfoList;
import com.ralvonia.bralenia.network.module.BraleNiaTagsByStarNumInfo;
import com.ralvonia.ui.window.BaseDialog;
import com.ralvonia.ui.window.ShowProgressDialog;

import app.bralenia.api.BraleNiaConfigApi;
import app.bralenia.ask.AskLauncher;
import app.bralenia.adapter.AppraiseTagAdapter;
import app.bralenia.adapter.TagAdapter;
import app.ask.contract.AskContract;
import app.ask.presenter.AskPresenter;
import app.context.ContextManager;
import app.network.remote.RemoteConstantFactory;
import app.util.ToastUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public abstract class BraleNiaPatientInterrogationAppraiseDialog extends BaseDialog {
    /**
     * Mode values are compared in refreshView, onButtonClick and the left button listener. With
     * any other value, refreshView only makes the header visible.
     */
    public static final int MODE_DONE = 5;
    public static final int MODE_APPRAISE = 10;
    public static final int MODE_CONSULT = 15;
    /**
     * Last star applied by updateStar. It starts at 0, so the first updateStar with 1..5 always
     * reloads the preset comments; MODE_APPRAISE sets it to 5 directly.
     */
    private int selectedStar;
    /**
     * Preset comment picked in starAdapter via setContent. It is reset to "" whenever the star
     * changes, so a new pick is needed before submitting.
     */
    private String selectedContent = "";
    private int mode;
    private AppraiseTagAdapter starAdapter;
    private RatingBar ratingBar;
    private TextView appraiseTextView;
    private Button leftButton;
    private Button rightButton;
    private View closeView;
    private View tipsView;
    private View headerLayout;
    private TextView titleView;
    private View contentLayout;
    private RecyclerView appraiseRecyclerView;
    private RecyclerView tagRecyclerView;
    private TagAdapter tagAdapter;
    private List<BraleNiaTagsByStarNumInfo> tagList;
    /**
     * Keyed by star number as a string, "1" to "5". It stays null until showTags receives a
     * non-empty list.
     */
    public HashMap<String, List<BraleNiaTagsByStarNumInfo>> tagsByStar;
    private Context context;
    private BraleNiaAppraiseConstant appraiseConstant;
    private BraleNiaAppraisesInfoList.AppraisesInfo appraisesInfo;
    private AskPresenter presenter;
    private AskContract.View listener;
    public String doctorId;
    public String consultId;
    public String patientId;
    public String doctorName;
    public String orderId;
    /**
     * Null means the status is not loaded yet. refreshView treats null like false, and initViews
     * fetches it only while it is null.
     */
    private Boolean sendHeartEnabled;
    private int sourceType;

    /**
     * When true, initViews sets FLAG_NOT_TOUCH_MODAL so touches outside the dialog reach the
     * windows behind it.
     */
    private boolean notFocusable;
    private BackPressListener callback;


    /**
     * Same as the full constructor with notFocusable defaulting to true.
     */
    public BraleNiaPatientInterrogationAppraiseDialog(@NonNull Context context, int mode, String doctorId, String patientId, String consultId,
                                                    String doctorName, String orderId, int sourceType) {
        this(context, mode, doctorId, patientId, consultId, doctorName, orderId, sourceType, true);
    }

    /**
     * Only stores arguments. The views, adapters and presenter exist only after initViews, so
     * methods that touch them must not run before it.
     */
    public BraleNiaPatientInterrogationAppraiseDialog(@NonNull Context context, int mode, String doctorId, String patientId, String consultId,
                                                    String doctorName, String orderId, int sourceType, boolean notFocusable) {
        super(context);
        this.mode = mode;
        this.doctorId = doctorId;
        this.patientId = patientId;
        this.consultId = consultId;
        this.doctorName = doctorName;
        this.context = context;
        this.orderId = orderId;
        this.sourceType = sourceType;
        this.notFocusable = notFocusable;
    }

    /**
     * Reloads the preset comments only when the star actually changes, clearing the adapter
     * selection with -1 and the chosen content. A star outside 1..5 (such as 0) updates
     * selectedStar but leaves the old preset list in place, and a null config passes null to the
     * adapter.
     */
    private void updateStar(int star) {
        if (selectedStar != star) {
            selectedStar = star;
            selectedContent = "";
            starAdapter.setSelectedPosition(-1);
            switch (selectedStar) {
                case 1:
                    starAdapter.setData(appraiseConstant == null ? null : appraiseConstant.getOne());
                    break;
                case 2:
                    starAdapter.setData(appraiseConstant == null ? null : appraiseConstant.getTwo());
                    break;
                case 3:
                    starAdapter.setData(appraiseConstant == null ? null : appraiseConstant.getThree());
                    break;
                case 4:
                    starAdapter.setData(appraiseConstant == null ? null : appraiseConstant.getFour());
                    break;
                case 5:
                    starAdapter.setData(appraiseConstant == null ? null : appraiseConstant.getFive());
                    break;
                default:
                    break;
            }
        }
        // Star 3 looks up key "3". A star with no key, or any call before showTags has built the
        // map, leaves the tag list and its visibility untouched.
        String starStr = String.valueOf(star);

        if (tagsByStar != null && tagsByStar.containsKey(starStr)) {
            List<BraleNiaTagsByStarNumInfo> list = tagsByStar.get(String.valueOf(star));
            if (list != null && list.size() > 0) {
                tagRecyclerView.setVisibility(View.VISIBLE);
                tagAdapter.setData(list);
            } else {
                tagRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Validates before building the request: a rating of 0 or no chosen comment shows a toast and
     * returns without calling the presenter.
     */
    private void submitAppraise() {
        double rating = ratingBar.getRating();
        if (rating == 0) {
            ToastUtils.show(ContextManager.getContext(), "请选择星级");
            return;
        }
        if (TextUtils.isEmpty(selectedContent)) {
            ToastUtils.show(ContextManager.getContext(), "请选择心声后再提交");
            return;
        }
        // Replacing appraisesInfo here means a later showDone finds it non-null and displays these
        // local values instead of fetching.
        appraisesInfo = new BraleNiaAppraisesInfoList.AppraisesInfo();
        // Casting truncates, but step size 1 in MODE_APPRAISE keeps the rating whole.
        int star = (int) rating;
        appraisesInfo.setStarNum(star);
        appraisesInfo.setContent(selectedContent);
        appraisesInfo.setTagNames(tagAdapter.getSelectedNames());
        StringBuilder tags = new StringBuilder("");

        // Selected codes are joined with commas and no trailing separator, so ["A","B"] becomes
        // "A,B" and no selection gives "".
        List<String> tagCodes = tagAdapter.getSelectedCodes();
        if (tagCodes != null && tagCodes.size() > 0) {
            for (int i = 0; i < tagCodes.size(); i++) {
                tags.append(tagCodes.get(i));
                if (i != tagCodes.size() - 1) {
                    tags.append(",");
                }
            }
        }
        presenter.submitQuestion(doctorId, orderId, patientId, selectedContent, String.valueOf(star), consultId, tags.toString(), sourceType);
    }

    /**
     * Rebuilds the visible state for the current mode and can be called repeatedly as presenter
     * results arrive.
     */
    private void refreshView() {
        headerLayout.setVisibility(View.VISIBLE);
        switch (mode) {
            case MODE_DONE:
                // With no data yet, it only requests the appraisal; showAppraisal stores the
                // response and calls refreshView again to take the else branch.
                if (appraisesInfo == null) {
                    fetchAppraise();
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(String.format(context.getString(R.string.bralenia_appraise_done), doctorName));
                    ratingBar.setMax(5);
                    ratingBar.setRating(appraisesInfo.getStarNum());
                    ratingBar.setIsIndicator(true);

                    appraiseTextView.setVisibility(View.VISIBLE);
                    appraiseRecyclerView.setVisibility(View.GONE);
                    tipsView.setVisibility(View.GONE);

                    if (TextUtils.isEmpty(appraisesInfo.getContent())) {
                        contentLayout.setVisibility(View.GONE);
                    } else {
                        contentLayout.setVisibility(View.VISIBLE);
                        appraiseTextView.setText(appraisesInfo.getContent());
                    }

                    if (appraisesInfo.getTagNames() != null && appraisesInfo.getTagNames().size() > 0) {
                        tagRecyclerView.setVisibility(View.VISIBLE);
                        // Only names are shown in this mode, so the tag items are rebuilt from
                        // names with empty codes.
                        List<BraleNiaTagsByStarNumInfo> list = new ArrayList<>();
                        for (String tagName : appraisesInfo.getTagNames()) {
                            BraleNiaTagsByStarNumInfo info = new BraleNiaTagsByStarNumInfo();
                            info.setTagCode("");
                            info.setTagName(tagName);
                            list.add(info);
                        }
                        tagAdapter.getData().clear();
                        tagAdapter.setData(list);
                    } else {
                        tagRecyclerView.setVisibility(View.GONE);
                    }

                    leftButton.setText("继续咨询");
                    // The send-heart button is hidden on the MALL platform and otherwise shown
                    // only when the loaded switch is true.
                    if (AskLauncher.getMPlatform() == AskLauncher.AskPlatform.MALL) {
                        rightButton.setVisibility(View.GONE);
                    } else {
                        if (sendHeartEnabled != null && sendHeartEnabled) {
                            rightButton.setText("送心意");
                            rightButton.setVisibility(View.VISIBLE);
                        } else {
                            rightButton.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case MODE_APPRAISE:
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(String.format(context.getString(R.string.bralenia_appraise_please), doctorName));
                // The rating listener is not yet bound on the first call from initViews, so
                // setting 5 here does not reach updateStar. That is why the five-star preset
                // comments and selectedStar are set by hand.
                ratingBar.setIsIndicator(false);
                ratingBar.setMax(5);
                ratingBar.setRating(5);
                starAdapter.setData(appraiseConstant == null ? null : appraiseConstant.getFive());
                selectedStar = 5;
                ratingBar.setStepSize(1);

                tipsView.setVisibility(View.VISIBLE);

                contentLayout.setVisibility(View.VISIBLE);
                appraiseTextView.setVisibility(View.GONE);

                leftButton.setText("继续咨询");
                rightButton.setText("提交评价");

                // Tags arrive in showTags, which calls updateStar(5). Since selectedStar is
                // already 5, only the tag list is filled.
                presenter.loadTags();
                break;
            case MODE_CONSULT:
                // Follow-up mode hides the whole rating header and shows only the buttons.
                headerLayout.setVisibility(View.GONE);
                leftButton.setText("继续咨询");
                if (AskLauncher.getMPlatform() == AskLauncher.AskPlatform.MALL) {
                    rightButton.setVisibility(View.GONE);
                } else {
                    if (sendHeartEnabled != null && sendHeartEnabled) {
                        rightButton.setText("送心意");
                        rightButton.setVisibility(View.VISIBLE);
                    } else {
                        rightButton.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void fetchAppraise() {
        presenter.loadAppraisal(orderId, sourceType);
    }

    /**
     * Returns "" unless the rating is exactly 4 or 5. nextInt(5) yields 0..4, so one of the five
     * comments is picked.
     */
    private String randomComment(double rating) {
        String[] selectComments = {"对本次问诊服务非常满意！", "医生回复及时，很快的解决了我的问题", "医术高明，经验丰富！", "医生很有耐心，态度很好！", "诊断明确，医德高尚！"};

        if (rating != 4 && rating != 5) {
            return "";
        }
        Random random = new Random();
        int select = random.nextInt(5);
        if (select < 5 && select >= 0) {
            return selectComments[select];
        }
        return "对本次问诊服务非常满意！";
    }

    private void fetchSendHeartStatus() {
        presenter.loadMindSwitch(doctorId);
    }

    /**
     * Uses the listener field, so it must run after listener is assigned, as initViews does.
     */
    private AskPresenter createPresenter() {
        return new AskPresenter(listener);
    }

    /**
     * Starts a fresh map with an empty list per star. Tags whose starNum is not "1" to "5" then
     * find no list in showTags and are dropped.
     */
    private void initTagMap() {
        tagsByStar = new HashMap<>();
        tagsByStar.put("1", new ArrayList<BraleNiaTagsByStarNumInfo>());
        tagsByStar.put("2", new ArrayList<BraleNiaTagsByStarNumInfo>());
        tagsByStar.put("3", new ArrayList<BraleNiaTagsByStarNumInfo>());
        tagsByStar.put("4", new ArrayList<BraleNiaTagsByStarNumInfo>());
        tagsByStar.put("5", new ArrayList<BraleNiaTagsByStarNumInfo>());
    }

    private void setContent(String content) {
        this.selectedContent = content;
    }


    @Override
    public int getLayoutId() {
        return R.layout.bralenia_dialog_patient_interrogation_appraise;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setLayoutParams(Gravity.BOTTOM);

        closeView = findViewById(R.id.closeIV);
        titleView = findViewById(R.id.appraiseTitleTV);
        headerLayout = findViewById(R.id.appraiseHeaderLL);
        tipsView = findViewById(R.id.appraiseTipsTV);
        ratingBar = findViewById(R.id.ratingBar);
        contentLayout = findViewById(R.id.appraiseFL);
        appraiseTextView = findViewById(R.id.appraiseTV);
        leftButton = findViewById(R.id.leftBT);
        rightButton = findViewById(R.id.rightBT);

        appraiseRecyclerView = findViewById(R.id.appraiseListRV);
        tagRecyclerView = findViewById(R.id.labelRV);

        // Tags are laid out in two columns, and the adapter receives the mode, which showDone
        // later updates.
        tagRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        tagAdapter = new TagAdapter(context, new ArrayList<BraleNiaTagsByStarNumInfo>(), mode);
        tagRecyclerView.setAdapter(tagAdapter);
        tagRecyclerView.setVisibility(View.GONE);

        appraiseRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // May be null; updateStar and refreshView pass null to the adapter in that case.
        appraiseConstant = RemoteConstantFactory.getInstance().createServiceProxy(BraleNiaConfigApi.class).getAppraiseConfig();

        starAdapter = new AppraiseTagAdapter(context, new ArrayList<>());
        appraiseRecyclerView.setAdapter(starAdapter);
        // Picking a preset comment only records it; nothing is sent until the right button is
        // pressed in MODE_APPRAISE.
        starAdapter.setSelectListener(content -> setContent(content));

        if (notFocusable) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }

        listener = new AskContract.View() {
            @Override
            public void showTags(List<BraleNiaTagsByStarNumInfo> tags) {
                // An empty or null result keeps the previous map. Otherwise the map is rebuilt
                // from scratch and applied to the current rating.
                if (tags != null && tags.size() > 0) {
                    initTagMap();
                    for (BraleNiaTagsByStarNumInfo tag : tags) {
                        if (tag != null && !TextUtils.isEmpty(tag.getStarNum())) {
                            List<BraleNiaTagsByStarNumInfo> list = tagsByStar.get(tag.getStarNum());
                            if (list != null) {
                                list.add(tag);
                            }
                        }
                    }
                    updateStar((int) ratingBar.getRating());
                }
            }

            @Override
            public void showTagsByStarNum(List<BraleNiaTagsByStarNumInfo> tags) {
                // Replaces the tag list directly with the given tags, bypassing tagsByStar.
                if (tags != null && tags.size() > 0) {
                    tagRecyclerView.setVisibility(View.VISIBLE);
                    tagAdapter.setData(tags);
                } else {
                    tagRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    // Shows a touchable loading indicator while the presenter works, and hides it
                    // when told to.
                    ShowProgressDialog.showLoadingTouchable(context, "", "", true);
                } else {
                    ShowProgressDialog.hideDialog();
                }
            }

            @Override
            public void onTagsLoadError() {
                tagRecyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onSubmitSuccess() {
                ToastUtils.show(context, context.getString(R.string.bralenia_appraise_done_toast));
                // Toasts first, then hands control to the subclass hook.
                BraleNiaPatientInterrogationAppraiseDialog.this.onSubmitSuccess();
            }

            @Override
            public void showAppraisal(BraleNiaAppraisesInfoList.AppraisesInfo response) {
                appraisesInfo = response;
                refreshView();
            }

            @Override
            public void showMindSwitch(Boolean enabled) {
                // In MODE_APPRAISE the refresh is skipped, because refreshView would reset the
                // rating to 5 and reload tags, losing the user's input. The right button there is
                // submit anyway.
                sendHeartEnabled = enabled;
                if (mode != MODE_APPRAISE) {
                    refreshView();
                }
            }
        };
        // The presenter wraps the listener, so it must be created after the listener is assigned.
        presenter = createPresenter();

        // refreshView runs before bindListeners, so its setRating calls do not trigger
        // onRatingChanged.
        refreshView();
        bindListeners();

        // Send-heart status is fetched only off the MALL platform and only while still unknown.
        if (AskLauncher.getMPlatform() != AskLauncher.AskPlatform.MALL) {
            if (sendHeartEnabled == null) {
                fetchSendHeartStatus();
            }
        }
    }

    /**
     * Returns early when the close view is missing, which leaves all buttons, keys and the rating
     * bar unbound.
     */
    public void bindListeners() {
        if (closeView == null) {
            return;
        }
        closeView.setOnClickListener(v -> {
            onCloseClick();
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == MODE_DONE || mode == MODE_APPRAISE || mode == MODE_CONSULT) {
                    onLeftClick();
                }
            }
        });
        rightButton.setOnClickListener(v -> {
            onButtonClick();
        });
        bindKeyListener();
        // fromUser is ignored, so programmatic rating changes made after binding also run
        // updateStar.
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onRatingChanged(ratingBar, rating, fromUser));
    }

    /**
     * 按键-返回上一页
     */
    public void bindKeyListener() {
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Checking the repeat count notifies the callback once per press. Returning false
                // lets the dialog's normal back handling still run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (getCallback() != null) {
                        getCallback().onBack();
                    }
                }
                return false;
            }
        });
    }

    public void setCallback(BackPressListener callback) {
        this.callback = callback;
    }

    /**
     * Switches to display mode. After a submit, appraisesInfo is already set, so the submitted
     * values show without a fetch; otherwise refreshView loads them.
     */
    public void showDone() {
        mode = MODE_DONE;
        refreshView();
        if (tagAdapter != null) {
            tagAdapter.setMode(MODE_DONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the decor view height each time focus changes, and dismiss reports 0, so
        // subclasses can track the space the dialog occupies.
        onHeightChanged(getWindow().getDecorView().getHeight());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        onHeightChanged(0);
    }

    /**
     * The onTipsClick hook runs before the dialog is dismissed.
     */
    private void onCloseClick() {
        onTipsClick();
        this.dismiss();
    }

    public abstract void onSubmitSuccess();

    /**
     * Does nothing by default; subclasses override it to react to the close action.
     */
    public void onTipsClick() {

    }

    public abstract void onHeightChanged(int height);

    public interface BackPressListener {
        void onBack();
    }

    public BackPressListener getCallback() {
        return this.callback;
    }

    /**
     * The right button submits in MODE_APPRAISE and starts a follow-up consultation in the other
     * two modes.
     */
    private void onButtonClick() {
        switch (mode) {
            case MODE_DONE:
                onNextConsult();
                break;
            case MODE_APPRAISE:
                submitAppraise();
                break;
            case MODE_CONSULT:
                onNextConsult();
                break;
        }
    }

    public abstract void onNextConsult();


    public abstract void onLeftClick();

    /**
     * Fractional ratings are truncated, for example 3.5 becomes star 3.
     */
    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        updateStar((int) rating);
    }
}

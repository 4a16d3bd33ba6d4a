/*
 * Shows one question thread and lets the viewer share it, save it, or follow up on it. The
 * question id comes from the launching intent. The detail response is drawn as a question header
 * followed by the patient and doctor replies, merged and ordered by creation time. That response
 * then starts further requests that fill the similar-question and related-disease containers.
 * Rendering stores values that later click handlers read: replyId, searchKey, diseaseName and the
 * share title and text. When the viewer's access token equals the question's masterId, the viewer
 * is the owner and can post follow-ups; anyone else is sent to the chat screen.
 */
package com.ralvonia.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.AppConfig;
import com.app.util.AppLogger;
import com.app.util.ActivityHelper;
import com.app.util.CommonUtility;
import com.app.util.ImageLoader;
import com.app.util.TextFormatter;
import com.app.util.UserUtil;
import com.ralvonia.adapter.DiseaseAdapter;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.SearchResultActivity;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.view.CompatGridView;
import com.ralvonia.view.HeadCircleImage;
import com.ralvonia.view.SharePopupWindow;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskdetailsNewActivity extends BaseActivity implements
        OnClickListener, OnTouchListener {
    /**
     * Log tag for this screen.
     */
    final String TAG = "AskdetailsNewActivity";
    private RelativeLayout noNetLayout;
    private RelativeLayout bodyLayout;
    private Button reloadButton;
    /**
     * Header buttons for back, share and favourite; bindListeners routes their clicks to onClick.
     */
    ImageView backButton, shareButton;
    ImageView favButton;
    TextView titleView;
    /**
     * Receives contentLayout in initViews, so every question and reply view is appended to
     * contentLayout rather than to this container directly.
     */
    LinearLayout detailsContainer;
    LinearLayout contentLayout, askDoctorButton;
    RelativeLayout keepAskLayout;
    EditText contentInput;
    LinearLayout reaskButton;
    /**
     * Last detail response received; each reload replaces it.
     */
    JSONObject askDetail;
    /**
     * Id of the reply a follow-up is attached to. It is set from the last patient entry when the
     * owner views the page, or from a tapped reply; submitReply does nothing while it is null.
     */
    String replyId;

    /**
     * The question's masterId from the detail response, compared with AppConfig.accessToken to
     * decide whether the viewer owns the question.
     */
    String currentUserId;

    JSONObject questionJson;

    /**
     * Disease name from the detail response; loadAboutDisease replaces it with its URL-encoded
     * form.
     */
    String diseaseName;

    LinearLayout aboutDiseaseContainer;

    private SharePopupWindow shareDialog;

    LinearLayout similarQuestionContainer;

    /**
     * Question id read from the "askid" intent extra; 0 when the extra is absent.
     */
    private long askId = 0;
    UMSocialService socialService = UMServiceFactory.getUMSocialService(
            "com.umeng.share", RequestType.SOCIAL);
    String shareBaseUrl = "http://m.askdoctor.example/ask/question/";
    /**
     * Candidate diseases from the detail response; when it is null or empty, the question header
     * hides its disease grid.
     */
    JSONArray possibleDiseases = null;

    /**
     * 存储疾病名称
     */
    SparseArray<String> diseaseTitles;

    @Override
    protected void showNoNetView() {
        noNetLayout.setVisibility(View.VISIBLE);
        bodyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void showContentView() {
        noNetLayout.setVisibility(View.GONE);
        bodyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.ask_details_new);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.llAskDetails).setOnTouchListener(this);
        backButton = (ImageView) findViewById(R.id.btnBack);
        favButton = (ImageView) findViewById(R.id.btnAddFav);
        shareButton = (ImageView) findViewById(R.id.btnShare);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("问答详情");
        detailsContainer = (LinearLayout) findViewById(R.id.flDetails);
        similarQuestionContainer = (LinearLayout) findViewById(R.id.llSimilaQuestion);
        aboutDiseaseContainer = (LinearLayout) findViewById(R.id.llAboutDisease);
        // The header and replies are stacked in this vertical layout, which fills the details
        // container.
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        detailsContainer.addView(contentLayout);
        askDoctorButton = (LinearLayout) findViewById(R.id.btnAskDocotor);
        keepAskLayout = (RelativeLayout) findViewById(R.id.rlKeepask);
        contentInput = (EditText) findViewById(R.id.etContent);
        reaskButton = (LinearLayout) findViewById(R.id.btnReask);

        this.noNetLayout = (RelativeLayout) findViewById(R.id.rlNoNetBlock);
        this.bodyLayout = (RelativeLayout) findViewById(R.id.llBody);
        this.reloadButton = (Button) findViewById(R.id.btnReloading);

        // The loading dialog cannot be dismissed by back or outside taps; the key listener below
        // also consumes the search key, so no key closes it while a request is running.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        Intent intent = getIntent();
        // Defaults to 0 when no id is passed; openAskDetail and openDoctorChat do nothing unless
        // this value is positive.
        askId = intent.getLongExtra("askid", 0);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        askDoctorButton.setOnClickListener(this);
        reaskButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Dispatches every click bound in bindListeners by view id.
        switch (v.getId()) {
            case R.id.btnReloading:
                loadAskDetail();
                break;
            case R.id.btnReask:
                CommonUtility.uMengEventCaculate(this, "consulting_button");
                // The input is trimmed, so text made only of spaces counts as empty and is
                // rejected before any request is sent.
                String content = contentInput.getText().toString().trim();
                if (content.length() == 0) {
                    showToast("输入不能为空");
                    return;
                }
                submitReply(content);
                break;
            case R.id.btnAskDocotor:
                CommonUtility.uMengEventCaculate(this,
                        "Consulting_relevant_experts");
                Intent intent = new Intent(getApplication(), ChatActivity.class);
                ActivityHelper.prepareChat(this);
                startActivity(intent);
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnAddFav:
                CommonUtility.uMengEventCaculate(this, "question_collect");
                addFavorite();
                break;
            case R.id.btnShare:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Converts the stored question text with formatShareText first, then builds a popup from the
     * title, the text and the share base URL followed by the question id. The popup is placed at
     * offset 0,0 using the back button's window.
     */
    private void showShareDialog() {
        CommonUtility.uMengEventCaculate(this, "question_share");
        formatShareText();
        shareDialog = new SharePopupWindow(this, socialService,
                shareTitle, shareContent, shareBaseUrl + askId);
        shareDialog.showAtLocation((View) findViewById(R.id.btnBack), Gravity.NO_GRAVITY,
                0, 0);
    }

    /**
     * Filled while the thread renders: the title by createQuestionView and the content from
     * questionContent. formatShareText rewrites the content in place.
     */
    String shareTitle = "", shareContent = "";

    /**
     * Turns line-break tags into newlines, then replaces each inline product or gaishu marker with
     * its inner text. The pattern is: any character, product or gaishu, a colon, up to 100 digits,
     * any character, the text (matched lazily), two characters, product or gaishu, any character.
     * For example, "A[product:12]X[/product]B" matches once with groups "12" and "X". Splitting
     * gives "A" and "B", so the result is "AXB". The match entry then records start 1 and end 2
     * for "X".
     */
    private void formatShareText() {
        if (shareContent != null) {
            shareContent = shareContent.replace("<br />", "\n");
            String regexStr = ".(product|gaishu):([0-9]{0,100}).(.+?)..(product|gaishu).";
            Pattern p;
            Matcher m;
            p = Pattern.compile(regexStr);
            m = p.matcher(shareContent);
            String matchStr = "";
            int length = 0;
            List<String[]> matchList = new ArrayList<String[]>();
            // For each marker, stores its digits, its inner text, start and end offsets (filled in
            // later), and a 1/0 flag for whether the match contains "product".
            while (m.find()) {
                if (m.groupCount() == 4) {
                    matchStr = m.group();
                    int isProduct = 0;
                    if (matchStr != null && matchStr.indexOf("product") > -1) {
                        isProduct = 1;
                    }
                    matchList.add(new String[]{m.group(2), m.group(3), "0",
                            "0", isProduct + ""});
                }
            }

            p = Pattern.compile(regexStr);
            // With limit -1, trailing empty pieces are kept, so the i-th piece is followed by the
            // i-th match when the two lists are rebuilt together.
            String[] splitStrs = p.split(shareContent, -1);
            String finalShareContent = "";
            // When there are no split pieces, only the matched texts are joined, and each one's
            // offsets are recorded as it is appended.
            if (splitStrs.length == 0) {
                length = finalShareContent.length();
                if (matchList.size() > 0) {
                    for (String[] matchStrs : matchList) {
                        finalShareContent += matchStrs[1];
                        int endIndex = finalShareContent.length();
                        matchStrs[2] = length + "";
                        matchStrs[3] = endIndex + "";
                    }

                }
            } else {
                // Appends each plain piece, then the inner text of the matching marker, recording
                // where that text starts and ends in the rebuilt string.
                for (int i = 0; i < splitStrs.length; i++) {
                    finalShareContent += splitStrs[i];
                    length = finalShareContent.length();

                    if (i < matchList.size()) {
                        String[] matchStrs = matchList.get(i);
                        finalShareContent += matchStrs[1];
                        int endIndex = finalShareContent.length();
                        matchStrs[2] = length + "";
                        matchStrs[3] = endIndex + "";

                    }

                }
            }
            shareContent = finalShareContent;
        }
    }

    @Override
    protected void loadAskDetail() {
        // The dialog is hidden by the response listener; errorListener is defined by the base
        // class.
        progressDialog.show();
        String askDetailUrl = getResources().getString(R.string.host_new) + "/app/question/index?id=" + askId;
        AppLogger.log(AskdetailsNewActivity.class, "askDetailUrl:" + askDetailUrl);
        JsonObjectRequest sRequesst = new JsonObjectRequest(Method.GET, askDetailUrl, null, askDetailListener(), errorListener());
        addRequest(sRequesst);
    }

    String searchKey;

    /**
     * Builds the thread from the detail response. The header comes first, with the disease grid
     * only when possibleDiseases exists. Replies follow in time order. The follow-up controls are
     * set for the owner, and then requests for related questions and related diseases are started.
     */
    private Listener<JSONObject> askDetailListener() {
        return new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                progressDialog.hide();
                showContentView();
                askDetail = arg0;
                possibleDiseases = arg0.optJSONArray("possibleDiseases");
                diseaseTitles = new SparseArray<String>();
                JSONArray doctorArray = arg0.optJSONArray("doctor");
                JSONArray patientArray = arg0.optJSONArray("patient");
                // Nothing is added to the page unless the response carries a doctor or a patient
                // array.
                if (doctorArray != null || patientArray != null) {
                    currentUserId = arg0.optString("masterId");
                    if (possibleDiseases == null) {
                        contentLayout.addView(createQuestionView(
                                arg0.optString("title"),
                                arg0.optString("createTime"),
                                arg0.optString("content"), false, false));
                    } else {
                        contentLayout.addView(createQuestionView(
                                arg0.optString("title"),
                                arg0.optString("createTime"),
                                arg0.optString("content"), true, false));
                    }

                    String questionContent = arg0.optString("questionContent");
                    searchKey = arg0.optString("title");
                    // The share text is the questionContent field, not the content field shown in
                    // the header.
                    shareContent = questionContent;
                    if (patientArray != null || doctorArray != null) {
                        ArrayList<JSONObject> jsonList = new ArrayList<JSONObject>();
                        if (patientArray != null) {
                            for (int i = 0; i < patientArray.length(); i++) {
                                JSONObject jsonObject = patientArray
                                        .optJSONObject(i);
                                try {
                                    // Each entry gets a numeric "sort" key, the millisecond time
                                    // parsed from its createTime, and an isDoctor flag, so the two
                                    // lists can be merged and ordered together.
                                    jsonObject.put("sort",
                                            CommonUtility.stringToJSONDate(
                                                    jsonObject.optString("createTime"))
                                                    .getTime());
                                    jsonObject.put("isDoctor", false);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                jsonList.add(jsonObject);
                            }
                        }
                        if (doctorArray != null) {
                            for (int i = 0; i < doctorArray.length(); i++) {
                                JSONObject jsonObject = doctorArray
                                        .optJSONObject(i);
                                try {
                                    jsonObject.put("sort",
                                            CommonUtility.stringToJSONDate(
                                                    jsonObject.optString("createTime"))
                                                    .getTime());
                                    jsonObject.put("isDoctor", true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                jsonList.add(jsonObject);
                            }
                        }
                        // Returns only the sign of the long difference, so large time gaps are not
                        // cut down by an int cast. Entries without a sort key read as 0 and sort
                        // first.
                        Collections.sort(jsonList, new Comparator<JSONObject>() {
                            @Override
                            public int compare(JSONObject lhs, JSONObject rhs) {
                                long diff = lhs.optLong("sort") - rhs.optLong("sort");
                                return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
                            }
                        });
                        for (int i = 0; i < jsonList.size(); i++) {
                            // Each reply view receives the entry's id, content, nickname and logo;
                            // the creation time is passed as an empty string.
                            contentLayout.addView(createReplyView(
                                    jsonList.get(i).optString("id"),
                                    "",
                                    jsonList.get(i).optString("content"),
                                    jsonList.get(i).optString("nickname"),
                                    jsonList.get(i).optString("logo")));
                        }
                    }
                    // Owner branch: the viewer's access token must equal the question's masterId.
                    if (AppConfig.accessToken != null && AppConfig.accessToken.equals(currentUserId)) {

                        // Starts at the last patient entry and stops after one step, so replyId
                        // becomes the id of the newest patient reply in array order. A null array
                        // starts the loop at -1, so its body never runs.
                        for (int i = (patientArray == null ? -1 : patientArray.length() - 1); i >= 0; i--) {
                            replyId = patientArray.optJSONObject(i).optString("id");
                            break;
                        }
                        if (replyId != null) {
                            reaskButton.setVisibility(View.VISIBLE);
                            askDoctorButton.setVisibility(View.GONE);
                        }
                    }
                    JSONArray similarQuestion = arg0.optJSONArray("similarQuestion");

                    // The related-question search runs when there are similar questions, a title
                    // to search with, or a stored disease name. It is skipped once an earlier
                    // search returned no results.
                    if ((similarQuestion != null && similarQuestion.length() > 0) || !TextUtils.isEmpty(searchKey) || !TextUtils.isEmpty(diseaseName)) {
                        if (!closeGuessQuestionFlag) {
                            searchRelatedQuestions();
                        }
                    }

                    // Related disease entries are fetched only when the response names a disease.
                    diseaseName = arg0.optString("diseaseName");
                    if (!TextUtils.isEmpty(diseaseName)) {
                        loadAboutDisease();
                    }
                }
            }

        };
    }

    /**
     * 获取相关提问
     */
    final void searchRelatedQuestions() {
        AppLogger.log(AskdetailsNewActivity.class, getResources()
                .getString(R.string.host_new) + "/app/search/index?query=" + URLEncoder.encode(searchKey) + "&type=5" + "&currentpage=1&pagerows=5");
        if (!TextUtils.isEmpty(searchKey)) {
            if (searchKey.length() > 100) {
                searchKey = searchKey.substring(0, 100);
            }
            JsonObjectRequest sRequesst = new JsonObjectRequest(
                    Method.GET,
                    getResources().getString(R.string.host_new) + "/app/search/index?query=" + URLEncoder.encode(searchKey) + "&type=5"
                            + "&currentpage=1&pagerows=5", null, relatedQuestionsListener(), errorListener());
            addRequest(sRequesst);
        }
    }

    /**
     * Appends a header, up to five similar questions and, when more came back, a "more" row. For
     * example, eight results give five rows plus the more row; exactly five give five rows and no
     * more row.
     */
    private Listener<JSONObject> relatedQuestionsListener() {
        return new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                progressDialog.hide();
                showContentView();
                JSONArray result = null;
                if (arg0 != null && arg0.optJSONObject("result") != null) {
                    result = arg0.optJSONObject("result").optJSONArray("list");
                }
                if (result == null || result.length() == 0) {
                    // An empty or missing list sets the flag that stops later searches, both on
                    // reloads and from handler message 0.
                    closeGuessQuestionFlag = true;
                    return;
                }
                similarQuestionContainer.addView(createRelatedTitleView());
                for (int index = 0; index < (result.length() >= 5 ? 5 : result.length()); index++) {
                    JSONObject json = result.optJSONObject(index);
                    // Entries that are not objects, or that have no nonzero id, are skipped, so
                    // fewer than five rows can appear.
                    if (json != null) {
                        LinearLayout quesionItem = createRelatedItemView(json);
                        if (quesionItem != null) {
                            similarQuestionContainer.addView(quesionItem);
                        }
                    }
                }
                if (result.length() > 5) {
                    similarQuestionContainer.addView(createRelatedMoreView());
                }
            }
        };
    }

    /**
     * Encodes diseaseName in place before building the type-2 search URL, so the field holds the
     * encoded form afterwards.
     */
    final void loadAboutDisease() {
        if (diseaseName != null) {
            diseaseName = URLEncoder.encode(diseaseName);
        }
        String getAboutDiseaseUrl = getResources().getString(R.string.host_new) + "/app/search/index?query=" + diseaseName + "&type=2"
                + "&currentPage=" + 1 + "&pageRows=" + 5;
        AppLogger.log(AskdetailsNewActivity.class, "getAboutDiseaseUrl : " + getAboutDiseaseUrl);
        progressDialog.show();
        JsonObjectRequest sRequesst = new JsonObjectRequest(Method.GET, getAboutDiseaseUrl, null, aboutDiseaseListener(), errorListener());
        addRequest(sRequesst);
    }

    /**
     * Related diseases are shown only when at least three come back. All returned entries are then
     * listed, each with its list position as its key in diseaseTitles.
     */
    private Listener<JSONObject> aboutDiseaseListener() {
        return new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                progressDialog.hide();
                showContentView();
                JSONArray resultArray = null;
                if (arg0 != null && arg0.optJSONObject("result") != null) {
                    resultArray = arg0.optJSONObject("result").optJSONArray(
                            "list");
                    if (resultArray != null && resultArray.length() >= 3) {
                        aboutDiseaseContainer.addView(createAboutDiseaseTitleView());
                        for (int i = 0; i < resultArray.length(); i++) {
                            LinearLayout diseaseItem = createDiseaseItemView(resultArray.optJSONObject(i), i);
                            if (diseaseItem != null) {
                                aboutDiseaseContainer.addView(diseaseItem);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * If the in-memory token is null, it is first restored from the stored "access_token"
     * preference. The question is then added to favourites with a GET request carrying the token
     * and the question id.
     */
    private void addFavorite() {
        if (AppConfig.accessToken == null) {
            AppConfig.accessToken = cn.trinea.android.common.util.PreferencesUtils.getString(
                    getApplicationContext(), "access_token");
        }
        String favoriteUrl = getResources().getString(R.string.host)
                + "/favoriteask/add?accesstoken=" + AppConfig.accessToken + "&askid="
                + askId;
        progressDialog.show();
        JsonObjectRequest sRequesst = new JsonObjectRequest(
                Method.GET, favoriteUrl, null,
                favoriteListener(),
                errorListener());
        addRequest(sRequesst);
    }

    /**
     * Reads the capitalised "Message" and "Success" keys. Success shows the message as a toast;
     * failure shows it in an alert, or a fixed text when the message is empty. A missing "Message"
     * throws JSONException, which is only printed.
     */
    private Listener<JSONObject> favoriteListener() {
        return new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject arg0) {
                progressDialog.hide();
                try {
                    String message = arg0.getString("Message");
                    if (arg0.has("Success") && arg0.getBoolean("Success")) {
                        showToast(message);

                    } else {
                        if (!message.equals("")) {
                            CommonUtility.showAlertDialog(arg0.getString("Message"), AskdetailsNewActivity.this, false);

                        } else {
                            CommonUtility.showAlertDialog("收藏失败", AskdetailsNewActivity.this, false);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * Posts the follow-up only when there is a reply to attach it to. The text is URL-encoded into
     * a GET request together with the token, replyId and the question id.
     */
    private void submitReply(String content) {
        if (replyId != null) {
            progressDialog.show();
            String replyUrl = getResources().getString(R.string.host_new)
                    + "/answer/addreplyask?accountId=" + AppConfig.accessToken + "&id=" + replyId
                    + "&questionId=" + askId + "&content="
                    + URLEncoder.encode(content);
            JsonObjectRequest sRequesst = new JsonObjectRequest(Method.GET, replyUrl, null, replyListener(), errorListener());
            addRequest(sRequesst);
        }
    }

    /**
     * Uses the lowercase "success" and "message" keys, unlike favoriteListener.
     */
    private Listener<JSONObject> replyListener() {
        return new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject arg0) {
                progressDialog.hide();
                try {
                    if (arg0 != null) {
                        if (arg0.has("success") && arg0.getBoolean("success")) {
                            showToast(arg0.getString("message"));
                            keepAskLayout.setVisibility(View.GONE);
                            contentInput.setText("");
                            // Render calls append views, so all three containers are cleared
                            // before loadAskDetail runs; without this the thread would show twice.
                            contentLayout.removeAllViews();
                            similarQuestionContainer.removeAllViews();
                            aboutDiseaseContainer.removeAllViews();
                            loadAskDetail();
                        } else {
                            showToast(arg0.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Builds the question header and, as a side effect, sets shareTitle. The time text is always
     * set when it can be parsed, but it is shown only when needTime is true.
     */
    @SuppressLint("SimpleDateFormat")
    private LinearLayout createQuestionView(String title, String createTime,
                                            String content, boolean needDisease, boolean needTime) {
        shareTitle = title;
        LinearLayout questionItem = (LinearLayout) View.inflate(
                getApplication(), R.layout.ask_details_title_new_item, null);
        questionItem.setOnTouchListener(this);
        TextView itemTitle = (TextView) questionItem.findViewById(R.id.tvTitle);
        TextView itemTime = (TextView) questionItem.findViewById(R.id.tvTime);
        if (needTime) {
            itemTime.setVisibility(View.VISIBLE);
        }
        HeadCircleImage itemFace = (HeadCircleImage) questionItem.findViewById(R.id.ivFace);

        if (needDisease && possibleDiseases != null && possibleDiseases.length() > 0) {
            CompatGridView gridView = (CompatGridView) questionItem.findViewById(R.id.gv_possible_disease);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new DiseaseAdapter(this, possibleDiseases));
            // Tapping a disease chip opens search results (show_type 2) for that chip's "disease"
            // field.
            gridView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intent = new Intent(getApplication(), SearchResultActivity.class);
                    intent.putExtra("show_type", 2);
                    intent.putExtra("search_key", possibleDiseases.optJSONObject(position).optString("disease"));
                    startActivity(intent);
                }
            });
        }
        itemTitle.setText(title);
        // Only the owner's avatar is loaded: the custom avatar when one exists, otherwise the
        // profile face URL. Any failure leaves the default view as it is.
        if (AppConfig.accessToken != null
                && AppConfig.accessToken.equals(currentUserId)) {
            try {
                if (UserUtil.hasAvatar(this)) {
                    Picasso.with(getApplicationContext())
                            .load(UserUtil.getAvatarUrl(this))
                            .placeholder(R.drawable.chat_user_default)
                            .error(R.drawable.chat_user_default).into(itemFace);
                } else {
                    Picasso.with(getApplicationContext())
                            .load(UserUtil.getUserFaceUrl(this))
                            .placeholder(R.drawable.chat_user_default)
                            .error(R.drawable.chat_user_default).into(itemFace);
                }
            } catch (Exception e) {
            }
        }
        if (createTime != null && createTime.length() > 0) {
            try {
                // Removes the "/Date(" and ")/" wrapper and reads the rest as epoch milliseconds.
                // For example, "/Date(0)/" becomes 0, which is formatted in the device time zone.
                // Text that does not parse is only printed.
                createTime = createTime.replace("/Date(", "").replace(")/", "");
                Date curDate = new Date(Long.parseLong(createTime));
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy/MM/dd HH:mm");
                String timeStr = formatter.format(curDate);
                itemTime.setText(timeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return questionItem;
    }

    /**
     * Builds one reply row with formatted content, clickable links, a nickname and a logo. For the
     * owner, its button opens the follow-up box bound to this reply. For anyone else it opens the
     * doctor chat, and building the row also makes the page's ask-doctor button visible.
     */
    private LinearLayout createReplyView(final String id, String createTime,
                                         String content, String nickname, String logo) {
        LinearLayout replyItem = (LinearLayout) View.inflate(getApplication(),
                R.layout.ask_details_reply_item, null);
        replyItem.setOnTouchListener(this);
        TextView itemContent = (TextView) replyItem.findViewById(R.id.tvContent);
        ImageView reply_logo = (ImageView) replyItem.findViewById(R.id.ivHead);
        TextView itemNickname = (TextView) replyItem.findViewById(R.id.tvAuthorname);
        LinearLayout askButton = (LinearLayout) replyItem.findViewById(R.id.btnAsk);
        TextView askTv = (TextView) replyItem.findViewById(R.id.tvAsk);
        itemContent.setLinkTextColor(Color.YELLOW);
        itemContent.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence formatedContent = TextFormatter.format(this, content);
        itemContent.setText(formatedContent == null ? "" : formatedContent);
        itemNickname.setText(nickname);
        Picasso.with(getApplicationContext()).load(logo)
                .placeholder(R.drawable.chat_doctor_default)
                .error(R.drawable.chat_doctor_default).into(reply_logo);
        final boolean isAuthor;
        if (AppConfig.accessToken != null && AppConfig.accessToken.equals(currentUserId)) {
            isAuthor = true;
            askTv.setText("追问");
        } else {
            askDoctorButton.setVisibility(View.VISIBLE);
            isAuthor = false;
        }
        askButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isAuthor) {
                    keepAskLayout.setVisibility(View.VISIBLE);
                    // Tapping a reply retargets the next follow-up to that reply's id, replacing
                    // the value chosen during rendering.
                    replyId = id + "";
                } else {
                    openDoctorChat();
                }
            }
        });
        return replyItem;
    }

    @Override
    public void onStop() {
        // Releases the formatter's resources; reply content is formatted again when views are
        // rebuilt.
        TextFormatter.release();
        super.onStop();
    }

    /**
     * Opens a new copy of this screen for the given id. The guard checks this screen's own askId,
     * not the argument.
     */
    private void openAskDetail(long askId) {
        if (this.askId > 0) {
            Intent intent = new Intent(this, AskdetailsNewActivity.class);
            intent.putExtra("askid", askId);
            startActivity(intent);
        }
    }

    final void openSearchResult() {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("show_type", 2);
        intent.putExtra("search_key", searchKey);
        startActivity(intent);
    }

    final void openDoctorChat() {
        if (this.askId > 0) {
            Intent intent = new Intent(getApplication(), ChatActivity.class);
            ActivityHelper.prepareChat(this);
            startActivity(intent);
        }
    }

    /**
     * Back first closes an open follow-up box and only leaves the screen when the box is hidden.
     */
    @Override
    public void onBackPressed() {
        if (keepAskLayout.isShown()) {
            keepAskLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the share service's sign-in handler when one is registered for this
        // request code, before the default handling runs.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    final LinearLayout createRelatedTitleView() {
        return (LinearLayout) LinearLayout.inflate(this, R.layout.ask_details_related_title_item, null);
    }

    /**
     * 相似的问题创建
     */
    private LinearLayout createRelatedItemView(JSONObject question) {
        LinearLayout askItem = null;
        String title = question.optString("title", "");
        final long id = question.optLong("id", 0);

        if (id != 0) {
            askItem = (LinearLayout) LinearLayout.inflate(this, R.layout.ask_details_related_item, null);
            askItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAskDetail(id);
                }
            });
            TextView itemAskTitle = (TextView) askItem.findViewById(R.id.tvTitle);
            if (title != null) {
                itemAskTitle.setText(title);
            }
        }

        return askItem;
    }

    /**
     * 查看更多相似问题
     */
    final LinearLayout createRelatedMoreView() {
        LinearLayout moreButton = (LinearLayout) LinearLayout
                .inflate(this, R.layout.ask_details_related_more_item, null);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchResult();
            }
        });
        return moreButton;
    }

    /**
     * Set when a related-question search returns nothing; checked before every later search.
     */
    boolean closeGuessQuestionFlag;

    final LinearLayout createAboutDiseaseTitleView() {
        return (LinearLayout) LinearLayout.inflate(this, R.layout.ask_details_about_disease_title_item, null);
    }

    /**
     * Stores the title with sub tags removed under its index, so the click handler can look it up
     * later. The description is rendered as HTML and the image is loaded with a default picture. A
     * null entry produces null.
     */
    private LinearLayout createDiseaseItemView(JSONObject diseaseItem, final int index) {
        LinearLayout diseaseLayout = null;
        if (diseaseItem != null) {
            String diseaseTitle = diseaseItem.optString("title", "");
            if (diseaseTitle.contains("<sub>")) {
                diseaseTitle = diseaseTitle.replace("<sub>", "").replace("</sub>", "");
            }
            diseaseTitles.put(index, diseaseTitle);
            String diseaseContent = diseaseItem.optString("description", "");
            String diseaseImg = diseaseItem.optString("img");
            diseaseLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.ask_details_disease_item, null);
            diseaseLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = diseaseTitles.get(index);
                    if (!TextUtils.isEmpty(title)) {
                        Intent intent = new Intent(getApplication(), SearchResultActivity.class);
                        intent.putExtra("show_type", 2);
                        intent.putExtra("search_key", title);
                        startActivity(intent);
                    }
                }
            });
            TextView title = (TextView) diseaseLayout.findViewById(R.id.tvAboutDiseaseTitle);
            TextView content = (TextView) diseaseLayout.findViewById(R.id.tvAboutDiseaseContent);
            ImageView img = (ImageView) diseaseLayout.findViewById(R.id.ivAboutDiseasePic);
            title.setText(diseaseTitle);
            content.setText(Html.fromHtml(diseaseContent));
            ImageLoader.load(getApplicationContext(), diseaseImg, img,
                    R.drawable.icon_product_defoult);
        }
        return diseaseLayout;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the follow-up box is visible, any touch on a view using this listener hides the
        // soft keyboard. Returning false lets the touch continue to normal handling.
        if (keepAskLayout.isShown()) {
            View focusView = getCurrentFocus();
            if (focusView != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(focusView.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return false;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (!closeGuessQuestionFlag) {
                        searchRelatedQuestions();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}

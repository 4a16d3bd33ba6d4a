/*
 * Shows one disease course for the logged-in user, picking its layout from the status the
 * presenter reports. The chosen archive id and course code live in `AppConfig`, together with the
 * phone number they were saved for. `loadCourseData` discards them when a different phone is
 * logged in. It then asks the presenter either to pick a course or to fetch detail plus the first
 * article page. The presenter answers through the `show*` callbacks, which switch between the
 * ineffective, normal and passed layouts and fill a recommended-article list. That list pages
 * through load-more, and a course picked from the list dialog is saved and requested the same way.
 */
package com.ralvonia.fragment;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.ui.activity.DiseaseCourseMedicineTipsActivity;
import com.ralvonia.domain.DiseaseCourseDetailModel;
import com.ralvonia.domain.DiseaseCourseListModel;
import com.ralvonia.domain.RecommendArticle;
import com.ralvonia.bralenia.ui.activity.BraleNiaAskQuestionActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.ui.widget.BoldTextView;
import com.ralvonia.view.DiseaseCourseListDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ToastUtils;

import app.loginflow.LoginHelper;
import app.account.AccountService;
import app.adapter.RecommendArticleAdapter;
import g.w.pagebase.BaseProgressFragment;
import app.session.AppConfig;
import app.disease.contract.CourseContract;
import app.home.presenter.DiseaseCoursePresenter;
import app.notify.UrlMapRouter;
import app.ui.recycler.listener.ItemClickListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.List;

public class DiseaseCourseServiceFragment extends BaseProgressFragment<CourseContract.CoursePresenter>
    implements DiseaseCourseListDialog.CourseClickListener,
    CourseContract.CourseView,
    OnLoadmoreListener,
    ItemClickListener {

  /**
   * These are compared against `detail.getStatus()` in `showCourseDetail`. NONE and STOPPED both
   * show the ineffective layout, and any other value leaves the views unchanged.
   */
  public static final int STATUS_NONE = 0;
  public static final int STATUS_NORMAL = 1;
  public static final int STATUS_PASSED = 2;
  public static final int STATUS_STOPPED = 3;

  @BindView(R.id.courseNormalLL)
  public LinearLayout courseNormalLL;
  @BindView(R.id.courseSwitchLL)
  public LinearLayout courseSwitchLL;
  @BindView(R.id.coursePassedTV)
  public TextView coursePassedTV;
  @BindView(R.id.headInclude)
  public View headInclude;
  @BindView(R.id.diseaseCourseRoot)
  public View root;
  @BindView(R.id.diseaseCourseRV)
  public RecyclerView diseaseCourseRV;
  @BindView(R.id.footInclude)
  public View footInclude;
  @BindView(R.id.ineffectiveInclude)
  public View ineffectiveInclude;
  @BindView(R.id.timeHeaderTV)
  public BoldTextView timeHeaderTV;
  @BindView(R.id.courseNameTV)
  public BoldTextView courseNameTV;
  @BindView(R.id.doctorHomePageLL)
  public LinearLayout doctorHomePageLL;
  @BindView(R.id.doctorNameTV)
  public BoldTextView doctorNameTV;
  @BindView(R.id.patientNameTV)
  public TextView patientNameTV;
  @BindView(R.id.diagnoseTV)
  public TextView diagnoseTV;
  @BindView(R.id.medicineTV)
  public TextView medicineTV;
  @BindView(R.id.askLL)
  public LinearLayout askLL;
  @BindView(R.id.askDoctorLL)
  public LinearLayout askDoctorLL;
  @BindView(R.id.askFreeLL)
  public LinearLayout askFreeLL;
  @BindView(R.id.medicineTipsLL)
  public LinearLayout medicineTipsLL;

  @BindView(com.ralvonia.live.R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;

  private DiseaseCourseListDialog courseListDialog;
  private RecommendArticleAdapter articleAdapter;
  private List<RecommendArticle> recommendArticles;

  /**
   * `archiveId` and `courseCode` mirror the values saved in `AppConfig`. `pageIndex` is 1-based:
   * it is reset to 1 when a course is selected and pre-incremented by `onLoadmore`.
   */
  private String archiveId;
  private String courseCode;
  private DiseaseCourseDetailModel courseDetail;
  private int pageIndex = 1;

  /**
   * Hides the course header, list and footer and turns load-more off. `askLL` and the
   * normal/passed markers are left as they were, because they sit inside views hidden here.
   */
  private void showIneffective() {
    headInclude.setVisibility(View.GONE);
    diseaseCourseRV.setVisibility(View.GONE);
    footInclude.setVisibility(View.GONE);
    ineffectiveInclude.setVisibility(View.VISIBLE);
    refreshLayout.setEnableLoadmore(false);
  }

  /**
   * Normal course: the ask row and normal marker are shown and load-more is enabled. This fragment
   * is registered as the listener again on each call, which is harmless since it only replaces the
   * listener.
   */
  private void showNormalCourse() {
    headInclude.setVisibility(View.VISIBLE);
    diseaseCourseRV.setVisibility(View.VISIBLE);
    footInclude.setVisibility(View.VISIBLE);
    askLL.setVisibility(View.VISIBLE);
    ineffectiveInclude.setVisibility(View.GONE);
    courseNormalLL.setVisibility(View.VISIBLE);
    coursePassedTV.setVisibility(View.GONE);
    refreshLayout.setEnableLoadmore(true);
    refreshLayout.setOnLoadmoreListener(this);
  }

  /**
   * Passed course: identical to the normal layout except that the ask row is hidden and the passed
   * text replaces the normal marker.
   */
  private void showPassedCourse() {
    headInclude.setVisibility(View.VISIBLE);
    diseaseCourseRV.setVisibility(View.VISIBLE);
    footInclude.setVisibility(View.VISIBLE);
    askLL.setVisibility(View.GONE);
    ineffectiveInclude.setVisibility(View.GONE);
    courseNormalLL.setVisibility(View.GONE);
    coursePassedTV.setVisibility(View.VISIBLE);
    refreshLayout.setEnableLoadmore(true);
    refreshLayout.setOnLoadmoreListener(this);
  }

  /**
   * Returns false when no user is logged in, so saved ids survive a logged-out state. Otherwise it
   * returns true when the saved uid is empty or differs from the user's phone. For example, a
   * saved empty uid always counts as a change.
   */
  private boolean hasPhoneChanged() {
    UserInfo userInfo = AccountService.getInstance2().getUserInfo();
    if (userInfo == null) {
      return false;
    }

    String uId = AppConfig.getInstance().getDiseaseCourseUid();
    return TextUtils.isEmpty(uId) || !uId.equals(userInfo.getPhone());
  }

  /**
   * Doctor home page and ask-doctor open the same screen. Free ask first goes through
   * `LoginHelper.loginOrRun`, which supplies a `UserInfo` to `openFreeAsk`. Both switch ids ask
   * the presenter for the course list, which comes back in `showCourseList`. The analytics call
   * runs after the switch for every id.
   */
  @OnClick({R.id.askDoctorLL, R.id.askFreeLL, R.id.medicineTipsLL, R.id.doctorHomePageLL, R.id.courseSwitchLL, R.id.courseSwitchHelpV})
  @SensorsDataInstrumented
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.doctorHomePageLL:
      case R.id.askDoctorLL:
        openDoctorDetail();
        break;
      case R.id.askFreeLL:
        LoginHelper.loginOrRun(this::openFreeAsk);
        break;
      case R.id.medicineTipsLL:
        openMedicineTips();
        break;
      case R.id.courseSwitchLL:
      case R.id.courseSwitchHelpV:
        presenter.requestCourseList();
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private void openFreeAsk(UserInfo userInfo) {
    // Launches the ask screen with the current `courseCode` field, which may still be null if no
    // course has been loaded.
    BraleNiaAskQuestionActivity.LAUNCHER.start(activity, courseCode, false);
  }

  /**
   * Does nothing until a course detail has been bound and it carries a non-empty doctor id.
   */
  private void openDoctorDetail() {
    if (courseDetail == null) {
      return;
    }

    String doctorCode = courseDetail.getDoctorId();
    if (TextUtils.isEmpty(doctorCode)) {
      return;
    }

    Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
    DoctorDelivery delivery = DoctorDelivery.newBuilder().doctorId(doctorCode).build();
    intent.putExtra("DOCTOR_DELIVERY", delivery);
    startActivity(intent);
  }

  /**
   * Needs a bound detail. The course code and drug ids come from that detail rather than from the
   * `courseCode` field.
   */
  private void openMedicineTips() {
    if (courseDetail == null) {
      return;
    }

    Intent intent = new Intent(getActivity(), DiseaseCourseMedicineTipsActivity.class);
    intent.putExtra("courseCode", courseDetail.getCourseCode());
    intent.putExtra("drugIds", courseDetail.getDrugIdsForTips());
    startActivity(intent);
  }

  public static DiseaseCourseServiceFragment newInstance() {
    return new DiseaseCourseServiceFragment();
  }

  /**
   * Saves the user's phone, the archive id and the course code to `AppConfig`, so the next
   * `loadCourseData` resumes this course. When `shouldShowTitle` is false, only the time header is
   * cleared and `courseNameTV` keeps its previous text.
   */
  private void bindCourseDetail(boolean shouldShowTitle, DiseaseCourseDetailModel detail) {
    courseDetail = detail;

    UserInfo userInfo = AccountService.getInstance2().getUserInfo();
    if (userInfo != null) {
      AppConfig.getInstance().setDiseaseCourseUid(userInfo.getPhone());
    }
    AppConfig.getInstance().setDiseaseCourseId(detail.getArchiveId());
    AppConfig.getInstance().setDiseaseCourseCode(detail.getCourseCode());

    archiveId = detail.getArchiveId();
    courseCode = detail.getCourseCode();

    if (shouldShowTitle) {
      timeHeaderTV.setText(detail.getCurrentDateStr());
      courseNameTV.setText(buildCourseTitle(detail.getCourseName(), detail.getDaysForService()));
    } else {
      timeHeaderTV.setText("");
    }

    // 主治医生信息
    doctorNameTV.setText(detail.getDoctorName());

    // 用户信息
    patientNameTV.setText(detail.getCustomerName());

    // 诊断
    diagnoseTV.setText(detail.getDiagnosisPretty());

    // 用药
    medicineTV.setText(detail.getDrugNamesPretty());
  }

  /**
   * Colours the course name and the day count inside the formatted sentence. For name "AB" and
   * days "15", the content is "AB 病程服务已陪伴您 15 天". That gives nameEndIdx 2, daysStartIdx 12 and
   * daysEndIdx 14, so the span covers exactly "15". Any change to the template's fixed text must
   * change the 10 to match.
   */
  private SpannableStringBuilder buildCourseTitle(String courseName, String days) {
    String template = "%s 病程服务已陪伴您 %s 天";
    String content = String.format(template, courseName, days);
    int nameEndIdx = 0 + courseName.length();
    // the fixed text between the name and the day count is 10 characters long
    int daysStartIdx = 10 + courseName.length();
    int daysEndIdx = daysStartIdx + days.length();

    // Two span objects are needed because attaching the same span instance a second time moves it
    // instead of adding another.
    ForegroundColorSpan courseSpan = new ForegroundColorSpan(getResources().getColor(com.jk.mall.R.color.color_1e9bff));
    ForegroundColorSpan daysSpan = new ForegroundColorSpan(getResources().getColor(com.jk.mall.R.color.color_1e9bff));

    SpannableStringBuilder builder = new SpannableStringBuilder(content);
    builder.setSpan(courseSpan, 0, nameEndIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(daysSpan, daysStartIdx, daysEndIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return builder;
  }

  /**
   * A phone change clears the saved id and code first, so the next branch sees an empty archive
   * id. With no archive id, the presenter is asked to choose a course. Otherwise the detail and
   * messages are requested directly. The menu state is read from `AppConfig` under the key
   * archiveId+courseCode.
   */
  private void loadCourseData() {
    boolean shouldRefresh = hasPhoneChanged();
    if (shouldRefresh) {
      AppConfig.getInstance().setDiseaseCourseId(null);
      AppConfig.getInstance().setDiseaseCourseCode(null);
    }

    archiveId = AppConfig.getInstance().getDiseaseCourseId();
    courseCode = AppConfig.getInstance().getDiseaseCourseCode();

    if (TextUtils.isEmpty(archiveId)) {
      presenter.refreshCourse();
    } else {
      presenter.requestCourseDetail(archiveId, courseCode);
      String menuViewState = AppConfig.getInstance().getString(archiveId + courseCode);
      presenter.requestCourseMsg(archiveId, courseCode, menuViewState, pageIndex);
    }
  }

  /**
   * Reselecting the pair already shown does nothing. The comparison calls `equals` on the selected
   * course's values, so those must be non-null. A new pair resets paging to page 1, is saved along
   * with the user's phone, and triggers fresh detail and message requests.
   */
  @Override
  public void onCourseSelected(DiseaseCourseListModel course) {
    if (course.getArchiveId().equals(archiveId) &&
        course.getCourseCode().equals(courseCode)) {
      return;
    }

    archiveId = course.getArchiveId();
    courseCode = course.getCourseCode();
    pageIndex = 1;

    UserInfo userInfo = AccountService.getInstance2().getUserInfo();
    if (userInfo != null) {
      AppConfig.getInstance().setDiseaseCourseUid(userInfo.getPhone());
    }
    AppConfig.getInstance().setDiseaseCourseId(archiveId);
    AppConfig.getInstance().setDiseaseCourseCode(courseCode);

    presenter.requestCourseDetail(archiveId, courseCode);

    String menuViewState = AppConfig.getInstance().getString(archiveId + courseCode);
    presenter.requestCourseMsg(archiveId, courseCode, menuViewState, pageIndex);
  }

  @Override
  public CourseContract.CoursePresenter createPresenter() {
    return new DiseaseCoursePresenter(this);
  }

  @Override
  public void showMessage(String msg) {
    // Shows a fixed text and ignores `msg`.
    ToastUtils.show(getActivity(), "获取病程列表失败");
  }

  @Override
  public void showCourseTitle(String msg) {
    // Only stops the load-more animation.
    refreshLayout.finishLoadmore();
  }

  /**
   * The previous dialog is dismissed and dropped before a new one is built, so at most one course
   * list is on screen.
   */
  @Override
  public void showCourseList(List<DiseaseCourseListModel> courses) {
    if (courseListDialog != null) {
      if (courseListDialog.isShowing()) {
        courseListDialog.dismiss();
      }
      courseListDialog = null;
    }

    courseListDialog = new DiseaseCourseListDialog(getActivity(), courses);
    courseListDialog.setCourseClickListener(this);
    courseListDialog.show();
  }

  @Override
  public void showCourseEmpty() {
    // `INVISIBLE` hides the content but keeps its space. The progress view's no-net state offers a
    // retry, which reaches `repeatLoadData`.
    root.setVisibility(View.INVISIBLE);
    progressBar.noNet();
  }

  /**
   * The first call creates the adapter and layout manager. Later calls only replace the adapter's
   * data. `recommendArticles` always holds the latest list, and `onItemClick` positions index into
   * it.
   */
  @Override
  public void showRecommendArticles(List<RecommendArticle> articles) {
    refreshLayout.finishLoadmore();

    recommendArticles = articles;
    if (articleAdapter == null) {
      articleAdapter = new RecommendArticleAdapter(getActivity(), recommendArticles);
      articleAdapter.setOnItemClickListener(this);
      diseaseCourseRV.setLayoutManager(new LinearLayoutManager(getActivity()));
      diseaseCourseRV.setAdapter(articleAdapter);
    } else {
      articleAdapter.setData(articles);
    }
  }

  @Override
  public int getLayoutId() {
    // Sets `progressEnabled` as a side effect while returning the layout id.
    progressEnabled = true;
    return R.layout.fragment_disease_course_service;
  }

  @Override
  public void onLoadmore(RefreshLayout refreshLayout) {
    // Pre-increment means the first load-more asks for page 2.
    presenter.requestDrugTips(archiveId, courseCode, ++pageIndex);
  }

  @Override
  public void showCourseDetail(DiseaseCourseDetailModel detail) {
    // The progress state is cleared and the root shown before the status is checked, so even an
    // ineffective result replaces a loading or no-net screen.
    progressBar.loadSuccess();

    root.setVisibility(View.VISIBLE);

    if (detail == null) {   // 无效
      showIneffective();
      return;
    }

    switch (detail.getStatus()) {
      case STATUS_NONE:       // 无效
      case STATUS_STOPPED:
        showIneffective();
        break;
      case STATUS_NORMAL:
        showNormalCourse();
        bindCourseDetail(true, detail);
        break;
      case STATUS_PASSED:
        bindCourseDetail(false, detail);
        showPassedCourse();
        break;
    }
  }

  @Override
  public void onVisibilityChanged(boolean isVisible) {
  }

  @Override
  public void initData() {
    progressBar.setRepeatLoadDataListener(this);
    // Pull-to-refresh is off. Only load-more, enabled by the normal and passed layouts, can fetch
    // more articles.
    refreshLayout.setEnableRefresh(false);
    loadCourseData();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    // Reloads each time the fragment is shown again. Focus moves to the root and the RecyclerView
    // is made non-focusable so the list does not take focus.
    if (!hidden) {
      loadCourseData();

      root.setFocusable(true);
      root.setFocusableInTouchMode(true);
      root.requestFocus();
      diseaseCourseRV.setFocusable(false);
    }
  }

  @Override
  public void onItemClick(View view, View convertView, RecyclerView.ViewHolder viewHolder, int position, Object value) {
    // Guards against clicks arriving before any articles, or after an empty list was delivered.
    if (recommendArticles == null || recommendArticles.size() == 0) {
      return;
    }

    RecommendArticle article = recommendArticles.get(position);
    String pageId = article.getJumpUrl();
    UrlMapRouter.getInstance().open(pageId, null);
  }

  @Override
  public void repeatLoadData() {
    loadCourseData();
  }

}

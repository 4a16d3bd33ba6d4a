/*
 * Static helpers that report analytics events through the Sensors Analytics SDK. Each public
 * method builds a string map of properties and skips the event when a required id or value is
 * empty. It adds accountId only when that is non-empty, then routes the map to an event sink.
 * trackHeadlineEvent, trackDoctorDetailOperation, trackAppDoctorPageView and trackHealthDoctorPage
 * each fix one event name, and the live-detail and article-detail methods name theirs directly.
 * All of them end in sendTrackEvent, which copies the map into a JSONObject and calls
 * SensorsDataAPI.sharedInstance().track.
 */
package app.health.stats;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker
{
  /**
   * flag 参数未使用
   */
  public static void trackHeadlineArticle(
      String classification, String doctorId, String articlenName,
      String articleId, String clickType, String accountId,
      boolean flag) {
    // Forwards to trackHeadlineClick, so the event is reported as app_healthheadline_a.
    trackHeadlineClick(classification, doctorId, articlenName, articleId,
        clickType, accountId);
  }

  /**
   * Sends the same properties as trackHeadlineClick but as click_doctordetail_operation.
   * TextUtils.isEmpty treats null and "" alike, so either missing id drops the event.
   */
  public static void trackDoctorArticleClick(
      String classification, String doctorId, String articlenName, String articleId,
      String clickType, String accountId) {
    if (TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(articleId)) {
      return;
    }
    // These key strings are the property names sent with the event, so renaming one changes the
    // reported data.
    Map<String, String> clickHeadLine = new HashMap<>();
    clickHeadLine.put("classification", classification);
    clickHeadLine.put("type", clickType);
    clickHeadLine.put("doctorId", doctorId);
    clickHeadLine.put("articlename", articlenName);
    clickHeadLine.put("articleid", articleId);
    if (!TextUtils.isEmpty(accountId)) {
      clickHeadLine.put("accountId", accountId);
    }
    SensorsTracker.trackDoctorDetailOperation(clickHeadLine);
  }

  /**
   * 资讯-点击
   */
  public static void trackHeadlineClick(
      String classification,
      String doctorId, String articlenName, String articleId, String clickType,
      String accountId) {
    // Needs both doctorId and articleId. Classification, clickType and articlenName go in even
    // when null or empty.
    if (TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(articleId)) {
      return;
    }
    Map<String, String> clickHeadLine = new HashMap<>();
    clickHeadLine.put("classification", classification);
    clickHeadLine.put("type", clickType);
    clickHeadLine.put("doctorId", doctorId);
    clickHeadLine.put("articlename", articlenName);
    clickHeadLine.put("articleid", articleId);
    if (!TextUtils.isEmpty(accountId)) {
      clickHeadLine.put("accountId", accountId);
    }
    SensorsTracker.trackHeadlineEvent(clickHeadLine);
  }

  /**
   * 神策埋点
   */
  private static void sendTrackEvent(String event, Map<String, String> action) {

    // A null or empty map sends nothing.
    if (action == null || action.isEmpty()) {
      return;
    }
    JSONObject properties = new JSONObject();

    try {
      Set<String> keySet = action.keySet();
      for (String key : keySet) {
        properties.put(key, action.get(key));
      }
      // track runs only after every entry is copied, so a JSONException during copying skips the
      // whole event and is only printed.
      SensorsDataAPI.sharedInstance().track(event, properties);

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Three page id strings kept as source-only constants under their own annotation type.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface PageIds
  {
    String PAGE_TJ = "app_fzyltjpage_b";
    String PAGE_GZ = "app_fzylgzpage_b";
    String PAGE_QT = "app_fzylqtpage_b";
  }

  /**
   * 单个字段 医师详情页面展示
   */
  public static void trackDoctorPageViewField(String fieldName, String fieldValue) {
    // Only the value is checked. For example, ("doctorId", "42") sends app_doctor_pageview with
    // {doctorId: 42}, while an empty value sends nothing.
    if (TextUtils.isEmpty(fieldValue)) {
      return;
    }
    Map<String, String> map = new HashMap<>();
    map.put(fieldName, fieldValue);

    trackAppDoctorPageView(map);
  }

  /**
   * 医师详情页面展示
   */
  public static void trackAppDoctorPageView(Map<String, String> action) {
    // Sink for app_doctor_pageview; the map is sent as given.
    if (action == null || action.isEmpty()) {
      return;
    }

    sendTrackEvent("app_doctor_pageview", action);
  }

  /**
   * Sends type plus an optional accountId to app_healthheadline_a; an empty type sends nothing.
   */
  public static void trackHeadlineType(String type, String accountId) {
    if (TextUtils.isEmpty(type)) {
      return;
    }

    Map<String, String> map = new HashMap<>();
    map.put("type", type);
    if (!TextUtils.isEmpty(accountId)) {
      map.put("accountId", accountId);
    }

    trackHeadlineEvent(map);
  }

  /**
   * 资讯埋点
   */
  public static void trackHeadlineEvent(Map<String, String> action) {
    // Shared sink for app_healthheadline_a, used by the headline, type, banner, live and video
    // click builders.
    if (action == null || action.isEmpty()) {
      return;
    }
    sendTrackEvent("app_healthheadline_a", action);
  }

  /**
   * 资讯-banner点击
   */
  public static void trackBannerClick(String classification, String bannerId, String bannerTitle, String accountId) {
    // Only bannerId is required; classification and bannerTitle pass through even when empty.
    if (TextUtils.isEmpty(bannerId)) {
      return;
    }

    Map<String, String> clickBanner = new HashMap<>();
    clickBanner.put("classification", classification);
    // The type value is fixed for every banner click, unlike the other builders, where the caller
    // passes it.
    clickBanner.put("type", "banner-推荐");
    clickBanner.put("bannerid", bannerId);
    clickBanner.put("bannertitle", bannerTitle);

    if (!TextUtils.isEmpty(accountId)) {
      clickBanner.put("accountId", accountId);
    }

    trackHeadlineEvent(clickBanner);
  }

  /**
   * 资讯-直播点击
   * flag 参数未使用
   */
  public static void trackLiveClick(
      String classification, String doctorId, String liveName, String liveId,
      String clickType, String accountId, boolean flag) {
    // Forwards to trackLiveClickEvent, reporting on app_healthheadline_a.
    trackLiveClickEvent(classification, doctorId, liveName, liveId,
        clickType, accountId);
  }

  /**
   * 直播点击事件：
   * click_livedetail_operation
   */
  public static void trackLiveDetailOperation(String classification,
      String doctorId, String liveName, String liveId,
      String clickType, String accountId) {
    // Uses the same keys as trackLiveClickEvent but sends them as click_livedetail_operation.
    // Insertion order into the map has no effect on the properties sent.
    if (TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(liveId)) {
      return;
    }
    Map<String, String> clickDoctor = new HashMap<>();
    clickDoctor.put("classification", classification);
    clickDoctor.put("type", clickType);
    if (!TextUtils.isEmpty(accountId)) {
      clickDoctor.put("accountId", accountId);
    }
    clickDoctor.put("doctorId", doctorId);
    clickDoctor.put("livename", liveName);
    clickDoctor.put("liveid", liveId);
    sendTrackEvent("click_livedetail_operation", clickDoctor);
  }

  /**
   * Live click reported on app_healthheadline_a; needs both doctorId and liveId.
   */
  public static void trackLiveClickEvent(String classification, String doctorId,
      String liveName, String liveId, String clickType, String accountId) {
    if (TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(liveId)) {
      return;
    }
    Map<String, String> clickDoctor = new HashMap<>();
    clickDoctor.put("classification", classification);
    clickDoctor.put("type", clickType);
    clickDoctor.put("doctorId", doctorId);
    clickDoctor.put("livename", liveName);
    if (!TextUtils.isEmpty(accountId)) {
      clickDoctor.put("accountId", accountId);
    }
    clickDoctor.put("liveid", liveId);
    SensorsTracker.trackHeadlineEvent(clickDoctor);
  }

  /**
   * 医师详情操作埋点
   */
  public static void trackDoctorDetailOperation(Map<String, String> action) {
    // Sink for click_doctordetail_operation, shared by trackDoctorArticleClick and
    // trackVideoDoctorDetail.
    if (action == null || action.isEmpty()) {
      return;
    }
    sendTrackEvent("click_doctordetail_operation", action);
  }

  /**
   * 单个字段 健康问诊-医师详情页面展示
   */
  public static void trackHealthDoctorPageField(String fieldName, String fieldValue) {
    // Single-field form of trackHealthDoctorPage; only the value is checked for emptiness.
    if (TextUtils.isEmpty(fieldValue)) {
      return;
    }

    Map<String, String> map = new HashMap<>();
    map.put(fieldName, fieldValue);

    trackHealthDoctorPage(map);
  }

  /**
   * 健康问诊-医师详情页面展示
   */
  public static void trackHealthDoctorPage(Map<String, String> action) {
    // Sink for Health_doctor_pageview; the map is sent as given.
    if (action == null || action.isEmpty()) {
      return;
    }

    sendTrackEvent("Health_doctor_pageview", action);
  }

  /**
   * 图文详情页点击
   */
  public static void trackVarticleDetailClick(String doctorId, String articleId, String clickType, String alertType) {
    // Only clickType is required; doctorId, articleId and alertType are each added only when
    // non-empty.
    if (TextUtils.isEmpty(clickType)) {
      return;
    }
    Map<String, String> action = new HashMap<>();
    action.put("type", clickType);
    if (!TextUtils.isEmpty(doctorId)) {
      action.put("doctorId", doctorId);
    }
    if (!TextUtils.isEmpty(articleId)) {
      action.put("articleid", articleId);
    }
    if (!TextUtils.isEmpty(alertType)) {
      // The alertType argument is reported under the accountId key.
      action.put("accountId", alertType);
    }
    sendTrackEvent("click_varticledetail_operation", action);
  }

  /**
   * 资讯-视频点击
   * flag 参数未使用
   */
  public static void trackVideoClick(
      String classification, String doctorId, String videoName, String videoId,
      String clickType, String accountId, boolean flag) {
    // Forwards to trackVideoClickEvent, reporting on app_healthheadline_a.
    trackVideoClickEvent(classification, doctorId, videoName, videoId,
        clickType, accountId);
  }

  /**
   * 视频点击事件，上报到：
   * click_doctordetail_operation
   */
  public static void trackVideoDoctorDetail(String classification,
      String doctorId, String videoName, String videoId,
      String clickType, String accountId) {
    // Uses the same keys as trackVideoClickEvent but routes them to click_doctordetail_operation;
    // needs both doctorId and videoId.
    if (TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(videoId)) {
      return;
    }
    Map<String, String> clickDoctor = new HashMap<>();
    clickDoctor.put("classification", classification);
    clickDoctor.put("type", clickType);
    clickDoctor.put("doctorId", doctorId);
    if (!TextUtils.isEmpty(accountId)) {
      clickDoctor.put("accountId", accountId);
    }
    clickDoctor.put("videoname", videoName);
    clickDoctor.put("videoid", videoId);
    trackDoctorDetailOperation(clickDoctor);
  }

  /**
   * Video click reported on app_healthheadline_a; an empty doctorId or videoId drops the event.
   */
  public static void trackVideoClickEvent(String classification, String doctorId,
      String videoName, String videoId, String clickType, String accountId) {
    if (TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(videoId)) {
      return;
    }
    Map<String, String> clickDoctor = new HashMap<>();
    clickDoctor.put("classification", classification);
    clickDoctor.put("type", clickType);
    clickDoctor.put("doctorId", doctorId);
    clickDoctor.put("videoname", videoName);
    if (!TextUtils.isEmpty(accountId)) {
      clickDoctor.put("accountId", accountId);
    }
    clickDoctor.put("videoid", videoId);
    SensorsTracker.trackHeadlineEvent(clickDoctor);
  }
}

/*
 * Decides and records home-page advert pop-ups, and tags URLs with the current user.
 * isShowHomeAdvert compares the first banner of a list with the bannerId, frequency, interval and
 * last alert time kept in the Session. saveAlertMsg writes those same four values from a banner
 * back to the Session, so the next check compares against the banner it saved. appendUserId adds a
 * userId query parameter while someone is logged in.
 */
package com.app.util;

import android.text.TextUtils;

import cn.ralvonia.api.utils.DateUtils;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.doctor.svc.Session;
import com.ralvonia.domain.HomeBannerBean;
import com.ralvonia.prescription.utils.StringUtils;
import java.util.List;

public class AdvertUtils {

    /**
     * 拼接userId
     */
    public static String appendUserId(String url) {
        // Any exception is swallowed and the URL is returned with whatever has been appended up to
        // that point.
        try {
            // Null or empty input gives an empty string, not null.
            if (TextUtils.isEmpty(url))
                return "";

            String userId = "";
            if (AccountService.getInstance().isLogin()) {
                userId = AccountService.getInstance().getUserInfo().getUserid();
            }
            if (!TextUtils.isEmpty(userId)) {
                // An existing userId parameter is left alone, so calling twice adds no duplicate.
                // Example: "a.html?x=1" with user 42 becomes "a.html?x=1&userId=42", and "a.html"
                // becomes "a.html?userId=42".
                if (!url.contains("userId=")) {
                    if (url.contains("?")) {
                        url += "&userId=" + userId;
                    } else {
                        url += "?userId=" + userId;
                    }
                }
            }
        } catch (Exception e) {
        }
        return url;
    }


    /**
     * Returns the first banner with isShow set, and its alertTime set to now when shown. A null or
     * empty list gives a fresh bean with isShow untouched, and any exception, such as a
     * non-numeric interval or time in Long.parseLong, also gives a fresh bean.
     */
    public static HomeBannerBean.BannerListBean isShowHomeAdvert(List<HomeBannerBean.BannerListBean> mBannerList) {
        try {
            HomeBannerBean.BannerListBean bean = new HomeBannerBean.BannerListBean();
            String frequency = StringUtils.formatNullStr(Session.getSession().getAlertFrequency());
            String interval = StringUtils.formatNullStr(Session.getSession().getAlertInterval());
            String bannerId = StringUtils.formatNullStr(Session.getSession().getBannerId());
            // A missing alert time counts as 0, so the interval check below measures from the
            // epoch.
            String time = TextUtils.isEmpty(Session.getSession().getAlertTime()) ? "0" : Session.getSession().getAlertTime();
            boolean isShow = false;
            if (mBannerList != null && mBannerList.size() > 0) {
                bean = mBannerList.get(0);
                long localData = System.currentTimeMillis();
                // A banner whose id differs from the stored one is always shown. Only the same
                // banner is throttled by its alertFrequency, and a frequency other than "0", "1"
                // or "2" leaves isShow false.
                if (bannerId.equals(bean.getBannerId())) {
                    //0 每次登陆都弹出
                    if ("0".equals(bean.getAlertFrequency())) {
                        isShow = true;
                    }
                    //1 间隔X天后弹出
                    else if ("1".equals(bean.getAlertFrequency())) {
                        // If the stored frequency or interval differs from the banner's, the rule
                        // has changed since the last save, so the banner is shown at once.
                        if (frequency.equals(bean.getAlertFrequency())) {
                            if (interval.equals(bean.getAlertInterval())) {
                                // Days to milliseconds: an interval of "3" gives 3*24*60*60*1000 =
                                // 259200000 ms.
                                long timeGap = Long.parseLong(interval) * 24 * 60 * 60 * 1000;
                                long sessionTime = Long.parseLong(time);
                                DateUtils.formatDate(1L);
                                if (sessionTime + timeGap < localData) {
                                    isShow = true;
                                }
                                // Falls back to comparing calendar days as formatted by DateUtils,
                                // so a banner that falls due later today is already shown now.
                                if (!isShow) {
                                    String dueDay = DateUtils.formatDate(sessionTime + timeGap);
                                    String today = DateUtils.formatDate(localData);
                                    isShow = dueDay.equals(today);
                                }

                            } else {
                                isShow = true;
                            }
                        } else {
                            isShow = true;
                        }
                    }
                    //2 同一广告只弹出一次
                    else if ("2".equals(bean.getAlertFrequency())) {
                        // Shown only while the stored frequency is not also "2", that is, until
                        // this banner has been saved under the once-only rule.
                        isShow = !frequency.equals(bean.getAlertFrequency());
                    }
                } else {
                    isShow = true;
                }
                bean.setIsShow(isShow);
                if (isShow) {
                    // saveAlertMsg stores this value, and it becomes the sessionTime baseline for
                    // the interval check on the next call.
                    bean.setAlertTime(String.valueOf(localData));
                }
            }
            return bean;
        } catch (Exception e) {
            return new HomeBannerBean.BannerListBean();
        }
    }

    /**
     * 保存Alert
     */
    public static void saveAlertMsg(HomeBannerBean.BannerListBean bean) {
        // A null bean throws here; nothing catches it in this method.
        Session.getSession().setBannerId(StringUtils.formatNullStr(bean.getBannerId()));
        Session.getSession().setAlertFrequency(StringUtils.formatNullStr(bean.getAlertFrequency()));
        Session.getSession().setAlertInterval(StringUtils.formatNullStr(bean.getAlertInterval()));
        Session.getSession().setAlertTime(String.valueOf(bean.getAlertTime()));
    }
}

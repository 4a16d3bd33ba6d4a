package app.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.domain.HomeBannerBean;

import java.util.List;

import app.account.AccountService;

/**
 * Pop-up banners (home advert dialog): which banner may be shown now and the record of when each
 * was shown. A banner may pop up alertFrequency times at most (no limit when empty or 0), and not
 * again within alertInterval hours of its last showing; among those allowed, the highest rank wins.
 */
public class BannerUtils {
    private static final String PREFS = "banner_alert_state";
    private static final long HOUR_MS = 60L * 60L * 1000L;

    private static SharedPreferences prefs() {
        return ContextManager.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The banner to pop up now, or null when none may be shown. */
    public static HomeBannerBean.BannerListBean chooseBanner(List<HomeBannerBean.BannerListBean> banners) {
        if (banners == null) return null;
        HomeBannerBean.BannerListBean chosen = null;
        long now = System.currentTimeMillis();
        for (HomeBannerBean.BannerListBean banner : banners) {
            if (banner == null || TextUtils.isEmpty(banner.getBannerId())) continue;
            int limit = toInt(banner.getAlertFrequency());
            int shown = prefs().getInt(banner.getBannerId() + ".count", 0);
            if (limit > 0 && shown >= limit) continue;
            long last = prefs().getLong(banner.getBannerId() + ".time", 0L);
            long interval = toInt(banner.getAlertInterval()) * HOUR_MS;
            if (last > 0 && now - last < interval) continue;
            if (chosen == null || toInt(banner.getRank()) > toInt(chosen.getRank())) chosen = banner;
        }
        return chosen;
    }

    /** Records that the banner has been shown (one more time, now). */
    public static void saveBannerState(HomeBannerBean.BannerListBean banner) {
        if (banner == null || TextUtils.isEmpty(banner.getBannerId())) return;
        String id = banner.getBannerId();
        prefs().edit()
                .putInt(id + ".count", prefs().getInt(id + ".count", 0) + 1)
                .putLong(id + ".time", System.currentTimeMillis())
                .apply();
    }

    /** The link with the signed-in user's id as parameter "userId" (unchanged when signed out). */
    public static String appendUserId(String url) {
        if (TextUtils.isEmpty(url) || !AccountService.getInstance2().isLoggedIn()
                || AccountService.getInstance2().getUserInfo() == null) {
            return url;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("userId", AccountService.getInstance2().getUserInfo().getUserid())
                .build().toString();
    }

    private static int toInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

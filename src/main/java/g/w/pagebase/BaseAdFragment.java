/*
 * Fragment base that adds an advert dialog on top of the progress fragment. Subclasses supply
 * reloadData and isAdAllowed, and showBanners decides whether one chosen banner gets shown.
 */
package g.w.pagebase;

import app.base.presenter.Presenter;
import app.image.BannerUtils;

import com.ralvonia.doctor.base.MainApplication;
import com.ralvonia.domain.HomeBannerBean;
import com.ralvonia.view.HomeAdvertDialog;

import java.util.List;

public abstract class BaseAdFragment<T extends Presenter> extends BaseProgressFragment<T> {
    /**
     * 重新加载数据 子类必须实现
     */
    public abstract void reloadData();

    public abstract boolean isAdAllowed();

    public void showBanners(List<HomeBannerBean.BannerListBean> curBanners) {
        // The dialog appears only when a banner is chosen, flagged to show, the app is in the
        // foreground and the activity is live. The dialog still receives the whole banner list.
        HomeBannerBean.BannerListBean bannerListBean = BannerUtils.chooseBanner(curBanners);
        if (bannerListBean == null) {
            return;
        }
        if (!bannerListBean.getIsShow()) {
            return;
        }
        if (MainApplication.inBackground) {
            return;
        }
        // Showing a dialog on a missing, finishing or destroyed activity fails, so this check runs
        // last, right before the window is created.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        HomeAdvertDialog homeAdvertDialog = new HomeAdvertDialog(activity, curBanners,
                bannerListBean);
        homeAdvertDialog.show();
    }
}

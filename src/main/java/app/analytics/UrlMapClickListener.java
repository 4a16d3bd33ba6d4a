/*
 * Handles link taps by asking a URL-mapping service from ARouter to open the matching page. A
 * missing service does nothing, exceptions are logged, and the tap is always reported as consumed.
 */
package app.analytics;

import android.view.View;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.medicalinterrogation.api.UrlMapJumpService;

import app.ui.text.SpannableHelper;

public class UrlMapClickListener implements SpannableHelper.LinkCallback {

    @Override
    public boolean onLinkClick(View widget, String url) {
        try {
            UrlMapJumpService service = (UrlMapJumpService) ARouter.getInstance().build("/doctor/UrlMapUtil").navigation();
            if (service != null) {
                service.jumpToPage(url, null);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return true;
    }
}

package com.ralvonia.medicalinterrogationshell.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.ralvonia.medicalinterrogation.entity.ShareInfo;
import com.ralvonia.view.SharePopupWindow;

/**
 * Share panel (WeChat / Moments) for a doctor page or article: the common share popup filled from
 * a ShareInfo (title, content, link, head image). show/showAtView open it over the whole window; destroy dismisses it.
 */
public class SharePopWindow extends SharePopupWindow {

    public SharePopWindow(Activity activity, ShareInfo shareInfo) {
        super(activity, shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getShareUrl(), shareInfo.getHeadImg());
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void showAtView(View anchor) {
        show(anchor);
    }

    public void destroy() {
        dismiss();
    }
}

/*
 * Binds the history activity's view fields to views in its layout and clears them again. The
 * two-argument constructor looks up each id under the given root and assigns the matching field,
 * failing when a view is missing or has the wrong type. The one-argument form uses the window's
 * decor view as the root. unbind nulls every bound field and may be called only once.
 */
package com.ralvonia.obnolix.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.imkit.messages.JKIMMessageListView;
import com.ralvonia.obnolix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class JKIMChatHistoryActivity_ViewBinding implements Unbinder
{
    /**
     * Bound activity; unbind sets it to null to mark the bindings as cleared.
     */
    private JKIMChatHistoryActivity activity;

    @UiThread
    public JKIMChatHistoryActivity_ViewBinding(JKIMChatHistoryActivity target)
    {
        // Uses the decor view as the root, so the activity's content view must already be set when
        // this runs.
        this(target, target.getWindow()
                .getDecorView());
    }

    @UiThread
    public JKIMChatHistoryActivity_ViewBinding(JKIMChatHistoryActivity target, View source)
    {
        this.activity = target;

        target.imTitleBarRL = Utils.findRequiredView(source, R.id.imTitleBarRL, "field 'imTitleBarRL'");
        target.backIV = Utils.findRequiredViewAsType(source, R.id.backIV, "field 'backIV'", ImageView.class);
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        target.nextRL = Utils.findRequiredView(source, R.id.nextRL, "field 'nextRL'");
        target.nextTV = Utils.findRequiredViewAsType(source, R.id.nextTV, "field 'nextTV'", TextView.class);
        target.nextIV = Utils.findRequiredViewAsType(source, R.id.nextIV, "field 'nextIV'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
                SmartRefreshLayout.class);
        // The msg_list id fills the mChatView field; ids and field names need not match.
        target.mChatView = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'mChatView'",
                JKIMMessageListView.class);
        target.btnBottomLL = Utils.findRequiredViewAsType(source, R.id.btnBottomLL, "field 'btnBottomLL'",
                LinearLayout.class);
        target.tvAskDoctor = Utils.findRequiredViewAsType(source, R.id.tvAskDoctor, "field 'tvAskDoctor'",
                TextView.class);
        target.appraiseDoctorTV = Utils.findRequiredViewAsType(source, R.id.appraiseDoctorTV, "field 'appraiseDoctorTV'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        JKIMChatHistoryActivity target = this.activity;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so a second unbind throws
        // instead of clearing twice.
        this.activity = null;

        target.imTitleBarRL = null;
        target.backIV = null;
        target.titleTV = null;
        target.nextRL = null;
        target.nextTV = null;
        target.nextIV = null;
        target.refreshLayout = null;
        target.mChatView = null;
        target.btnBottomLL = null;
        target.tvAskDoctor = null;
        target.appraiseDoctorTV = null;
    }
}

/*
 * Butter Knife binding for MessageNotificSettingActivity: the constructor finds the three check
 * boxes by id under the given root and assigns them to the activity's fields, and unbind clears
 * them again.
 */
package com.ralvonia.doctor.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class MessageNotificSettingActivity_ViewBinding implements Unbinder {
    private MessageNotificSettingActivity target;

    @UiThread
    public MessageNotificSettingActivity_ViewBinding(MessageNotificSettingActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageNotificSettingActivity_ViewBinding(MessageNotificSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a CheckBox.
        target.cbNew = Utils.findRequiredViewAsType(source, R.id.cbNew, "field 'cbNew'", CheckBox.class);
        target.cbHealth = Utils.findRequiredViewAsType(source, R.id.cbHealth, "field 'cbHealth'", CheckBox.class);
        target.cbMall = Utils.findRequiredViewAsType(source, R.id.cbMall, "field 'cbMall'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageNotificSettingActivity target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbNew = null;
        target.cbHealth = null;
        target.cbMall = null;
    }
}

/*
 * Connects the activity's view fields to the views in its layout and sends clicks on the back view
 * to the activity's onClick. unbind clears those fields and the listener and may run only once.
 */
package com.ralvonia.obnolix.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.ui.view.JKIMFontSliderBar;

public class JKIMFontSettingActivity_ViewBinding implements Unbinder {
  private JKIMFontSettingActivity target;

  private View backRLView;

  @UiThread
  public JKIMFontSettingActivity_ViewBinding(JKIMFontSettingActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JKIMFontSettingActivity_ViewBinding(final JKIMFontSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.backRL, "field 'backRL' and method 'onClick'");
    target.backRL = view;
    backRLView = view;
    // A debouncing listener drops repeated clicks that arrive in quick succession, so onClick does
    // not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.fontSliderBar = Utils.findRequiredViewAsType(source, R.id.fontSliderBar, "field 'fontSliderBar'", JKIMFontSliderBar.class);
    target.fontRV = Utils.findRequiredViewAsType(source, R.id.fontRV, "field 'fontRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JKIMFontSettingActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backRL = null;
    target.titleTV = null;
    target.fontSliderBar = null;
    target.fontRV = null;

    // Removing the listener stops the view from keeping a reference to the activity.
    backRLView.setOnClickListener(null);
    backRLView = null;
  }
}

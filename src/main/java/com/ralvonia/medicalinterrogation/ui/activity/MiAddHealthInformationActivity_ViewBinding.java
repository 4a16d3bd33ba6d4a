/*
 * Connects MiAddHealthInformationActivity to its layout. The constructor looks up seven views by
 * id, stores them in the activity's fields and sets click listeners that call back() and save();
 * unbind reverses this. The one-argument constructor searches the window's decor view. Each lookup
 * uses a required-view helper, so a missing view fails at bind time with the field or method name
 * in the message.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.MiMyEditText;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

public class MiAddHealthInformationActivity_ViewBinding implements Unbinder {
  private MiAddHealthInformationActivity target;

  private View backRLView;

  private View saveTVView;

  @UiThread
  public MiAddHealthInformationActivity_ViewBinding(MiAddHealthInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiAddHealthInformationActivity_ViewBinding(final MiAddHealthInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.addTipTV = Utils.findRequiredViewAsType(source, R.id.addTipTV, "field 'addTipTV'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.detailLL = Utils.findRequiredViewAsType(source, R.id.detailLL, "field 'detailLL'", LinearLayout.class);
    target.detailET = Utils.findRequiredViewAsType(source, R.id.detailET, "field 'detailET'", MiMyEditText.class);
    target.fertilityStatusLL = Utils.findRequiredViewAsType(source, R.id.fertilityStatusLL, "field 'fertilityStatusLL'", LinearLayout.class);
    target.fertilityStatusTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.fertilityStatusTagFlowLayout, "field 'fertilityStatusTagFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.backRL, "method 'back'");
    backRLView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset runs on the main
    // thread, so rapid taps do not call back() or save() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveTV, "method 'save'");
    saveTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiAddHealthInformationActivity target = this.target;
    // A second unbind throws because target is cleared on the first call; the fields and listeners
    // are then nulled so the views no longer call into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.addTipTV = null;
    target.tagFlowLayout = null;
    target.detailLL = null;
    target.detailET = null;
    target.fertilityStatusLL = null;
    target.fertilityStatusTagFlowLayout = null;

    backRLView.setOnClickListener(null);
    backRLView = null;
    saveTVView.setOnClickListener(null);
    saveTVView = null;
  }
}

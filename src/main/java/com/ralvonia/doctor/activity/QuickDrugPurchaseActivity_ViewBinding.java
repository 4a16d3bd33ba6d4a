/*
 * ButterKnife view binding for the quick drug purchase screen. It fills the title and back icon
 * fields and forwards taps on the back and record rows through debouncing listeners to onItem.
 * unbind clears these and may be called once.
 */
package com.ralvonia.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.x5.R;

public class QuickDrugPurchaseActivity_ViewBinding implements Unbinder {
  private QuickDrugPurchaseActivity target;

  private View backRLView;

  private View recordView;

  @UiThread
  public QuickDrugPurchaseActivity_ViewBinding(QuickDrugPurchaseActivity target) {
    // Uses the window's decor view as the search root, so the ids must be in the activity's
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickDrugPurchaseActivity_ViewBinding(final QuickDrugPurchaseActivity target,
      View source) {
    this.target = target;

    View view;
    // R here is com.ralvonia.x5.R, the same class as the @BindView on titleTV. The other ids name
    // their R class in full.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.backIV = Utils.findRequiredViewAsType(source, com.jk.mall.R.id.backIV, "field 'backIV'", ImageView.class);
    // findRequiredView throws if the layout lacks the id, and the string names the method that
    // needs it.
    view = Utils.findRequiredView(source, com.ralvonia.live.R.id.backRL, "method 'onItem'");
    backRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.recordLL, "method 'onItem'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickDrugPurchaseActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.backIV = null;

    // Listeners are removed so the row views no longer call into the released activity.
    backRLView.setOnClickListener(null);
    backRLView = null;
    recordView.setOnClickListener(null);
    recordView = null;
  }
}

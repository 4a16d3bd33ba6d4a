/*
 * Wires MallLogisticsInfoActivity's view fields and its copy and back handlers to views found
 * under a root view, and reverses this in unbind. Each field is looked up by id and type. The copy
 * view and the back view are kept so their listeners can be detached later. unbind nulls the
 * activity's fields and removes both listeners; a second call throws because target is already
 * cleared.
 */
package com.jk.mall.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallLogisticsInfoActivity_ViewBinding implements Unbinder {
  private MallLogisticsInfoActivity target;

  private View copyView;

  private View mallBackView;

  @UiThread
  public MallLogisticsInfoActivity_ViewBinding(MallLogisticsInfoActivity target) {
    // Defaults the root to the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallLogisticsInfoActivity_ViewBinding(final MallLogisticsInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    target.logisticsListRV = Utils.findRequiredViewAsType(source, R.id.logisticsListRV, "field 'logisticsListRV'", RecyclerView.class);
    target.orderIdTV = Utils.findRequiredViewAsType(source, R.id.orderIdTV, "field 'orderIdTV'", TextView.class);
    target.logisticsIdTV = Utils.findRequiredViewAsType(source, R.id.logisticsIdTV, "field 'logisticsIdTV'", TextView.class);
    target.companyTV = Utils.findRequiredViewAsType(source, R.id.companyTV, "field 'companyTV'", TextView.class);
    // Found once as a plain View and then cast, because the same view is both the copyTV field and
    // the copy() click target; the description names both roles in any lookup error.
    view = Utils.findRequiredView(source, R.id.copyTV, "field 'copyTV' and method 'copy'");
    target.copyTV = Utils.castView(view, R.id.copyTV, "field 'copyTV'", TextView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copy();
      }
    });
    target.logisticsIdLL = Utils.findRequiredViewAsType(source, R.id.logisticsIdLL, "field 'logisticsIdLL'", LinearLayout.class);
    target.companyLL = Utils.findRequiredViewAsType(source, R.id.companyLL, "field 'companyLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'back'");
    mallBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallLogisticsInfoActivity target = this.target;
    // target is cleared before the fields, so any repeated unbind trips this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallTitleTV = null;
    target.logisticsListRV = null;
    target.orderIdTV = null;
    target.logisticsIdTV = null;
    target.companyTV = null;
    target.copyTV = null;
    target.logisticsIdLL = null;
    target.companyLL = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    copyView.setOnClickListener(null);
    copyView = null;

    mallBackView.setOnClickListener(null);
    mallBackView = null;
  }
}

/*
 * Connects a SearchFilterPop to the views of its inflated layout. It assigns the price,
 * doctor-title and hospital containers and tag layouts to the target's fields. It also routes
 * focus, click and touch events from specific views to the target's onFocusChange, onClick and
 * onTouch handlers. The constructor does all the binding, and unbind reverses it exactly once,
 * clearing the target's fields and detaching every listener. A second unbind call throws.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;

public class SearchFilterPop_ViewBinding implements Unbinder {
  private SearchFilterPop target;

  /**
   * Views that carry listeners are kept here, not only on the target, so unbind can still reach
   * them to detach listeners after the target's fields are nulled.
   */
  private View priceLowerET;

  private View priceUpperET;

  private View resetBT;

  private View okBT;

  private View outerLL;

  private View newsFilterLL;

  /**
   * The lint warning is suppressed because a raw touch listener is set on newsFilterLL without a
   * matching performClick call.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SearchFilterPop_ViewBinding(final SearchFilterPop target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field in that error message.
    target.priceLL = Utils.findRequiredView(source, R.id.priceLL, "field 'priceLL'");
    target.priceTFL = Utils.findRequiredViewAsType(source, R.id.priceTFL, "field 'priceTFL'", TagFlowLayout.class);
    View view;
    // The view is fetched once as a plain View. It is then cast to EditText for the target's field
    // and kept uncast here for listener removal.
    view = Utils.findRequiredView(source, R.id.priceLowerET, "field 'priceLowerET' and method 'onFocusChange'");
    target.priceLowerET = Utils.castView(view, R.id.priceLowerET, "field 'priceLowerET'", EditText.class);
    priceLowerET = view;
    // Both price EditTexts forward to the same target.onFocusChange, so the handler must tell them
    // apart by the View argument.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.priceUpperET, "field 'priceUpperET' and method 'onFocusChange'");
    target.priceUpperET = Utils.castView(view, R.id.priceUpperET, "field 'priceUpperET'", EditText.class);
    priceUpperET = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.doctorTitleLL = Utils.findRequiredView(source, R.id.doctorTitleLL, "field 'doctorTitleLL'");
    target.doctorTitleTFL = Utils.findRequiredViewAsType(source, R.id.doctorTitleTFL, "field 'doctorTitleTFL'", TagFlowLayout.class);
    target.hospitalLL = Utils.findRequiredView(source, R.id.hospitalLL, "field 'hospitalLL'");
    target.hospitalTFL = Utils.findRequiredViewAsType(source, R.id.hospitalTFL, "field 'hospitalTFL'", TagFlowLayout.class);
    // resetBT, okBT and outerLL all share target.onClick, which distinguishes them by the clicked
    // view. The debouncing listener suppresses rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.resetBT, "method 'onClick'");
    resetBT = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.okBT, "method 'onClick'");
    okBT = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.outerLL, "method 'onClick'");
    outerLL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newsFilterLL, "method 'onTouch'");
    newsFilterLL = view;
    // The target's return value decides whether the touch is consumed or passed on to other
    // handlers.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes unbind one-shot, because a later call hits the null check and
    // throws.
    SearchFilterPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceLL = null;
    target.priceTFL = null;
    target.priceLowerET = null;
    target.priceUpperET = null;
    target.doctorTitleLL = null;
    target.doctorTitleTFL = null;
    target.hospitalLL = null;
    target.hospitalTFL = null;

    // Listeners are removed through this object's own view references, since the target's
    // references were already cleared above.
    priceLowerET.setOnFocusChangeListener(null);
    priceLowerET = null;
    priceUpperET.setOnFocusChangeListener(null);
    priceUpperET = null;
    resetBT.setOnClickListener(null);
    resetBT = null;
    okBT.setOnClickListener(null);
    okBT = null;
    outerLL.setOnClickListener(null);
    outerLL = null;
    newsFilterLL.setOnTouchListener(null);
    newsFilterLL = null;
  }
}

/*
 * Binds the activity's annotated view fields and click handlers to the views of a layout root, the
 * window's decor view by default. Each clickable view gets a debouncing listener that forwards to
 * onClick or clearText, and the view is kept in a field so unbind can remove the listener. unbind
 * clears the target's fields and the listeners and can run only once per binding.
 */
package com.jk.mall.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallAddressAddAndEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks a binding that has already
   * been cleared.
   */
  private MallAddressAddAndEditActivity target;

  /**
   * These view fields exist only so unbind can detach the click listeners set in the constructor.
   */
  private View mallNextTVView;

  private View mallLoginNameIVView;

  private View mallContactPhoneIVView;

  private View mallAddressTVView;

  private View mallDetailAddressIVView;

  private View saveBTView;

  private View mallBackIVView;

  @UiThread
  public MallAddressAddAndEditActivity_ViewBinding(MallAddressAddAndEditActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallAddressAddAndEditActivity_ViewBinding(final MallAddressAddAndEditActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed form throw if the id is missing from the layout; the text
    // names the field or method so the failure can be found.
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mallNextTV, "field 'mallNextTV' and method 'onClick'");
    target.mallNextTV = Utils.castView(view, R.id.mallNextTV, "field 'mallNextTV'", TextView.class);
    mallNextTVView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap on save sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mallReceiverNameET = Utils.findRequiredViewAsType(source, R.id.mallReceiverNameET, "field 'mallReceiverNameET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mallLoginNameIV, "field 'mallLoginNameIV' and method 'clearText'");
    target.mallLoginNameIV = Utils.castView(view, R.id.mallLoginNameIV, "field 'mallLoginNameIV'", ImageView.class);
    mallLoginNameIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearText(v);
      }
    });
    target.mallContactPhoneET = Utils.findRequiredViewAsType(source, R.id.mallContactPhoneET, "field 'mallContactPhoneET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mallContactPhoneIV, "field 'mallContactPhoneIV' and method 'clearText'");
    target.mallContactPhoneIV = Utils.castView(view, R.id.mallContactPhoneIV, "field 'mallContactPhoneIV'", ImageView.class);
    mallContactPhoneIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearText(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallAddressTV, "field 'mallAddressTV' and method 'onClick'");
    target.mallAddressTV = Utils.castView(view, R.id.mallAddressTV, "field 'mallAddressTV'", TextView.class);
    mallAddressTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mallDetailAddressET = Utils.findRequiredViewAsType(source, R.id.mallDetailAddressET, "field 'mallDetailAddressET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mallDetailAddressIV, "field 'mallDetailAddressIV' and method 'clearText'");
    target.mallDetailAddressIV = Utils.castView(view, R.id.mallDetailAddressIV, "field 'mallDetailAddressIV'", ImageView.class);
    mallDetailAddressIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearText(v);
      }
    });
    target.defaultAddressCB = Utils.findRequiredViewAsType(source, R.id.defaultAddressCB, "field 'defaultAddressCB'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.saveBT, "field 'saveBT' and method 'onClick'");
    target.saveBT = Utils.castView(view, R.id.saveBT, "field 'saveBT'", Button.class);
    saveBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon has no field in the activity, so only its listener is bound and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'onClick'");
    mallBackIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallAddressAddAndEditActivity target = this.target;
    // A second unbind call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallTitleTV = null;
    target.mallNextTV = null;
    target.mallReceiverNameET = null;
    target.mallLoginNameIV = null;
    target.mallContactPhoneET = null;
    target.mallContactPhoneIV = null;
    target.mallAddressTV = null;
    target.mallDetailAddressET = null;
    target.mallDetailAddressIV = null;
    target.defaultAddressCB = null;
    target.saveBT = null;

    // Removing each listener stops a late click from calling into an activity whose view fields
    // are now null.
    mallNextTVView.setOnClickListener(null);
    mallNextTVView = null;
    mallLoginNameIVView.setOnClickListener(null);
    mallLoginNameIVView = null;
    mallContactPhoneIVView.setOnClickListener(null);
    mallContactPhoneIVView = null;
    mallAddressTVView.setOnClickListener(null);
    mallAddressTVView = null;
    mallDetailAddressIVView.setOnClickListener(null);
    mallDetailAddressIVView = null;
    saveBTView.setOnClickListener(null);
    saveBTView = null;
    mallBackIVView.setOnClickListener(null);
    mallBackIVView = null;
  }
}

/*
 * Wires an EditDialog's views and click handlers from a root view, then undoes that wiring. The
 * constructor looks up three text views by id and stores them on the dialog, and keeps both
 * buttons so that unbind can detach their listeners later.
 */
package com.ralvonia.view.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditDialog_ViewBinding implements Unbinder {
  private EditDialog target;

  private View cancelView;

  private View okView;

  @UiThread
  public EditDialog_ViewBinding(EditDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the window must already exist at
    // this point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDialog_ViewBinding(final EditDialog target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTV'", TextView.class);
    target.contentET = Utils.findRequiredViewAsType(source, R.id.contentET, "field 'contentET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancelBT, "method 'dialogCancel'");
    cancelView = view;
    // Clicks that come right after an accepted click are dropped, so dialogCancel does not run
    // twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dialogCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.okBT, "method 'dialogConfirm'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dialogConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDialog target = this.target;
    // Because target is cleared first, a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.contentTV = null;
    target.contentET = null;

    // Removing the listeners drops the anonymous classes' hold on the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}

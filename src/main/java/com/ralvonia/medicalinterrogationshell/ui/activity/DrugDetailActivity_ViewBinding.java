/*
 * Binds the five annotated views of DrugDetailActivity to its public fields. The constructor looks
 * up each view in the given root, and findRequiredViewAsType fails when a view is missing or has
 * the wrong type. unbind nulls the fields and releases the target.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class DrugDetailActivity_ViewBinding implements Unbinder {
  private DrugDetailActivity target;

  @UiThread
  public DrugDetailActivity_ViewBinding(DrugDetailActivity target) {
    // With no root given, the window's decor view is searched, which holds the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugDetailActivity_ViewBinding(DrugDetailActivity target, View source) {
    this.target = target;

    target.ivDrug = Utils.findRequiredViewAsType(source, R.id.iv_drug, "field 'ivDrug'", ImageView.class);
    target.tvDrugName = Utils.findRequiredViewAsType(source, R.id.tv_drug_name, "field 'tvDrugName'", TextView.class);
    target.tvDrugSpecification = Utils.findRequiredViewAsType(source, R.id.tv_drug_specification, "field 'tvDrugSpecification'", TextView.class);
    target.tvDrugRange = Utils.findRequiredViewAsType(source, R.id.tv_drug_range, "field 'tvDrugRange'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
@CallSuper
  public void unbind() {
    DrugDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDrug = null;
    target.tvDrugName = null;
    target.tvDrugSpecification = null;
    target.tvDrugRange = null;
    target.webView = null;
  }
}

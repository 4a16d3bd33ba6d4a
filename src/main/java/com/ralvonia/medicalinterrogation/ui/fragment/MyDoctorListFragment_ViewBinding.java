/*
 * Binds a MyDoctorListFragment to its inflated layout. The constructor looks up each required view
 * in source, stores it in the fragment's fields and attaches debounced click handlers that call
 * the fragment's back and lookOtherDoctor methods. unbind reverses this by nulling those fields
 * and detaching the listeners, and it may run only once per binding.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.IconTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyDoctorListFragment_ViewBinding implements Unbinder {
  private MyDoctorListFragment target;

  /**
   * Kept only so unbind can remove the back button's click listener; the fragment's backTv field
   * holds the same view.
   */
  private View viewIcLeft;

  private View viewOtherDoctorTV;

  @UiThread
  public MyDoctorListFragment_ViewBinding(final MyDoctorListFragment target, View source) {
    this.target = target;

    View view;
    target.fragmentRoot = Utils.findRequiredView(source, R.id.fragmentRoot, "field 'fragmentRoot'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.doctorListRV = Utils.findRequiredViewAsType(source, R.id.doctorListRV, "field 'doctorListRV'", RecyclerView.class);
    // A single lookup serves both the backTv field and the back click handler, so the view is
    // found once and cast afterwards.
    view = Utils.findRequiredView(source, R.id.ic_left, "field 'backTv' and method 'back'");
    target.backTv = Utils.castView(view, R.id.ic_left, "field 'backTv'", IconTextView.class);
    viewIcLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.doctorNoneLL = Utils.findRequiredViewAsType(source, R.id.doctorNoneLL, "field 'doctorNoneLL'", LinearLayout.class);
    // This view is wired for its click only and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.otherDoctorTV, "method 'lookOtherDoctor'");
    viewOtherDoctorTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lookOtherDoctor();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDoctorListFragment target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentRoot = null;
    target.tv_title = null;
    target.refreshLayout = null;
    target.doctorListRV = null;
    target.backTv = null;
    target.doctorNoneLL = null;

    // The listeners capture the fragment, so removing them stops the views from keeping it
    // reachable.
    viewIcLeft.setOnClickListener(null);
    viewIcLeft = null;
    viewOtherDoctorTV.setOnClickListener(null);
    viewOtherDoctorTV = null;
  }
}

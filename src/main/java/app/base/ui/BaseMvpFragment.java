/*
 * Base fragment that builds its own view tree. onCreateView creates the presenter, wraps the
 * subclass layout in a full-size FrameLayout, lets subclasses add a loading layer, binds
 * ButterKnife views, then runs initView and then initData. onDestroyView unbinds the views and
 * detaches the presenter before the superclass call. The other lifecycle overrides forward each
 * event to the Sensors Data fragment tracker.
 */
package app.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import app.base.presenter.Presenter;

public abstract class BaseMvpFragment<T extends Presenter> extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // presenter and activity are set before any hook runs, so initLoadingLayer, initView and
        // initData can all use them.
        presenter = createPresenter();
        activity = getActivity();
        rootLayout = new FrameLayout(activity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(lp);
        // Inflated with no parent and added without explicit params, so the layout gets
        // FrameLayout's default params and fills rootLayout.
        View layout = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        this.rootLayout.addView(layout);
        // The loading layer is added after the content, so it sits on top; binding comes after it,
        // so it covers views from both layers.
        initLoadingLayer(this.rootLayout);
        unbinder = ButterKnife.bind(this, rootLayout);
        initView();
        initData();
        return rootLayout;
    }

    public void initLoadingLayer(FrameLayout layout) {
    }

    public void initView() {
    }

    public abstract void initData();

    public abstract T createPresenter();

    @LayoutRes
    public abstract int getLayoutId();

    public T presenter;

    public Unbinder unbinder;
    public androidx.fragment.app.FragmentActivity activity;

    private FrameLayout rootLayout;

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        // The null checks cover a view that was never bound and a createPresenter that returned
        // null.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroyView();
    }
}

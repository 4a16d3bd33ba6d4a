/*
 * Base MVP fragment that builds its view in a fixed order. It gets the presenter and activity,
 * wraps the subclass layout in a full-size FrameLayout, lets subclasses add a progress overlay,
 * binds ButterKnife views, and then runs onViewBound and initViews. onDestroyView unbinds the
 * views and calls the presenter's onUnSubscribe before the platform teardown runs.
 */
package com.ralvonia.mvp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvonia.mvp.presenter.BasePresenter;

/**
 * Description: mvp framework base fragment
 */
public abstract class JkApiBaseFragment<T extends BasePresenter> extends Fragment {
    public T presenter;
    public FragmentActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = getPresenter();
        activity = getActivity();

        // A FrameLayout is used so an overlay can stack over the content.
        rootLayout = new FrameLayout(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        View childView = LayoutInflater.from(activity).inflate(getLayout(), null);
        rootLayout.addView(childView);
        // Runs after the content is added, so anything a subclass adds to root sits above it.
        initProgressBar(rootLayout);

        // Binding must come before onViewBound and initViews so the bound fields are set when they
        // run.
        unbinder = ButterKnife.bind(this, rootLayout);
        onViewBound();
        initViews();
        return rootLayout;
    }

    protected void initProgressBar(FrameLayout root) {
    }

    /**
     * 用于 子类 做自己的初始化操作
     */
    protected void onViewBound() {
    }

    /**
     * Rebuilt on every onCreateView.
     */
    private FrameLayout rootLayout;

    @LayoutRes
    protected abstract int getLayout();

    protected abstract void initViews();

    protected abstract T getPresenter();

    protected Unbinder unbinder;

    @Override
    public void onDestroyView() {
        // Null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.onUnSubscribe();
        }
        super.onDestroyView();
    }


}

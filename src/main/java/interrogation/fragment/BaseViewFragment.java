/*
 * Tracks the fragment view's lifecycle with two flags on top of BaseMvpFragment. isViewActive is
 * true only after onViewCreated and before onDestroyView of the same view.
 */
package interrogation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.presenter.Presenter;
import app.base.ui.BaseMvpFragment;

public abstract class BaseViewFragment<T extends Presenter> extends BaseMvpFragment<T> {

    public boolean destroyed;
    public boolean viewCreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both flags reset on each onCreateView, so a fragment whose view is recreated becomes
        // active again after the next onViewCreated.
        destroyed = false;
        viewCreated = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        destroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    public boolean isViewActive() {
        return viewCreated && !destroyed;
    }
}

/*
 * Shows a popup listing diagnosis strings. Tapping a row passes this popup and the chosen string
 * to the listener, which decides whether to dismiss it. Views are inflated with the app-wide
 * context from ContextManager and bound with ButterKnife, and unbindViews releases that binding.
 * Tapping the container view dismisses the popup. On API 24 and above, showAsDropDown shrinks the
 * height to the real screen space below the anchor.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.ui.adapter.DiagnosisAdapter;

import app.context.ContextManager;
import app.picker.adapter.DividerDecorations;
import app.util.ScreenUtils;
import java.util.List;

public class SelectDiagnosisPopupWindow extends PopupWindow {

    @BindView(R2.id.diagnosisRV)
    public RecyclerView diagnosisRV;

    private DiagnosisAdapter diagnosisAdapter;
    private Unbinder unbinder;

    public SelectDiagnosisPopupWindow(Context context, List<String> list, OnDiagnosisSelectedListener onDiagnosisSelectedListener) {
        super(context);
        // The adapter must exist before initViews, because initViews installs it on the
        // RecyclerView.
        diagnosisAdapter = new DiagnosisAdapter(list, str -> notifyDiagnosisSelected(onDiagnosisSelectedListener, str));
        initViews();
    }

    private void notifyDiagnosisSelected(OnDiagnosisSelectedListener onDiagnosisSelectedListener, String str) {
        // The listener must be non-null. It receives this popup so it can dismiss it after
        // handling the choice.
        onDiagnosisSelectedListener.onDiagnosisSelected(this, str);
    }

    public void unbindViews() {
        // The null check and reset make repeated calls no-ops, instead of triggering the
        // Unbinder's already-cleared exception.
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
    }


    public void initViews() {
        View view = LayoutInflater.from(ContextManager.getContext()).inflate(R.layout.mi_pop_select_diagnosis, null);
        // Binding must come before any use of diagnosisRV below, which is null until then.
        unbinder = ButterKnife.bind(this, view);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background, together with the focusable and outside-touchable settings, lets
        // touches outside the content dismiss the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);


        diagnosisRV.setLayoutManager(new LinearLayoutManager(ContextManager.getContext()));
        diagnosisRV.addItemDecoration(new DividerDecorations(ContextManager.getContext(),
                0,
                ScreenUtils.dpToPx(ContextManager.getContext(), 1.0f),
                0xFFE5E5E5));

        diagnosisRV.setAdapter(diagnosisAdapter);
    }

    @Override
    @OnClick(R2.id.container)
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24+ limit the height to the real screen space below the anchor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
            // For example, a real display height of 2340 px with the anchor's visible bottom at
            // 600 px gives a height of 1740 px. Below API 24 the MATCH_PARENT height set in
            // initViews stays in force.
            setHeight(metrics.heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }


    public interface OnDiagnosisSelectedListener {
        void onDiagnosisSelected(PopupWindow popupWindow, String diagnosis);
    }
}

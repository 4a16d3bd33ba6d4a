/*
 * A cancelable dialog that lists four fixed drug names in a vertical RecyclerView with dividers.
 * The back button dismisses it, and the continue button passes the dialog to the subclass's
 * onContinue.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.NonNull;

import app.picker.adapter.DividerDecorations;
import app.interrogation.adapter.DrugNameAdapter;

import java.util.Arrays;

public abstract class ObtainedDialog extends BaseDialog {

    @BindView(R.id.drugListRV)
    public RecyclerView recyclerView;

    public ObtainedDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_obtained;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCancelable(true);

        // Layout manager and divider are set before the adapter, so the first layout pass already
        // draws the list vertically with dividers.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(DividerDecorations.createDivider(context));

        // The names are fixed here and do not come from any caller input.
        String[] list = {"感冒灵颗粒", "感康", "给阿斯达四大", "顶顶顶顶"};
        DrugNameAdapter adapter = new DrugNameAdapter(context, Arrays.asList(list));
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.backBT)
    public void cancelDialog() {
        this.dismiss();
    }

    @OnClick(R.id.continueBT)
    public void continueOption() {
        onContinue(this);
    }

    /**
     * Called from the continue button; whether the dialog closes is up to the implementation.
     */
    public abstract void onContinue(Dialog dialog);
}

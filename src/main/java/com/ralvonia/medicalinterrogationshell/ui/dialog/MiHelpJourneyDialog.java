/*
 * A dialog that lists journey entries in a vertical RecyclerView and is closed by the close icon
 * or, since it is cancelable, by the back key. The adapter is built in the constructor, but the
 * list reaches it only in initViews, once the layout's views exist. releaseBindings lets the owner
 * drop the view bindings held through the inherited unbinder.
 */
package com.ralvonia.medicalinterrogationshell.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.net.model.HelpXinJiangJourney;
import com.ralvonia.medicalinterrogation.ui.dialog.BaseDialog;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.ui.adapter.HelpXinJiangJourneyAdapter;

import app.context.ContextManager;

import java.util.List;

public class MiHelpJourneyDialog extends BaseDialog {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private HelpXinJiangJourneyAdapter journeyAdapter;
    private List<HelpXinJiangJourney> journeys;

    public MiHelpJourneyDialog(@NonNull Context context, List<HelpXinJiangJourney> journeys) {
        super(context);
        this.journeyAdapter = new HelpXinJiangJourneyAdapter();
        this.journeys = journeys;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_dialog_help_journey_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The journeys list is passed as given at construction, and setItems runs after the
        // adapter is attached.
        recyclerView.setAdapter(journeyAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(ContextManager.getContext()));

        journeyAdapter.setItems(journeys);
    }

    @Override
    @OnClick(R.id.closeIV)
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Nulling unbinder keeps a repeated call from reaching the binding's unbind, which throws on a
     * second call.
     */
    public void releaseBindings() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so cancelability is set once the base dialog's creation has
        // run.
        setCancelable(true);
    }
}

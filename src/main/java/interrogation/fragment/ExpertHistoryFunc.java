/*
 * A Func1 for an Rx map step that returns the very list it receives. Whatever setAllChecked does
 * to the list happens in place, and nothing is copied.
 */
package interrogation.fragment;

import com.ralvonia.medicalinterrogation.entity.ConsultHistoryDetail;
import com.ralvonia.medicalinterrogation.ui.fragment.MiConsultHistoryExpertFragment;

import java.util.List;

import rx.functions.Func1;

/**
 * Passes each history list through setAllChecked with the flag fixed at construction.
 */
public final class ExpertHistoryFunc implements Func1<List<ConsultHistoryDetail>, List<ConsultHistoryDetail>> {

    /**
     * Public and final, so the flag cannot change after construction.
     */
    public final boolean isExpert;

    public ExpertHistoryFunc(boolean isExpert) {

        this.isExpert = isExpert;
    }

    @Override
    public List<ConsultHistoryDetail> call(List<ConsultHistoryDetail> consultHistoryDetails) {
        MiConsultHistoryExpertFragment.setAllChecked(isExpert, consultHistoryDetails);
        return consultHistoryDetails;
    }
}

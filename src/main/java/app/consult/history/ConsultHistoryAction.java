package app.consult.history;

import com.ralvonia.fragment.fragment.ConsultHistoryFreeFragment;

import java.util.List;

import w.s.p_2;

public final class ConsultHistoryAction implements p_2 {

    public final boolean freeOnly;

    public ConsultHistoryAction(boolean freeOnly) {
        this.freeOnly = freeOnly;
    }

    @Override
    public final Object call(Object input) {
        List list = (List) input;
        ConsultHistoryFreeFragment.setAllChecked(freeOnly, list);
        return list;
    }
}

/*
 * RxJava mapping function: passes the incoming List, with the freeOnly flag fixed at construction,
 * to ConsultHistoryFreeFragment.setAllChecked and returns that same list.
 */
package app.consult.history;

import com.ralvonia.fragment.fragment.ConsultHistoryFreeFragment;

import java.util.List;

import rx.functions.Func1;

public final class ConsultHistoryAction implements Func1 {

    public final boolean freeOnly;

    public ConsultHistoryAction(boolean freeOnly) {
        this.freeOnly = freeOnly;
    }

    @Override
    public final Object call(Object input) {
        // Unchecked cast; any non-List input throws ClassCastException.
        List list = (List) input;
        ConsultHistoryFreeFragment.setAllChecked(freeOnly, list);
        return list;
    }
}

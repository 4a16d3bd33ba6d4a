/*
 * Fragment without a presenter or logic that only inflates the live-ended layout, created through
 * newInstance.
 */
package app.live.ui;

import com.ralvonia.live.R;

public class LiveEndFragment extends LiveBaseFragment {

    public static LiveEndFragment newInstance() {
        return new LiveEndFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_layout_live_end;
    }

}

/*
 * Base for live fragments that need no presenter or setup: createPresenter returns null, the init
 * hooks do nothing, and liveModel is a public field for the webinar.
 */
package app.live.ui;

import com.ralvonia.live.model.LiveModel;

import app.base.presenter.Presenter;
import app.base.ui.BaseMvpFragment;

public abstract class LiveBaseFragment<T extends Presenter> extends BaseMvpFragment<T> {

    public LiveModel liveModel;

    @Override
    public T createPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}

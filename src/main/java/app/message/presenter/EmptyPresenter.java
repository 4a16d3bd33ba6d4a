/*
 * Implements the notice presenter contract with empty bodies: markNoticeRead, loadNotice and
 * detach do nothing, and the stored view and subscription container are never read.
 */
package app.message.presenter;

import app.doctor.contract.NoticeContract;

import rx.subscriptions.CompositeSubscription;

public class EmptyPresenter implements NoticeContract.NoticePresenter {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private NoticeContract.NoticeView view;

    public EmptyPresenter(NoticeContract.NoticeView view) {
        this.view = view;
    }

    @Override
    public void markNoticeRead() {

    }

    @Override
    public void loadNotice() {

    }

    @Override
    public void detach() {

    }
}

/*
 * Presenter contract whose only hook, detach, BaseMvpFragment calls from onDestroyView.
 */
package app.base.presenter;

public interface Presenter {
    void detach();
}

/*
 * Presenter contract whose only member is a release method.
 */
package app.login.presenter;

public interface BasePresenter {
    void release();
}

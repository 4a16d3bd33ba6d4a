package app.login.presenter;

public interface BasePresenter2 {
    void release();
}

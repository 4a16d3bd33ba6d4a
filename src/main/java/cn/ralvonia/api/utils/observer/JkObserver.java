package cn.ralvonia.api.utils.observer;

/**
 * Observer of a JkObservable: update receives the observable and the data it notified.
 */
public interface JkObserver<T> {
    void update(JkObservable observable, T data);
}

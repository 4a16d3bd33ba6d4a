/*
 * Keeps a list of observers and a changed flag, and notifyObservers calls each observer's update
 * only when setChanged was called since the last notification, clearing the flag as it does so.
 * Callers must call setChanged before notifyObservers for anything to be delivered.
 */
package cn.ralvonia.api.utils.observer;

import java.util.ArrayList;

public class JkObservable<T extends JkObserver> {
    public final ArrayList<T> observers = new ArrayList<>();
    private boolean changed = false;

    public JkObservable() {
    }

    /**
     * Rejects null, and skips an observer already present by equals, so addObserver adds each
     * observer at most once.
     */
    public synchronized void addObserver(T observer) {
        if (observer == null)
            throw new NullPointerException();

        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void clearChanged() {
        changed = false;
    }

    public synchronized int countObservers() {
        return observers.size();
    }

    public ArrayList<T> getObservers() {
        return observers;
    }

    public synchronized boolean hasChanged() {
        return this.changed;
    }

    public void notifyObservers() {
        notifyObservers(null);
    }

    public void notifyObservers(Object o) {
        JkObserver[] snapshot;
        synchronized (this) {
            if (!hasChanged()) {
                return;
            }

            // Copy under the lock so observers are notified outside of it
            snapshot = observers.toArray(new JkObserver[observers.size()]);
            clearChanged();
        }

        // Walks the snapshot backwards, so the most recently added observer is updated first: with
        // A added before B, B gets update before A.
        for (int i = snapshot.length - 1; i >= 0; i--) {
            JkObserver observer = snapshot[i];
            observer.update(this, o);
        }
    }

    public synchronized void setChanged() {
        changed = true;
    }

    /**
     * Does nothing when the observer is not in the list.
     */
    public synchronized void unSubscibe(T t) {
        observers.remove(t);
    }

    public synchronized void unSubscibes() {
        observers.clear();
    }

}

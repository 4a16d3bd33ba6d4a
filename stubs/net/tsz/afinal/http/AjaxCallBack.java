// Stand-in for afinal 0.5.x (net.tsz.afinal), not served by Maven Central: only what this app calls.
package net.tsz.afinal.http;

/** Told on the main thread how a request goes: start, upload progress, then success or failure. */
public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, String strMsg) {
    }
}

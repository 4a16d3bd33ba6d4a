// Stand-in for Android-PullToRefresh 2.1.x, this app's fork (com.handmark.pulltorefresh.library), not served by Maven Central (an apklib only): only what this app calls.
package com.handmark.pulltorefresh.library;

/** The texts of the loading layouts. */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}

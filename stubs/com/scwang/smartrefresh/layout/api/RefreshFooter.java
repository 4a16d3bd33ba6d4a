// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), not served by Maven Central: only what this app calls.
package com.scwang.smartrefresh.layout.api;

/** The view shown below the content while pulling up / loading more. */
public interface RefreshFooter extends RefreshInternal {
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);
    void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight);
    /** @return whether the footer shows the "no more data" state */
    boolean setLoadmoreFinished(boolean finished);
}

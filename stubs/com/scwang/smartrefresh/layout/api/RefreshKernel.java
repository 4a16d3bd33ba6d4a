// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), not served by Maven Central: only what this app calls.
package com.scwang.smartrefresh.layout.api;

/** Handed to headers and footers in onInitialized; the app uses it only as a type. */
public interface RefreshKernel {
}

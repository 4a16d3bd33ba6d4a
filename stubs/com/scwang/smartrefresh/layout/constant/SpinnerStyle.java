// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), not served by Maven Central: only what this app calls.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves: Translate = along with the content. */
public enum SpinnerStyle {
    Translate
}

/*
 * Declares a routing provider that opens URLs, jumps to named pages with an extra string, and
 * checks URL support.
 */
package com.ralvonia.medicalinterrogation.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UrlMapJumpService extends IProvider {
    void openUrl(String url);

    void jumpToPage(String page, String extend);

    boolean isUrlSupported(String url);
}

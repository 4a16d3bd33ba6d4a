/*
 * Provider contract for the routing library, declaring one method, requestLogin, for
 * implementations to fill in.
 */
package com.ralvonia.core.utils;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ILoginProvider extends IProvider {

    void requestLogin();
}

/*
 * Bound Android service that logs each bind request and returns a new AccountService binder, built
 * around this service instance, from every onBind call.
 */
package com.ralvonia.core.account.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.ralvonia.api.utils.LogUtils;

import androidx.annotation.Nullable;

import app.account.ipc.AccountService;

public class AccountServiceImpl extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d("onBind");
        return new AccountService(this);
    }
}

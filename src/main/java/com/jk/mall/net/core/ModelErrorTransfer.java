/*
 * Unwraps a MallBaseErrorModel to its info payload, throwing ResponseException with errormsg when
 * errorcode signals failure: false, a non-zero Integer, or a String other than "0". For example,
 * "0" returns info while "1001" throws. A code of any other type, including null, is treated as
 * success.
 */
package com.jk.mall.net.core;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallBaseErrorModel;

import rx.functions.Func1;

public class ModelErrorTransfer<R> implements Func1<MallBaseErrorModel<R>, R> {
    @Override
    public R call(MallBaseErrorModel<R> bjBaseModel) {
        LogUtils.i("-----------------" + bjBaseModel);

        Object code = bjBaseModel.getErrorcode();
        if (code instanceof Boolean) {
            if (!(Boolean) code) {
                throw new ResponseException(bjBaseModel.getErrormsg());
            }
        } else if (code instanceof Integer) {
            if ((Integer) code != 0) {
                throw new ResponseException(bjBaseModel.getErrormsg());
            }
        } else if (code instanceof String) {
            if (!TextUtils.equals((String) code, "0")) {
                throw new ResponseException(bjBaseModel.getErrormsg());
            }
        }
        return bjBaseModel.getInfo();
    }
}

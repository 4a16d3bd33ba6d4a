/*
 * Unwraps a MallBaseModel to its info payload, throwing ResponseException with msg when result is
 * false or a non-zero Integer. A String or null result is not checked, and info is returned.
 */
package com.jk.mall.net.core;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallBaseModel;

import rx.functions.Func1;

public class ModelTransfer<R> implements Func1<MallBaseModel<R>, R> {
    @Override
    public R call(MallBaseModel<R> bjBaseModel) {
        LogUtils.i("-----------------" + bjBaseModel);

        Object code = bjBaseModel.getResult();
        if (code instanceof Boolean) {
            if (!(Boolean) code) {
                throw new ResponseException(bjBaseModel.getMsg());
            }
        } else if (code instanceof Integer) {
            if ((Integer) code != 0) {
                throw new ResponseException(bjBaseModel.getMsg());
            }
        }
        return bjBaseModel.getInfo();
    }
}

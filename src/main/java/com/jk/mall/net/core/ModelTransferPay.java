/*
 * Unwraps a MallBaseWxPayModel to its data, throwing ResponseException with msg only when code is
 * a non-zero Integer. A code of any other type passes unchecked.
 */
package com.jk.mall.net.core;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallBaseWxPayModel;

import rx.functions.Func1;

public class ModelTransferPay<R> implements Func1<MallBaseWxPayModel<R>, R> {

    @Override
    public R call(MallBaseWxPayModel<R> bjBaseWxPayModel) {
        LogUtils.i("-----------------" + bjBaseWxPayModel);
        Object code = bjBaseWxPayModel.getCode();
        if (code instanceof Integer) {
            if ((Integer) code != 0) {
                throw new ResponseException(bjBaseWxPayModel.getMsg());
            }
        }
        return bjBaseWxPayModel.getData();
    }
}

/*
 * Applies the same result check as ModelTransfer but returns msg instead of info, for responses
 * whose useful value is the message. The cast to R is unchecked, so R must match msg's runtime
 * type wherever the caller uses the value.
 */
package com.jk.mall.net.core;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallBaseModel;

import rx.functions.Func1;

public class ModelTransferInfoEmpty<R> implements Func1<MallBaseModel<R>, R> {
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
        return (R) bjBaseModel.getMsg();
    }
}

/*
 * Unwraps a MallBaseMsgModel to its data. It throws ResponseException when the msg block is absent
 * or reports no success, and in the second case the block's info text becomes the error message.
 */
package com.jk.mall.net.core;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallBaseMsgModel;
import com.jk.mall.model.MallMsg;

import rx.functions.Func1;

public class ModelTransferMsg<R> implements Func1<MallBaseMsgModel<R>, R> {

    @Override
    public R call(MallBaseMsgModel<R> bjBaseWxPayModel) {
        LogUtils.i("-----------------" + bjBaseWxPayModel);
        MallMsg msg = bjBaseWxPayModel.getMsg();
        if (msg == null) {
            throw new ResponseException("返回数据错");
        }
        if (!msg.isSuccess()) {
            throw new ResponseException(msg.getInfo());
        }
        return bjBaseWxPayModel.getData();
    }
}

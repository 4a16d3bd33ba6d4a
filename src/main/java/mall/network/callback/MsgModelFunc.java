/*
 * Performs the same result check as BaseModelFunc but returns the msg field instead of info.
 */
package mall.network.callback;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallBaseModel;

import rx.functions.Func1;

/**
 * 返回的模型，只取String类型的getMsg值
 */
public class MsgModelFunc<R> implements Func1<MallBaseModel<R>,R> {
    @Override
    public R call(MallBaseModel<R> model) {
        LogUtils.i("-----------------" + model);
        Object result = model.getResult();
        if (result instanceof Boolean) {
            if (!((Boolean) result)) {
                throw new ApiException(model.getMsg());
            }
        } else if (result instanceof Integer) {
            if ((Integer) result != 0) {
                throw new ApiException(model.getMsg());
            }
        }
        // The cast is unchecked. R must match the actual type of msg, or a ClassCastException
        // appears where the caller uses the value.
        return (R) model.getMsg();
    }
}

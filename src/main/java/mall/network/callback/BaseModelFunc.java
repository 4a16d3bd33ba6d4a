/*
 * RxJava map step that checks a MallBaseModel's result and returns info, or throws ApiException
 * with msg on failure.
 */
package mall.network.callback;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallBaseModel;

import rx.functions.Func1;

/**
 * 只要json结构符合{@link MallBaseModel} 的格式就可以结合使用，返回Info字段
 */
public class BaseModelFunc<R> implements Func1<MallBaseModel<R>,R> {
    @Override
    public R call(MallBaseModel<R> model) {
        LogUtils.i("-----------------" + model);
        Object result = model.getResult();
        // Only Boolean false and a non-zero Integer fail. A String or null result passes as
        // success.
        if (result instanceof Boolean) {
            if (!((Boolean) result)) {
                throw new ApiException(model.getMsg());
            }
        } else if (result instanceof Integer) {
            if ((Integer) result != 0) {
                throw new ApiException(model.getMsg());
            }
        }
        return model.getInfo();
    }
}

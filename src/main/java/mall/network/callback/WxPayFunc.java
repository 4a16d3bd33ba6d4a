/*
 * RxJava map step that returns a MallBaseWxPayModel's data, or throws ApiException with msg when
 * code is a non-zero Integer.
 */
package mall.network.callback;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallBaseWxPayModel;

import rx.functions.Func1;

public class WxPayFunc<R> implements Func1<MallBaseWxPayModel<R>, R> {

    @Override
    public R call(MallBaseWxPayModel<R> model) {
        LogUtils.i("-----------------" + model);
        Object code = model.getCode();
        // A code of any other type, or null, passes as success.
        if (code instanceof Integer) {
            if ((Integer) code != 0) {
                throw new ApiException(model.getMsg());
            }
        }
        return model.getData();
    }
}

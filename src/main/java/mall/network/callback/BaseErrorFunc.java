/*
 * RxJava map step that checks a MallBaseErrorModel's errorcode and returns its info, or throws
 * ApiException with errormsg when the code signals failure.
 */
package mall.network.callback;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallBaseErrorModel;

import rx.functions.Func1;

/**
 * 只要json结构符合{@link MallBaseErrorModel} 的格式就可以结合使用，返回Info字段
 */
public class BaseErrorFunc<R> implements Func1<MallBaseErrorModel<R>,R> {
    @Override
    public R call(MallBaseErrorModel<R> model) {
        LogUtils.i("-----------------" + model);
        Object errorcode = model.getErrorcode();
        // errorcode may arrive as Boolean, Integer or String, and success is true, 0 or "0". Any
        // other type, including null, passes as success.
        if (errorcode instanceof Boolean) {
            if (!((Boolean) errorcode)) {
                throw new ApiException(model.getErrormsg());
            }
        } else if (errorcode instanceof Integer) {
            if ((Integer) errorcode != 0) {
                throw new ApiException(model.getErrormsg());
            }
        }else if(errorcode instanceof String){
            String errorcodeStr = (String) errorcode;
            // This is an exact text match, so "00" or " 0" counts as failure.
            if(!TextUtils.equals(errorcodeStr, "0")){
                throw new ApiException(model.getErrormsg());
            }
        }
        return model.getInfo();
    }
}

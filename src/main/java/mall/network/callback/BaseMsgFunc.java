/*
 * RxJava map step that returns a MallBaseMsgModel's data when its nested msg object reports
 * success.
 */
package mall.network.callback;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallBaseMsgModel;
import com.jk.mall.model.MallMsg;

import rx.functions.Func1;

/**
 * 只要json结构符合 json[ msg: {}, data[] ] 的格式就可以结合使用
 */
public class BaseMsgFunc<R> implements Func1<MallBaseMsgModel<R>,R> {
    @Override
    public R call(MallBaseMsgModel<R> model) {
        LogUtils.i("-----------------" + model);
        MallMsg mallMsg = model.getMsg();
        // A missing msg is treated as a malformed response, not as success. A failing msg throws
        // with its info text as the message.
        if (mallMsg == null) {
            throw new ApiException("返回数据错");
        } else {
            if (mallMsg.isSuccess()) {
                return model.getData();
            } else {
                throw new ApiException(mallMsg.getInfo());
            }
        }
    }
}

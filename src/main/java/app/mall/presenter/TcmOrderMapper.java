/*
 * Stateless Func1 singleton that runs OrderPresenter.markTcmOrder inside an Rx map, so an order's
 * flag is copied onto its products in the stream.
 */
package app.mall.presenter;

import com.jk.mall.model.MallOrderDetailInfo;

import rx.functions.Func1;

public final class TcmOrderMapper implements Func1<MallOrderDetailInfo, MallOrderDetailInfo> {
    public static final TcmOrderMapper INSTANCE = new TcmOrderMapper();

    @Override
    public final MallOrderDetailInfo call(MallOrderDetailInfo orderBean) {
        return OrderPresenter.markTcmOrder(orderBean);
    }
}

/*
 * The presenter loads shipping information for an order, with the composite-order flag passed as a
 * string. The view receives either the info object or a failure message.
 */
package app.mall.contract;

import app.base.presenter.Presenter;

import com.jk.mall.model.MallLogisticsInfo;

public interface LogisticsContract {
    interface LogisticsPresenter extends Presenter{
        void loadLogistics(String orderId, String isCompositeOrder);//获取物流信息
    }

    interface LogisticsView{
        void getLogisticsListSuccess(MallLogisticsInfo orderList);//物流信息查询成功

        void getLogisticsListFailure(String msg);//物流信息查询失败
    }
}

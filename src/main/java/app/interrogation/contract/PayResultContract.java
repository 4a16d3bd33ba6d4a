package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;

import com.ralvonia.jkpay.model.OrderPayBean;
import com.jk.mall.model.MallPayType;

import java.util.List;

import org.json.JSONObject;

/**
 * 支付结果
 */
public interface PayResultContract {

    public interface PayResultView extends VisibilityListener {
        void showError(String error);

        void showOrderId(String ext);

        void showOrder(OrderPayBean orderPayBean);

        void viewGetPayTypeSuccess(List<MallPayType> typeList);
    }

    public interface PayResultPresenter extends Presenter {
        void loadResult();

        /**
         * Order ids are passed as an org.json JSONObject, not a String, both here and in checkPay.
         */
        void confirmPay(JSONObject orderIds, MallPayType type);

        void checkPay(JSONObject orderId, MallPayType mallPayType);
    }
}

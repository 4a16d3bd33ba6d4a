/*
 * Declares a payment screen. The presenter loads the pay types and pays for a question, given as
 * JSON, with a chosen type. The view gets the types or an error, an Alipay order string, or an
 * order bean.
 */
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
        void onGetPayTypeFailed(String error);

        /** Alipay order string. */
        void payWithOrderString(String orderString);

        void showOrder(OrderPayBean orderPayBean);

        void viewGetPayTypeSuccess(List<MallPayType> typeList);
    }

    public interface PayResultPresenter extends Presenter {
        void loadPayTypes();

        void payBySelectedType(JSONObject questionJson, MallPayType payType);

        void payByQuestionType(JSONObject questionJson, MallPayType payType);
    }
}

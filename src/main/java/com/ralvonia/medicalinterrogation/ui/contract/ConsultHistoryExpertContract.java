/*
 * MVP contract for consultation history. The presenter pages history, deletes a batch of entries
 * by askId and checks a doctor's IM state. The view gets a success and a failure callback for each
 * of these requests.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.medicalinterrogation.entity.ConsultHistoryDetail;
import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.List;

public interface ConsultHistoryExpertContract {
    /**
     * getConsultHistory takes askId along with pageSize and totalPage, plus an isRefresh flag.
     */
    interface Presenter extends BasePresenter {

        /**
         * @param accountId
         * @description 获取咨询历史
         */
        void getConsultHistory(String accountId, String askId, int pageSize, int totalPage, boolean isRefresh);

        /**
         * 删除问诊历史
         *
         * @param accountId
         * @param askIds
         */
        void deleteConsultHistory(String accountId, List<String> askIds);

        /**
         * 查询IM状态
         *
         * @param doctorId
         */
        void getImState(String doctorId);
    }

    interface IView {
        /**
         * 查询IM状态失败
         */
        void viewGetImStateFailure();

        /**
         * 查询IM状态成功
         */
        void viewGetImStateSuccess(JKIMLatestInterrogation im);

        /**
         * @param consultHistoryDetails
         * @description 获取咨询历史成功
         */
        void viewGetConsultHistorySuccess(List<ConsultHistoryDetail> consultHistoryDetails);

        /**
         * @description 获取咨询历史失败
         */
        void viewGetConsultHistoryFailure();

        /**
         * Neither delete callback carries ids, so the view must remember which askIds it asked to
         * remove.
         */
        void viewDeleteFailure();

        void viewDeleteSuccess();
    }
}

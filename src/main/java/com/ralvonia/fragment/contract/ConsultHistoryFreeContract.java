/*
 * MVP contract for the consultation-history list. The presenter loads pages filtered by keyword
 * and state, and deletes consultations by id. Each outcome reaches the view through a paired
 * success or failure callback.
 */
package com.ralvonia.fragment.contract;

import com.ralvonia.domain.ConsultingHistory;
import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.List;

public interface ConsultHistoryFreeContract {

    interface Presenter extends BasePresenter {

        void getGuangDongConsultHistory(String keyword, int state, int pageIndex, boolean isCleared);

        void deleteConsultHistory(String username, List<String> consultIds, List<ConsultingHistory> consultingHistorys);
    }

    interface IView {

        void vieeGetConsultHistorySuccess(List<ConsultingHistory> consultingHistory);

        void vieeGetConsultHistoryFailure();

        void viewDeleteSuccess();

        void viewDeleteFailure();
    }
}

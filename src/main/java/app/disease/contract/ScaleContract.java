/*
 * Pairs a view that shows scale records or an empty state with a presenter that requests one page
 * of records filtered by state and doctor.
 */
package app.disease.contract;

import app.base.presenter.Presenter;

import com.ralvonia.domain.ScaleRecordInfo;

import java.util.List;

public interface ScaleContract {

    interface ScaleView{

        void showScaleRecords(List<ScaleRecordInfo> data);

        void showRecordsEmpty();
    }

    interface ScalePresenter extends Presenter{

        void requestScaleRecords(int page, int pageSize, int scaleState, String doctorId, boolean hasRedDot);
    }
}

package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;

import java.util.List;

/**
 * 常用标签选择
 */
public interface CommonTagsContract {

    public interface CommonTagsView extends LoadingView {
        /** Tags asked for with loadTags (the birth-state options). */
        void showTags(List<CommonInputTags> tags);

        void showTagsError();

        /** Tags asked for with loadTagsWithProgress (the options of the edited field). */
        void showTagOptions(List<CommonInputTags> tags);

        void showTagOptionsError();

        /** The medical-history part of the record was saved (submitRecord). */
        void onRecordSubmitted();

        void onRecordSubmitFailed();

        /** The health part of the record was saved (saveRecord). */
        void onRecordSaved();

        void onRecordSaveFailed();
    }

    public interface CommonTagsPresenter extends Presenter {
        void loadTags(String tagType);

        void loadTagsWithProgress(String tagType);

        void submitRecord(PatientRecord record);

        void saveRecord(PatientRecord record);
    }
}

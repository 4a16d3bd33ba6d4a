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
        void showInputTags();

        void showTags(List<CommonInputTags> tags);

        void showTagList();

        void showEmpty();

        void showAddSuccess();

        void showRefresh();

        void showSelected(List<CommonInputTags> selectInputTags);

        void showDone();
    }

    public interface CommonTagsPresenter extends Presenter {
        void loadTags(PatientRecord record);

        void saveTags(PatientRecord record);

        /**
         * addTag and removeTag identify a tag only by its name string.
         */
        void addTag(String name);

        void removeTag(String name);
    }
}

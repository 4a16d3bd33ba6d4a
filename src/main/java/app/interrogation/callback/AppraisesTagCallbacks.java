/*
 * Declares a tag listener that gets tag counts with a page number, appraisal lists, a reload
 * request and a count, plus a Presenter-derived view for tag updates and results.
 */
package app.interrogation.callback;

import app.base.presenter.Presenter;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.TagNumByDoctorIdInfo;

import java.util.List;

/**
 * 评价标签回调
 */
public interface AppraisesTagCallbacks {

    interface AppraisesTagListener {
        void showTagList(List<TagNumByDoctorIdInfo> list, int page);

        void showAppraisesList(AppraisesInfoList data);

        void reloadTags();

        void showTagCount(int count);
    }

    interface AppraisesTagView extends Presenter {
        /**
         * tagName and id are both Strings, so only their position keeps them apart; the boolean
         * named Y comes last, after the page.
         */
        void showTagUpdate(String tagName, String id, int page, boolean Y);

        void showTagResult(String message, int scene, String source);
    }
}

/*
 * Connects the feedback screen to a presenter that submits the text, contact details, image URLs
 * and app and device versions; the view hears back only on success.
 */
package com.ralvonia.doctor.activity.contracts;

import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.List;

/**
 * desc:意见反馈
 */

public interface FeedbackContract {

    interface Presenter extends BasePresenter {
        void submitFeedBack(String type, String content, String contactInfo, List<String> imageUrls, String appVersion, String deviceVersion);
    }

    interface IView {
        void commitFeedbackSuccess();
    }

}

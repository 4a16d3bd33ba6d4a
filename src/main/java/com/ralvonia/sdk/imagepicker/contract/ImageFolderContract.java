/*
 * Defines the two roles of the album list: the view shows folders, progress or cancellation, and
 * the presenter loads folders for an Activity.
 */
package com.ralvonia.sdk.imagepicker.contract;

import android.app.Activity;

import com.ralvonia.sdk.imagepicker.modle.ImageFolder;

import java.util.List;

public interface ImageFolderContract
{
    interface View
    {
        void displayImageFolder(List<ImageFolder> imageFolders);
        void showProgressBar(boolean isShow);
        void cancel();
    }

    interface Presenter extends app.base.presenter.Presenter
    {
        void getImageFolders(Activity context);
    }
}

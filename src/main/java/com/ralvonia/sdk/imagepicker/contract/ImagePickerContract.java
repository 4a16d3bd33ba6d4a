package com.ralvonia.sdk.imagepicker.contract;

import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.ArrayList;

public interface ImagePickerContract
{
    interface View
    {
        void displayImages(ArrayList<String> imagePaths);

        void cancel();
    }

    interface Presenter extends BasePresenter
    {
        /**
         * bucketId comes from ImageFolder.getBucketId and selects which folder's image paths are
         * shown.
         */
        void queryImagesWithFolder(String bucketId);
    }
}

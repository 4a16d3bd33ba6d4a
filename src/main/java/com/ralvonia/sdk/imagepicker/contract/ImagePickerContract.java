/*
 * Pairs a view that shows image paths or cancels with a presenter that loads the images of one
 * bucket id.
 */
package com.ralvonia.sdk.imagepicker.contract;


import java.util.ArrayList;

public interface ImagePickerContract
{
    interface View
    {
        void displayImages(ArrayList<String> imagePaths);

        void cancel();
    }

    interface Presenter extends app.base.presenter.Presenter
    {
        void queryImagesWithFolder(String bucketId);
    }
}

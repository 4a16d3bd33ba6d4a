/*
 * Lists the file paths of images with mime type image/jpeg, image/png or image/jpg in one
 * MediaStore bucket, newest modified first. The paths are handed to the view on the main thread.
 * The query runs on the calling thread, while reading the cursor happens on an io thread. detach
 * unsubscribes, so a pending result is no longer delivered.
 */
package com.ralvonia.sdk.imagepicker.presenter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.sdk.imagepicker.contract.ImagePickerContract;

import java.util.ArrayList;
import java.util.HashSet;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImagePickerPresenter implements ImagePickerContract.Presenter {
    private ImagePickerContract.View view;

    private Subscription subscription;

    public ImagePickerPresenter(ImagePickerContract.View view)  {
        this.view = view;
    }

    @Override
    public void detach() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 通过folder的bucketId来得到对应的图片
     */
    @Override
    public void queryImagesWithFolder(String bucketId) {
        // Without mounted external storage, the user is told and the view is cancelled before any
        // query runs.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showShort(ContextManager.getContext(), "暂无外部存储");
            view.cancel();
            return;
        }

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Context context = ContextManager.getContext();
        // Filters by the three mime types plus the bucket id. For bucketId 12, the args are
        // image/jpeg, image/png, image/jpg and 12, filling the placeholders in that order.
        String where = MediaStore.Images.Media.MIME_TYPE + " in (?,?,?)"
                + " and " + MediaStore.Images.Media.BUCKET_ID + "=?";
        String[] selectionArgs = new String[]{"image/jpeg", "image/png", "image/jpg",
                bucketId};
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor c = context.getContentResolver().query(mImageUri, null,
                where, selectionArgs, sortOrder);
        // With no cursor, the view is cancelled and nothing is displayed.
        if (c == null) {
            view.cancel();
            return;
        }

        subscription = Observable
                .just(c)
                .subscribeOn(Schedulers.io())
                .map((cursor) -> {
                    ArrayList<String> imageList = new ArrayList<>();

                    Log.d("ImageFolderPresenter", cursor.getCount() + "");

                    HashSet<String> hashSet = new HashSet<>();
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        imageList.add(path);
                    }
                    // The cursor is closed once every row has been copied, so the returned list
                    // outlives it.
                    cursor.close();

                    return imageList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((imageList) -> {
                            view.displayImages(imageList);
                        },
                        (e) -> {
                            c.close();
                            view.cancel();
                        });
    }
}

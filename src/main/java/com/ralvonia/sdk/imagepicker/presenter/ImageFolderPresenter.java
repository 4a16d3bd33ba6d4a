/*
 * Builds the album list for the picker from MediaStore, with one entry per folder name for JPEG
 * and PNG images. Each entry holds the name, bucket id, cover path and image count.
 * getImageFolders checks storage, shows progress and runs the first query on the caller's thread.
 * It then walks the cursor on an io thread and delivers the list on the main thread. The
 * subscription is kept so that detach can stop delivery and, through the unsubscribe hook, close
 * the cursor.
 */
package com.ralvonia.sdk.imagepicker.presenter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.sdk.imagepicker.contract.ImageFolderContract;
import com.ralvonia.sdk.imagepicker.modle.ImageFolder;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageFolderPresenter implements ImageFolderContract.Presenter {
    private ImageFolderContract.View view;

    /**
     * Set by getImageFolders; it is package-visible and stays null until the first load.
     */
    Subscription subscription;

    public ImageFolderPresenter(ImageFolderContract.View view) {
        this.view = view;
    }

    /**
     * Accepts names ending in .jpg, .png or .jpeg, and the check is case sensitive, so photo.JPG
     * is rejected.
     */
    public static class ImageFileNameFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".jpg") ||
                    filename.endsWith(".png") ||
                    filename.endsWith(".jpeg");
        }
    }

    /**
     * 获取本地目录下的相册文件夹
     */
    @Override
    public void getImageFolders(Activity context) {
        // 判断是否有外部存储
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showShort(context, "暂无外部存储");
            view.cancel();
            return;
        }

        // Progress is shown before the query and is hidden again in onCompleted or onError.
        view.showProgressBar(true);

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String where = MediaStore.Images.Media.MIME_TYPE + " in (?,?,?)";
        String[] selectionArgs = new String[]{"image/jpeg", "image/png", "image/jpg"};
        // The newest modified images come first, so the first row met for each folder is its most
        // recently modified image, and that image becomes the cover.
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        Cursor c = context.getContentResolver().query(mImageUri, null,
                where, selectionArgs, sortOrder);
        // A missing cursor means there are no folders to list, so the view is cancelled.
        if (c == null) {
            LogUtils.e("There is no image with mimeType: image/jpeg, image/png, image/jpg");
            view.cancel();
            return;
        }

        subscription = Observable
                .just(c)
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        c.close();
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Func1<Cursor, List<ImageFolder>>() {
                    @Override
                    public List<ImageFolder> call(Cursor cursor) {
                        List<ImageFolder> imageFolders = new ArrayList<>();

                        LogUtils.i("ImageFolderPresenter", cursor.getCount() + "");

                        HashSet<String> hashSet = new HashSet<>();
                        String firstImage = null;
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            if (firstImage == null) {
                                firstImage = path;
                            }

                            File parentFile = new File(path).getParentFile();
                            // A row whose path has no parent directory produces no folder.
                            if (parentFile == null) continue;
                            String folderName = cursor.getString(cursor.getColumnIndex(
                                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                            String bucketId = cursor.getString(cursor.getColumnIndex(
                                    MediaStore.Images.Media.BUCKET_ID
                            ));
                            // Folders are keyed by display name, so two buckets that share a name
                            // give a single entry, the first one met. Rows with no bucket id are
                            // skipped.
                            if (hashSet.contains(folderName) || bucketId == null) {
                                continue;
                            }

                            hashSet.add(folderName);
                            ImageFolder imageFloder = new ImageFolder();
                            imageFloder.setName(folderName);
                            imageFloder.setBucketId(bucketId);
                            imageFloder.setCoverImagePath(path);
                            // A second query for each new folder counts its images, using the same
                            // mime filter plus that folder's bucket id. For a folder holding 8
                            // such images, the count is 8.
                            Context context = ContextManager.getContext();
                            String where = MediaStore.Images.Media.MIME_TYPE + " in (?,?,?)"
                                    + " and " + MediaStore.Images.Media.BUCKET_ID + "=?";
                            String[] selectionArgs = new String[]{"image/jpeg", "image/png", "image/jpg",
                                    bucketId};
                            String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
                            Cursor c = context.getContentResolver().query(mImageUri, null,
                                    where, selectionArgs, sortOrder);
                            // If the count query returns no cursor, the count stays at its default
                            // of 0.
                            if (c != null) {
                                imageFloder.setCount(c.getCount());
                                c.close();
                            }
                            imageFolders.add(imageFloder);
                        }

                        return imageFolders;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ImageFolder>>() {
                    @Override
                    public void onCompleted() {
                        // Hides the progress bar after the list has been delivered in onNext.
                        view.showProgressBar(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        view.showProgressBar(false);
                        c.close();
                        view.cancel();
                    }

                    @Override
                    public void onNext(List<ImageFolder> imageFolders) {
                        view.displayImageFolder(imageFolders);
                    }
                });
    }

    @Override
    public void detach() {
        // Does nothing if no load was started. Otherwise it stops delivery to the view and fires
        // the hook that closes the cursor.
        if (subscription != null)
            subscription.unsubscribe();
    }
}

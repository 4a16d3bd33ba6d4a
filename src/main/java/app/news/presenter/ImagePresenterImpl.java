/*
 * Loads the paths of all JPEG and PNG images in one media bucket, newest first. loadImages checks
 * storage and runs the query on the calling thread. It reads the paths on an IO thread and hands
 * the list to ImageCallback on the main thread. On an error the cursor is closed and the callback
 * cancelled. detach unsubscribes the held subscription.
 */
package app.news.presenter;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import app.context.ContextManager;
import app.news.contract.ImageContract;

import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImagePresenterImpl implements ImageContract.ImagePresenter {
    //订阅
    private Subscription subscription;
    //回调
    private ImageContract.ImageCallback callback;

    public ImagePresenterImpl(ImageContract.ImageCallback callback) {
        this.callback = callback;
    }


    /**
     * Error path: closes the query cursor and cancels the callback.
     */
    private void closeWithError(Cursor c, Throwable e) {
        c.close();
        callback.cancel();
    }

    private void dispatchResult(ArrayList<String> result) {
        callback.onImagesLoaded(result);
    }

    @Override
    public void loadImages(String bucketId) {
        // Without mounted external storage the user sees a toast and the callback is cancelled, so
        // no query is made.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.show(ContextManager.getContext(), "暂无外部存储");
            callback.cancel();
            return;
        }
        //扫描图片
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        //只查询jpeg和png的图片
        Cursor cursor = ContextManager.getContext().getContentResolver().query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + " in (?,?,?) and "
                        + MediaStore.Images.Media.BUCKET_ID + "=?",
                new String[]{"image/jpeg", "image/png", "image/jpg", bucketId}
                , MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor cancels the callback; a bucket with no matching rows instead delivers an
        // empty list.
        if (cursor == null) {
            callback.cancel();
            return;
        }

        // The open cursor moves to the IO thread, which reads the DATA column of every row and
        // then closes it.
        subscription = Observable.
                just(cursor)
                .subscribeOn(Schedulers.io())
                .map(c -> {
                    ArrayList<String> imgs = new ArrayList<>();
                    Log.d("ImageFolderPresenter", c.getCount() + "");
                    HashSet<String> mDirPaths = new HashSet<>();
                    while (c.moveToNext()) {
                        String path = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
                        imgs.add(path);
                    }
                    c.close();
                    return imgs;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> dispatchResult(result),
                        error -> closeWithError(cursor, error));
    }

    @Override
    public void detach() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}

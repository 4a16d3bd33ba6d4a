/*
 * Builds the list of image folders from the device's media store. loadFolders checks storage, then
 * queries JPEG and PNG rows newest first on the calling thread. On an IO thread it groups the rows
 * by bucket display name, taking each group's first row as its cover and running a second query
 * for its count. The list is delivered on the main thread to FolderCallback, with setLoading
 * bracketing the work. detach unsubscribes the held subscription, which drops any pending
 * delivery.
 */
package app.news.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.context.ContextManager;
import app.news.contract.FolderContract;
import app.news.model.ImageFolder;

import cn.ralvonia.api.utils.LogUtils;

import app.util.ToastUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/*** 目录加载实现*/
public class FolderPresenterImpl implements FolderContract.FolderPresenter {
    //回调
    private FolderContract.FolderCallback callback;
    //订阅
    public Subscription subscription;

    public FolderPresenterImpl(FolderContract.FolderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void detach() {
        if (subscription != null)
            subscription.unsubscribe();
    }

    @Override
    public void loadFolders(final Activity activity) {
        // Without mounted external storage the user sees a toast and the callback is cancelled
        // before any loading state is set.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.show(activity, "暂无外部存储");
            callback.cancel();
            return;
        }
        callback.setLoading(true);

        //扫描图片
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The query runs synchronously on the caller's thread; only the walk over the cursor moves
        // to the IO scheduler.
        ContentResolver mContentResolver = activity.getContentResolver();

        //只查询jpeg和png的图片
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + " in (?,?,?)",
                new String[]{"image/jpeg", "image/png", "image/jpg"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor means the query could not run, so the callback is cancelled instead of
        // receiving a list.
        if (mCursor == null) {
            LogUtils.e("There is no image with mimeType: image/jpeg, image/png, image/jpg");
            this.callback.cancel();
            return;
        }
        // The subscription is kept in a field so detach can unsubscribe it.
        subscription = Observable

                //引用mCursor
                .just(mCursor)

                //切线程
                .subscribeOn(Schedulers.io())
                .map(new Func1<Cursor, List<ImageFolder>>() {
                    @Override
                    public List<ImageFolder> call(Cursor cursor) {
                        List<ImageFolder> folders = new ArrayList<>();

                        //计算子目录中的图片数
                        LogUtils.i("ImageFolderPresenter", cursor.getCount() + "");
                        // Folders are keyed by display name, so the first row for each name wins.
                        // Because rows come newest first, the cover is that folder's most recently
                        // modified image.
                        HashSet<String> mDirPaths = new HashSet<>();
                        String firstImage = null;
                        while (cursor.moveToNext()) {

                            // 获取图片的路径
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            if (firstImage == null) firstImage = path;

                            //排除根目录
                            File parentFile = new File(path).getParentFile();
                            // getParentFile returns null for a path with no parent, and such rows
                            // produce no folder.
                            if (parentFile == null) continue;

                            //获取文件夹名称
                            String dirName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                            String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));

                            //排重
                            if (mDirPaths.contains(dirName) || bucketId == null) {
                                continue;
                            } else {
                                mDirPaths.add(dirName);
                            }

                            ImageFolder imageFolder = new ImageFolder();
                            imageFolder.setName(dirName);
                            imageFolder.setBucketId(bucketId);
                            imageFolder.setCoverPath(path);
                            // Uses the same MIME filter plus this bucket id, so the count matches
                            // the images loadImages would list. If this cursor is null the count
                            // stays 0.
                            Cursor countBucketCursor = ContextManager.getContext().getContentResolver().query(mImageUri, null,
                                    MediaStore.Images.Media.MIME_TYPE + " in (?,?,?) and "
                                            + MediaStore.Images.Media.BUCKET_ID + "=?",
                                    new String[]{"image/jpeg", "image/png", "image/jpg", bucketId}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                            if (countBucketCursor != null) {
                                int picSize = countBucketCursor.getCount();
                                imageFolder.setCount(picSize);
                                countBucketCursor.close();
                            }
                            folders.add(imageFolder);
                        }
                        // The source cursor is closed on the IO thread once every row has been
                        // read.
                        cursor.close();
                        return folders;
                    }
                })
                //切线程返回
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ImageFolder>>() {
                    @Override
                    public void onCompleted() {
                        // Called after onNext has delivered the list, so the loading state clears
                        // only after delivery.
                        callback.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        callback.setLoading(false);
                        // On failure the shared cursor is closed and the callback cancelled after
                        // loading is cleared.
                        mCursor.close();
                        callback.cancel();
                    }

                    @Override
                    public void onNext(List<ImageFolder> mImageFolders) {
                        callback.onFoldersLoaded(mImageFolders);
                    }
                });
    }


    /*** 实现的图片过滤器*/
    public static class ImageFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String filename) {
            // The suffix checks are case-sensitive, so a name ending in ".JPG" is rejected.
            return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
        }
    }
}

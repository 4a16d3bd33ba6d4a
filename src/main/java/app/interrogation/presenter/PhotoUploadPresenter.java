/*
 * Uploads a list of images one at a time and reports the resulting URLs. For each index it first
 * asks the server for an upload token keyed by the patient name. It then either keeps an entry
 * that already contains "http" or uploads the local file with the Qiniu UploadManager and records
 * the domain plus the image code. The next index starts only after the current one succeeds, so
 * the chain stops at the first failure with onImageUploadFailed.
 */
package app.interrogation.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.medicalinterrogation.entity.PhotoToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import app.interrogation.contract.TagSelectContract.TagSelectPresenter;
import app.interrogation.contract.TagSelectContract.TagSelectView;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

/**
 *  图片上传
 */
public class PhotoUploadPresenter implements TagSelectPresenter {

    private CompositeSubscription subscriptions;
    private TagSelectView view;
    /**
     * Created lazily on the first uploadImage call and reused for later images.
     */
    private UploadManager uploadManager;
    /**
     * Collects result URLs in input order. The same list object is cleared on each uploadPhotos
     * call and is the one passed to onImagesUploaded.
     */
    private List<String> uploadedUrls;
    private String uploadKey;

    public PhotoUploadPresenter(TagSelectView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    /**
     * A new token is requested for every index, including entries that are kept without an upload.
     */
    private void fetchTokenAndUpload(final List<String> urls, final int index) {
        Subscription subscription = ApiProvider.getProductApi()
                .getUploadToken(uploadKey)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<PhotoToken>() {
                    @Override
                    public void onNext(PhotoToken photoToken) {
                        // A null token ends the chain and is reported to the view as a failure.
                        if (photoToken != null){
                            uploadImage(urls, index,photoToken);
                        } else {
                            view.onImageUploadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onImageUploadFailed();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void uploadPhotos(String patientName, List<String> urls) {
        uploadKey = patientName;
        if (uploadedUrls == null) {
            uploadedUrls = new ArrayList<>();
        }
        uploadedUrls.clear();
        // The chain reads urls.get(0) once the token arrives, so urls is expected to hold at least
        // one entry.
        fetchTokenAndUpload(urls, 0);
    }

    public void uploadImage(List<String> urls, int index, PhotoToken data) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        // Example: for urls [R, L], where R contains "http" and L is a local path, R is kept as it
        // is. A second token is then fetched, L is uploaded under that token's image code, and the
        // chain ends with [R, domain + imageCode].
        if (urls.get(index).contains("http")) {
            uploadedUrls.add(urls.get(index));
            int nextIndex = index + 1;
            if (nextIndex >= urls.size()) {
                view.onImagesUploaded(uploadedUrls);
            } else {
                fetchTokenAndUpload(urls, nextIndex);
            }
        } else {
            // The file is stored under the token's image code. This upload is not part of
            // subscriptions, so detach does not stop its completion from calling the view.
            uploadManager.put(urls.get(index), data.getImageCode(), data.getToken(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        uploadedUrls.add(data.getDomain() + data.getImageCode());
                        if (index + 1 >= urls.size()) {
                            view.onImagesUploaded(uploadedUrls);
                        } else {
                            fetchTokenAndUpload(urls, index + 1);
                        }
                        LogUtils.i("上传成功");
                    } else {
                        // A failed upload stops the chain. Entries already added stay in
                        // uploadedUrls until the next uploadPhotos call.
                        view.onImageUploadFailed();
                        LogUtils.i("上传失败");
                    }
                    LogUtils.i("key:" + key + "    info:" + info + "    res:" + response);
                }
            }, null);

        }
    }

    @Override
    public void detach() {
        // clear keeps the composite usable, so uploadPhotos can run again after detach.
        subscriptions.clear();
    }
}

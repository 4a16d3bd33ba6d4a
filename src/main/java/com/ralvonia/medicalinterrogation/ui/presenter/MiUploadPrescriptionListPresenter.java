/*
 * Creates a patient medical record, and uploads a list of images one at a time through the Qiniu
 * UploadManager before giving the view their final URLs. getUploadToken resets the shared upload
 * state and starts the chain. fetchUploadToken requests a token for the current index. uploadImg
 * either keeps an entry that already contains "http" or uploads it, then asks for the next token.
 * A failed token request, a null token or a failed upload ends the chain with getUploadFailure.
 * After the last entry the view receives the collected list. Token requests share the composite
 * with createPatient.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.CreatePatientMedical;
import com.ralvonia.medicalinterrogation.entity.PhotoToken;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.MiUploadPrescriptionListContract;
import com.ralvonia.rx.RxProgress;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MiUploadPrescriptionListPresenter implements MiUploadPrescriptionListContract.Presenter {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private MiUploadPrescriptionListContract.IView view;

    public MiUploadPrescriptionListPresenter(MiUploadPrescriptionListContract.IView view) {
        this.view = view;
    }

    @Override
    public void createPatient(CreatePatientMedical createPatientMedical) {
        // The progress binding is composed before pretreat, so it wraps the raw API call.
        Subscription subscription = ApiClient.getArchivesApi().createPatientMedicalRecord(createPatientMedical)
                .compose(RxProgress.bindNonCancelableToCurrent())
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<Void>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.createPatientFailure();
                    }

                    @Override
                    public void onNext(Void nothing) {
                        view.createPatientSuccess();
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {

        // clear() keeps the composite usable and stops pending requests. An upload already handed
        // to UploadManager is not a subscription, so clear() does not stop it.
        subscriptions.clear();
    }


    /**
     * Created on first use in uploadImg and reused for every later upload.
     */
    private UploadManager uploadManager;
    private String uploadId;
    /**
     * Filled in the order of the input list, because each entry is handled only after the previous
     * one has finished. getUploadToken resets it.
     */
    private List<String> uploadedUrls;

    /**
     * The list should hold at least one entry, because index 0 is read as soon as the first token
     * arrives.
     */
    @Override
    public void getUploadToken(String uploadId, List<String> imageUrls) {
        this.uploadId = uploadId;
        if (uploadedUrls == null) {
            uploadedUrls = new ArrayList<>();
        }
        uploadedUrls.clear();

        fetchUploadToken(imageUrls, 0);
    }

    public void uploadImg(final List<String> imageUrls, final int index, PhotoToken token) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }

        // already-remote images are kept as they are
        if (imageUrls.get(index).contains("http")) {
            // The test is a substring match anywhere in the entry, and a token is fetched even for
            // such entries. Take a list whose first entry contains "http" and whose second is a
            // local path. Two tokens are requested, and the result is the first entry unchanged,
            // followed by the domain plus the second token's image code.
            uploadedUrls.add(imageUrls.get(index));
            if (index + 1 >= imageUrls.size()) {
                view.getUploadSuccess(uploadedUrls);
            } else {
                fetchUploadToken(imageUrls, index + 1);
            }
            return;
        }

        // The local path is stored under the token's image code. The URL kept is the token's
        // domain joined directly to that code, with no separator added.
        uploadManager.put(imageUrls.get(index), token.getImageCode(), token.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {

                if (info.isOK()) {
                    uploadedUrls.add(token.getDomain() + token.getImageCode());
                    if (index + 1 >= imageUrls.size()) {
                        view.getUploadSuccess(uploadedUrls);
                    } else {
                        fetchUploadToken(imageUrls, index + 1);
                    }

                    LogUtils.i("上传成功");
                } else {

                    // A failed upload ends the chain: later entries are not tried, and the list
                    // collected so far is not passed on.
                    view.getUploadFailure();
                    LogUtils.i("上传失败");
                }
                LogUtils.i("key:" + key + "    info:" + info + "    res:" + res);

            }

        }, null);

    }

    private void fetchUploadToken(final List<String> imageUrls, final int index) {
        subscriptions.add(ApiClient.getMedicalInterrogationApi().getUploadToken(uploadId)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<PhotoToken>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.getUploadFailure();

                    }

                    @Override
                    public void onNext(PhotoToken photoToken) {
                        // A null token ends the chain and is reported to the view as a failure.
                        if (photoToken != null) {
                            uploadImg(imageUrls, index, photoToken);
                        } else {
                            view.getUploadFailure();
                        }
                    }
                }));
    }
}

/*
 * Uploads a list of images one at a time, then submits a medical record separately. uploadImages
 * resets the collected URL list and starts at index 0. For each index a fresh upload token is
 * requested; the image is then either kept as is or sent through the Qiniu UploadManager, and the
 * next index starts from the completion callback. After the last index the whole URL list goes to
 * the view, and any failure stops the chain with onUploadFailed.
 */
package app.interrogation.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.medicalinterrogation.entity.CreatePatientMedical;
import com.ralvonia.medicalinterrogation.entity.PhotoToken;
import com.ralvonia.rx.RxProgress;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import app.interrogation.contract.MedicalCreateContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class ImageUploadPresenter implements MedicalCreateContract.MedicalCreatePresenter {

    /**
     * Result URLs in input order; cleared on each uploadImages call and filled as each index
     * finishes.
     */
    private List<String> uploadedUrls;

    private UploadManager uploadManager;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private MedicalCreateContract.MedicalCreateView view;
    /**
     * Stored by uploadImages so every token request in the chain uses the same patient id.
     */
    private String patientId;

    public ImageUploadPresenter(MedicalCreateContract.MedicalCreateView view) {
        this.view = view;
    }

    /**
     * 获取上传凭证
     */
    private void requestUploadToken(final List<String> uploadImages, final int index) {
        // A null token ends the chain and is reported to the view as a failure.
        subscriptions.add(ApiProvider.getProductApi().getUploadToken(patientId)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<PhotoToken>() {
                    @Override
                    public void onNext(PhotoToken photoToken) {
                        if (photoToken != null) {
                            uploadImage(uploadImages, index, photoToken);
                        } else {
                            view.onUploadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onUploadFailed();
                    }
                }));
    }

    @Override
    public void uploadImages(String patientId, List<String> uploadImages) {
        this.patientId = patientId;

        if (uploadedUrls == null) this.uploadedUrls = new ArrayList<>();
        uploadedUrls.clear();
        // The token is fetched per image rather than once, so each step of the chain calls
        // requestUploadToken with the next index.
        requestUploadToken(uploadImages, 0);
    }

    public void uploadImage(final List<String> uploadImages, final int index, final PhotoToken token) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }

        // Entries containing "http" count as already uploaded: the string itself is added to the
        // results with no network upload, although a token was still fetched for it.
        if (uploadImages.get(index).contains("http")) {
            uploadedUrls.add(uploadImages.get(index));
            // For a three-image list, index 2 gives 3 >= 3, so the list is sent to the view;
            // indexes 0 and 1 move on to the next token.
            if (index + 1 >= uploadImages.size()) {
                view.onUploadSuccess(uploadedUrls);
            } else {
                requestUploadToken(uploadImages, index + 1);
            }
        } else {
            // Uploads the local file with the token's image code as key; the final null passes no
            // extra upload options.
            uploadManager.put(uploadImages.get(index), token.getImageCode(), token.getToken(),
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {
                                // The public URL joins the token's domain and image code with no
                                // separator, so the domain must carry any needed trailing slash.
                                uploadedUrls.add(token.getDomain() + token.getImageCode());
                                if (index + 1 >= uploadImages.size()) {
                                    view.onUploadSuccess(uploadedUrls);
                                } else {
                                    requestUploadToken(uploadImages, index + 1);
                                }

                                LogUtils.i("上传成功");
                            } else {
                                view.onUploadFailed();

                                LogUtils.i("上传失败");
                            }

                            LogUtils.i("key:" + key + "    info:" + info + "    res:" + res);
                        }
                    }, null);
        }
    }

    @Override
    public void submitMedical(CreatePatientMedical
                                      patientMedical) {
        // Submits the record through the medical record API with activity-bound progress and
        // reports only success or failure to the view.
        subscriptions.add(ApiProvider.getMedicalRecordApi().saveMedicalHistoryAssist(patientMedical)
                .compose(RxProgress.bindToCurrentActivity())
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        view.onMedicalSubmitted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onMedicalSubmitFailed();
                    }
                })
        );
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }
}

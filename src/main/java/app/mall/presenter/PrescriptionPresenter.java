/*
 * Handles prescription patients: it lists them, marks one as the default, and uploads a
 * prescription photo to have it checked. The photo path compresses the image and uploads the first
 * file. It then posts the returned URL for checking and zips the check result with that URL into a
 * PicCheckResult for the view. Requests that need auth read the signed-in user's token and return
 * early when there is no user. Every subscription goes into one group that detach clears.
 */
package app.mall.presenter;

import android.text.TextUtils;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.rx.RxProgress;
import com.jk.mall.model.JKMedicineUser;
import com.jk.mall.model.MallPic;
import com.jk.mall.model.MallPicCheckResult;

import app.account.AccountService;
import app.mall.contract.PatientListContract;
import app.mall.util.ImageCompressor;
import mall.api.MallServices;
import mall.network.callback.HttpErrorSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;

/**
 * desciption: 处方单
 */
public class PrescriptionPresenter implements PatientListContract.PatientListPresenter {

    private PatientListContract.PatientListView view;
    private CompositeSubscription subscriptions;

    public PrescriptionPresenter(PatientListContract.PatientListView view) {

        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    public static PatientListContract.PatientListView getView(PrescriptionPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void detach() {
        this.subscriptions.clear();
    }

    @Override
    public void loadPatientList() {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        // With no user the method returns before the dialog opens, and the view gets no callback.
        if (userInfo == null) {
            return;
        }

        view.showDialog("");
        String token = "Bearer " + userInfo.getAccessToken();
        subscriptions.add(MallServices.getHostOrderBjApi().listPatients(token, "false")
                                    .subscribe(result -> notifyPatients(result), new HttpErrorSubscriber() {

                                        @Override
                                        public void onErrorMessage(String errorMsg) {
                                            getView(PrescriptionPresenter.this).dismissDialog();
                                            // On failure the dialog closes and the raw error
                                            // message, which may be empty, goes to the view.
                                            getView(PrescriptionPresenter.this).viewGetPatientsFailure(errorMsg);
                                        }
                                    }));
    }

    /**
     * Steps run in order: compress, upload, save the URL for checking, report. Any failure along
     * the chain closes the dialog and shows a toast, using a default text when the message is
     * empty. Like the other requests, this chain is added to subscriptions.
     */
    @Override
    public void setDefaultPatient(String prescriptionPic) {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        if (userInfo == null) {
            return;
        }
        view.showDialog("");
        Map<String, String> header = new HashMap<>();
        String token = userInfo.getAccessToken();
        header.put("Authorization", "Bearer " + token);

        subscriptions.add(ImageCompressor.compressImage(prescriptionPic)     // 压缩图片
                       .flatMap(files -> {
                           // Only the first compressed file is sent, as a JPEG multipart part
                           // named "file" that carries that file's name. An empty list would make
                           // get(0) throw and fail the chain.
                           RequestBody photoRequestBody = RequestBody.create(MediaType.get("image/jpeg"),
                                                           files.get(0));
                           okhttp3.MultipartBody.Part photoPart = okhttp3.MultipartBody.Part.createFormData("file",
                                                     files.get(0).getName(),
                                                     photoRequestBody);
                           // The upload is tagged with the "prescriptionSign" category and carries
                           // the same bearer header that the check request uses.
                           return MallServices.getUploadImageApi().uploadImage(header, "prescriptionSign", photoPart);
                       })  // 上传图片
                       .flatMap(pic -> uploadPicAndSave(header, pic))// 保存路径,拿到校验结果
                       .subscribe(result -> {
                           // The local path, not the uploaded URL, is passed on as the first
                           // argument, next to the check result.
                           onPicChecked(prescriptionPic, result);
                       }, new HttpErrorSubscriber() {// 返回校验结果

                           @Override
                           public void onErrorMessage(String errorMsg) {
                               getView(PrescriptionPresenter.this).dismissDialog();

                               if (!TextUtils.isEmpty(errorMsg)) {
                                   getView(PrescriptionPresenter.this).showToast(errorMsg);
                               } else {
                                   getView(PrescriptionPresenter.this).showToast("图片上传失败，请稍后重试");
                               }
                           }
                       }));
    }

    @Override
    public void deletePatient(String id) {
        // 设为默认患者
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        // With no user, the view is told of the failure with a null message instead of the method
        // returning silently.
        if (userInfo == null) {
            view.viewSetPatientsDefaultFailure(null);
            return;
        }
        Map<String, String> header = new HashMap<>();
        String token = userInfo.getAccessToken();
        header.put("Authorization", "Bearer " + token);
        // This request also carries a "platform" header set to "app", which the other calls here
        // do not send.
        header.put("platform", "app");

        Map<String, String> param = new HashMap<>();
        // The body's id is the user's id; the method's id argument is passed as a separate
        // parameter.
        param.put("id", userInfo.getUserid());

        subscriptions.add(MallServices.getHostOrderBjApi().setDefaultPatient(header, id, param)
                                    .compose(RxProgress.bindNonCancelableToCurrent())
                                    .subscribe(result -> notifyDefaultSet(result), new HttpErrorSubscriber() {

                                        @Override
                                        public void onErrorMessage(String errorMsg) {
                                            getView(PrescriptionPresenter.this).viewSetPatientsDefaultFailure(errorMsg);
                                        }
                                    }));
    }

    private void notifyDefaultSet(String patientId) {
        view.viewSetPatientsDefaultSuccess(patientId);
    }

    private void notifyPatients(List<JKMedicineUser> patients) {
        view.viewGetPatientsSuccess(patients);
        view.dismissDialog();
    }

    /**
     * Sends the uploaded URL with type "2" for checking. It zips the check response with a
     * one-item stream of that same URL, so at most one PicCheckResult is emitted, and it pairs the
     * response with the URL. If the check fails, the zip fails too.
     */
    private Observable<PicCheckResult> uploadPicAndSave(Map header, MallPic pic) {

        Map param = new HashMap();
        param.put("url", pic.getUrl());
        param.put("type", "2");
        Observable<MallPicCheckResult> checkResultOb = MallServices.getHostOrderBjApi().checkPrescriptionPic(header, param);
        Observable<String> imageUrlOb = Observable.just(pic.getUrl());
        // 整合序列
        return Observable.zip(checkResultOb, imageUrlOb, (result, uploadImgPath) -> wrapCheckResult(result, uploadImgPath));
    }

    private PicCheckResult wrapCheckResult(MallPicCheckResult result, String uploadImgPath) {
        return new PicCheckResult(result, uploadImgPath);
    }

    /**
     * Closes the dialog, then passes the local path, the server's check result and the uploaded
     * URL to the view.
     */
    private void onPicChecked(String imgPath, PicCheckResult picCheckResult) {
        view.dismissDialog();
        view.viewPicCheckResultSuccess(imgPath, PicCheckResult.getResult(picCheckResult), picCheckResult.message);
    }

    /**
     * Pairs a check result with a string; when wrapCheckResult builds it, message holds the
     * uploaded image URL.
     */
    public class PicCheckResult {

        private MallPicCheckResult result;

        public String message;

        public PicCheckResult(MallPicCheckResult result, String message) {
            this.result = result;
            this.message = message;
        }

        /**
         * Static reader for the private result field, used by onPicChecked.
         */
        public static MallPicCheckResult getResult(PicCheckResult checkResult) {
            return checkResult.result;
        }
    }
}

/*
 * Backs a prescription user-info screen: it lists the user's patients, sets one patient as
 * default, and uploads a prescription image. The upload runs as one chain: compress the local
 * file, upload it, then ask the server to check the uploaded URL. The check result is paired with
 * that URL for the view. Each request is added to one CompositeSubscription that onUnSubscribe
 * clears; getPatients and uploadPic show and dismiss the view's dialog, while setpatientDefault
 * gets its progress from RxProgress.
 */
package com.jk.mall.ui.presenter;

import android.text.TextUtils;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.rx.RxProgress;
import com.jk.mall.model.MallPicCheckResult;
import com.jk.mall.net.core.MallErrorAction;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.MallPrescriptionUserinfoContract;
import com.jk.mall.utils.MallLubanUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class MallPrescriptionUserinfoPresenter implements MallPrescriptionUserinfoContract.Presenter {

    private MallPrescriptionUserinfoContract.IView view;
    private CompositeSubscription subscriptions;

    public MallPrescriptionUserinfoPresenter(MallPrescriptionUserinfoContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void getPatients() {
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        if (userInfo == null) {
            // No user means no request and no view callback.
            return;
        }
        view.showDialog("");
        subscriptions.add(
                MallAddressService.getAddressApi()
                        .getPatients("Bearer " + userInfo.getAccessToken(), "false")
                        .subscribe(data -> {
                            // The token is passed here as a ready "Bearer" string, not in a header
                            // map as the other calls do.
                            view.viewGetPatientsSuccess(data);
                            view.dismissDialog();
                        }, new MallErrorAction() {
                            @Override
                            public void errorMessage(String msg) {
                                view.dismissDialog();
                                view.viewGetPatientsFailure(msg);
                            }
                        }));
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }


    /**
     * 设置默认就诊人
     */
    @Override
    public void setpatientDefault(String id) {
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        if (userInfo == null) {
            // Unlike getPatients, a missing user is reported to the view, with a null message.
            view.viewSetPatientsDefaultFailure(null);
            return;
        }
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + userInfo.getAccessToken());
        header.put("platform", "app");
        Map<String, String> param = new HashMap<>();
        // The patient id goes as its own argument, while the body's "id" field carries the
        // account's user id.
        param.put("id", userInfo.getUserid());
        subscriptions.add(MallAddressService.getAddressApi()
                .setPatientsDefault(header, id, param)
                .compose(RxProgress.bindNonCancelableToCurrent())
                .subscribe(data -> {
                    // Progress comes from the RxProgress transformer above, so neither handler
                    // calls dismissDialog.
                    view.viewSetPatientsDefaultSuccess(data);
                }, new MallErrorAction() {
                    @Override
                    public void errorMessage(String msg) {
                        view.viewSetPatientsDefaultFailure(msg);
                    }
                }));
    }

    /**
     * Pairs the check response with the uploaded file's URL so the single subscriber below
     * receives both.
     */
    class MallPicCheckResultWithPicUrl {
        private MallPicCheckResult result;
        String picUrl;

        public MallPicCheckResultWithPicUrl(MallPicCheckResult result, String picUrl) {
            this.result = result;
            this.picUrl = picUrl;
        }
    }

    @Override
    public void uploadPic(String picPath) {
        view.showDialog("");
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + AccountService.getInstance().getUserInfo().getAccessToken());

        /**
         * 1.压缩
         * 2.上传
         * 3.校验图片
         */
        subscriptions.add(MallLubanUtils.compressPic(picPath)
                .flatMap(fileList -> {
                    // Only the first compressed file is uploaded; an empty list throws here, and
                    // RxJava routes that to the error handler.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), fileList.get(0));
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", fileList.get(0).getName(), requestBody);
                    return MallAddressService.getGzUploadImageApi().upload(header, "prescriptionSign", body);
                }).flatMap(uploadResult -> {
            Map<String, String> map = new HashMap<>();
            map.put("url", uploadResult.getUrl());
            map.put("type", "2");
            // zip with Observable.just(url) attaches the URL to the check result, and the pair is
            // emitted once the check response arrives.
            return Observable.zip(
                    MallAddressService.getAddressApi().checkPrescriptions(header,
                            map),
                    Observable.just(uploadResult.getUrl()),
                    (mallPicCheckResult, picUrl) -> new MallPicCheckResultWithPicUrl(mallPicCheckResult, picUrl));

        }).subscribe(url -> {
            view.dismissDialog();
            // The view gets the original local path together with the server's check result and
            // the remote URL.
            view.viewPicCheckResultSuccess(picPath, url.result, url.picUrl);
        }, new MallErrorAction() {
            @Override
            public void errorMessage(String msg) {
                view.dismissDialog();
                // An empty message falls back to a fixed upload-failed toast, so a failure always
                // shows some text.
                if (!TextUtils.isEmpty(msg)) {
                    view.showToast(msg);
                } else {
                    view.showToast("图片上传失败，请稍后重试");
                }
            }
        }));
    }
}

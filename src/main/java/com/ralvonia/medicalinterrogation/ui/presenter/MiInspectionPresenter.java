/*
 * Uploads a list of images one at a time and hands the view the list of remote URLs.
 * getUploadToken resets shared state and starts requestTokenAndUpload at index 0. Each step
 * fetches a fresh PhotoToken, then uploadImg either keeps a path that is already remote or uploads
 * the file to Qiniu, and moves on to the next index. A failed token request, a null token or a
 * failed upload ends the chain. getUploadSuccess fires only after the last index.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.PhotoToken;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.MiInsepectionContract;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class MiInspectionPresenter implements MiInsepectionContract.Presenter {

  private MiInsepectionContract.IView view;
  private CompositeSubscription subscriptions = new CompositeSubscription();
  private String uploadToken;
  private UploadManager uploadManager;
  private List<String> uploadedUrls;

  public MiInspectionPresenter(MiInsepectionContract.IView view) {
    this.view = view;
  }

  @Override
  public void getUploadToken(String patientId, List<String> imageUrls) {
    // The patientId is kept in uploadToken and sent with every token request in the chain.
    uploadToken = patientId;
    if (uploadedUrls == null) {
      uploadedUrls = new ArrayList<>();
    }
    // Clearing keeps results from an earlier run out of this one. imageUrls must hold at least one
    // entry, since index 0 is read once the first token arrives.
    uploadedUrls.clear();
    requestTokenAndUpload(imageUrls, 0);
  }

  @Override
  public void onUnSubscribe() {
    // Unlike unsubscribe(), clear() leaves the composite usable for a later upload. A Qiniu put
    // that is already running is not in the composite, so its handler may still call the view.
    subscriptions.clear();
  }

  public void uploadImg(final List<String> imageUrls, final int index, final PhotoToken photoToken) {
    if (uploadManager == null) {
      uploadManager = new UploadManager();
    }
    // 如果上传的地址已经是远程的url，则不用上传七牛，跳过七牛上传
    if (imageUrls.get(index).contains("http")) {
      uploadedUrls.add(imageUrls.get(index));
      int nextIndex = index + 1;
      if (nextIndex >= imageUrls.size()) {
        view.getUploadSuccess(uploadedUrls);
      } else {
        requestTokenAndUpload(imageUrls, nextIndex);
      }
    } else {
      uploadManager.put(imageUrls.get(index), photoToken.getImageCode(), photoToken.getToken(), new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
          if (info.isOK()) {
            // The stored URL is the token's domain followed by its image code, the same key the
            // file was uploaded under. Because uploads run in sequence, uploadedUrls keeps the
            // order of imageUrls.
            uploadedUrls.add(photoToken.getDomain() + photoToken.getImageCode());
            int nextIndex = index + 1;
            if (nextIndex >= imageUrls.size()) {
              view.getUploadSuccess(uploadedUrls);
            } else {
              requestTokenAndUpload(imageUrls, nextIndex);
            }
            LogUtils.i("上传成功");
          } else {
            view.getUploadFailure();
            LogUtils.i("上传失败");
          }
          LogUtils.i("key:" + key + "    info:" + info + "    res:" + res);
        }
      }, null);
    }
  }

  private void requestTokenAndUpload(List<String> imageUrls, int index) {
    subscriptions.add(ApiClient.getMedicalInterrogationApi().getUploadToken(uploadToken)
        .map(Pretreat::pretreat)
        .subscribe(new CallBack<PhotoToken>() {
          @Override
          public void onError(Throwable throwable) {
            super.onError(throwable);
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

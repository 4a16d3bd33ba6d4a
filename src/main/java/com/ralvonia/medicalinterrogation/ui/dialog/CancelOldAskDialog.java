/*
 * Confirmation dialog that cancels the consultation named by askId for the signed-in user through
 * the product API when its OK action runs. A progress indicator shows while the call is in flight.
 * On success it calls the subclass hook onAskCancelled, shows a toast and closes itself.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.rx.RxProgress;

import app.util.ToastUtils;

import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.account.AccountService;
import app.context.ContextManager;
import app.medical.net.ApiProvider;

public abstract class CancelOldAskDialog extends MiTipsDialog {
    private String askId; // 问诊Id

    /**
     * @param doctorName 医生名字
     * @param askId      问诊id
     */
    public CancelOldAskDialog(@NonNull Context context, String doctorName, String askId) {
        super(context, String.format(context.getString(R.string.mi_cancel_ask_content), doctorName),
                null, "取消问诊", "提示");
        this.askId = askId;
    }

    @Override
    public void onOk(Dialog dialog) {
        // The user id is read at click time, not at construction. onNext runs only after the
        // response has been unwrapped, so on an error none of its three steps run.
        ApiProvider.getProductApi()
                .cancelAsk(askId, AccountService.getInstance2().getUserInfo().getUserid())
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindLegacyToCurrent("正在取消问诊", null))
                .subscribe(new ErrorHandlingObserver<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        // The hook runs before the dialog is dismissed, while it is still showing.
                        onAskCancelled();
                        ToastUtils.show(ContextManager.getContext(), "问诊取消成功，请重新提交问诊！");
                        dismiss();
                    }
                });
    }

    public abstract void onAskCancelled();
}

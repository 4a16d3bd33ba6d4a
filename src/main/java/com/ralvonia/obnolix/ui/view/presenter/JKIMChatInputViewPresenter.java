/*
 * Connects the chat input area to image picking, image compression and message sending. Picker
 * screens open through ARouter at "/ImagePicker/Picker" with a request code, and their results
 * come back through onActivityResult. That method routes photos into sendImg and articles into
 * sendEducatingPatientMaterial. sendImg compresses on an IO thread with Luban and hands the first
 * output file to msgSendUtils on the main thread. Each send method delegates to msgSendUtils, so
 * initImMsgSendUtils must run before any of them, and the constructor's Context must be an
 * Activity for the picker launches to work.
 */
package com.ralvonia.obnolix.ui.view.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.ralvonia.api.utils.FileUtils;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.obnolix.listener.JKIMChatListener;
import com.ralvonia.obnolix.net.entity.JKIMArticle;
import com.ralvonia.obnolix.utils.JKImMsgSendUtils;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class JKIMChatInputViewPresenter
{
    /**
     * Kept for the presenter's lifetime; selectPhoto, showDialog and takePhoto cast it to
     * Activity, so those calls need an Activity here.
     */
    private Context context;
    /**
     * Null until initImMsgSendUtils runs; every delegate and the sendImg callback dereference it
     * directly.
     */
    private JKImMsgSendUtils msgSendUtils;
    
    /**
     * Request codes passed to navigation and matched again in onActivityResult; they must stay
     * distinct so each result reaches its own case.
     */
    public static final int CODE_TAKEPHOTO = 100;
    public static final int CODE_SELECTPIC = 105;
    public static final int CODE_SEND_EDUCATING_PATIENT_MATERIAL = 110;
    public static final int CODE_SEND_PHOTO = 115;

    public JKIMChatInputViewPresenter(Context context) {
        this.context = context;
    }
    
    /**
     * 初始化消息发送工具类
     *
     * @param imConversation
     * @param self
     * @param peer
     * @param listener
     */
    public void initImMsgSendUtils(JKIMConversation imConversation,
                                   JKIMUserInfo self,
                                   JKIMUserInfo peer,
                                   JKIMChatListener listener) {
        // Replaces any earlier helper, so later sends go to the newly given conversation, self and
        // peer.
        msgSendUtils = new JKImMsgSendUtils(context, imConversation, self, peer,listener);
    }

    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results end here, so data is only read when the result is OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Camera and gallery results share one path; only the first returned path is sent, and
            // an empty or null list sends nothing.
            case CODE_TAKEPHOTO:
            case CODE_SELECTPIC:
                //1.获取拍照或选中的图片
                ImagePickerInfo imagePickerInfo = (ImagePickerInfo) data.getParcelableExtra("IMAGE_PICKER_INFO");
                //2.压缩图片，发送图片
                if (imagePickerInfo.getPath() == null || imagePickerInfo.getPath().isEmpty()) {
                    return;
                } else {
                    String photoPath = (String) imagePickerInfo.getPath().get(0);
                    sendImg(photoPath);
                }
                break;
            // A missing article extra ends handling without sending anything.
            case CODE_SEND_EDUCATING_PATIENT_MATERIAL:
                //发送宣教资料消息
                JKIMArticle article = (JKIMArticle) data.getSerializableExtra("EXTRA_ARTICLE");
                if(article == null){
                    return;
                }
                sendEducatingPatientMaterial(
                        article.getTitle(),
                        article.getId(),
                        article.getUrl(),
                        article.getArticleCode());
                break;
            // Results from showDialog; handled exactly like camera and gallery picks.
            case CODE_SEND_PHOTO:
                //1.获取拍照或选中的图片
                ImagePickerInfo imagePickerInfo1 = (ImagePickerInfo) data.getParcelableExtra("IMAGE_PICKER_INFO");
                //2.压缩图片，发送图片
                if (imagePickerInfo1.getPath() == null || imagePickerInfo1.getPath().isEmpty()) {
                    return;
                } else {
                    String photoPath = (String) imagePickerInfo1.getPath().get(0);
                    sendImg(photoPath);
                }
                break;
        }
    }

    /**
     * 相册选取
     */
    public void selectPhoto() {
        // Opens the shared picker route in gallery mode; the chosen image comes back in
        // onActivityResult under CODE_SELECTPIC.
        ARouter   aRouter      = ARouter.getInstance();
        Postcard  postcard     = aRouter.build("/ImagePicker/Picker");
        ImagePickerInfo pickerInfo = new ImagePickerInfo(1,
                                                         null,
                                                         ImagePickerInfo.Channel.CHOOSE_FROM_GALLERY);
        postcard.withParcelable("IMAGE_PICKER_INFO", pickerInfo)
                .navigation(((Activity) context), CODE_SELECTPIC);
    }

    /**
     * 压缩图片并发送
     *
     * @param photoPath
     */
    public void sendImg(String photoPath) {
        // Compression runs on Schedulers.io so file work stays off the UI thread;
        // observeOn(mainThread) then moves the send back to the main thread.
        rx.Observable.just(photoPath)
                .observeOn(Schedulers.io())
                .map(s -> {
                    try {
                        // Called before Luban writes into FileUtils.imageDir; Luban's
                        // ignoreBy(300) leaves files under 300 KB uncompressed, and get() returns
                        // the output files as a list.
                        FileUtils.createSDDir("");
                        return Luban.with(ContextManager.getContext())
                                    .load(new File(s))
                                    .ignoreBy(300)
                                    .setTargetDir(FileUtils.imageDir)
                                    .get();
                    } catch (IOException e) {
                        // Wrapping the checked IOException lets it escape the lambda; Rx delivers
                        // it to the error callback below, which logs it and shows a toast instead
                        // of sending.
                        throw new IllegalStateException("Compress image with Luban fail!", e);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        fileList -> msgSendUtils.sendImage(((File) fileList.get(0)).getPath()),
                        throwable -> {
                            LogUtils.e(LogUtils.Type.NETWORK_LOG, new Object[]{throwable});
                            ToastUtil.showShort(ContextManager.getContext(), "压缩图片失败");
                        });
    }

    /**
     * 发送病历卡片
     *
     * @param medicalRecordId
     * @param subjectMainId
     * @param subcategoryId
     */
    public void sendMedicalRecord(final String medicalRecordId, String subjectMainId, String subcategoryId) {
        // These delegates pass their arguments unchanged to msgSendUtils, in the same order.
        msgSendUtils.sendMedicalRecord(medicalRecordId, subjectMainId, subcategoryId);
    }

    /**
     * 发送患者病例
     *
     * @param subjectId
     * @param subjectMainId
     * @param subjectName
     * @param subjectSubname
     */
    public void sendPatientMedicalRecord(String subjectId, String subjectMainId, String subjectName, String subjectSubname) {
        msgSendUtils.sendPatientMedicalRecord(subjectId, subjectMainId, subjectName, subjectSubname);
    }

    /**
     * 发送处方消息
     *
     * @param recordsId
     * @param prescriptionId
     * @param subjectId
     * @param subjectMainId
     * @param subjectName
     */
    public void sendPrescription(String recordsId, String prescriptionId, String subjectId, String subjectMainId, String subjectName) {
        msgSendUtils.sendPrescription(recordsId, prescriptionId, subjectId, subjectMainId, subjectName);
    }

    /**
     * 发送中草药处方消息
     *
     * @param recordsId
     * @param subjectId
     * @param subjectMainId
     * @param subjectName
     */
    public void sendPrescriptionCn(String recordsId, String subjectId, String subjectMainId, String subjectName) {
        msgSendUtils.sendPrescriptionCn(recordsId, subjectId, subjectMainId, subjectName);
    }

    /**
     * 发送量表图片
     *
     * @param scalecaseId
     * @param scaleCode
     * @param scaleUrl
     * @param scaleName
     */
    public void sendScaleModel(String scalecaseId, String scaleCode, String scaleUrl, String scaleName) {
        msgSendUtils.sendScaleModel(scalecaseId, scaleCode, scaleUrl, scaleName);
    }

    /**
     * 发送宣教资料消息
     *
     * @param eduCaseId eduCaseId
     * @param title     title
     * @param content   content
     * @param imageUrl  imageUrl
     */
    void sendEducatingPatientMaterial(String eduCaseId, String title, String content, String imageUrl) {
        msgSendUtils.sendEducatingPatientMaterial(eduCaseId, title, content, imageUrl);
    }

    /**
     * Returns whatever msgSendUtils reports for the text send.
     */
    public boolean sendTextMsg(String textMsg) {
        return msgSendUtils.sendTextMsg(textMsg);
    }

    /**
     * 发起视频会话
     * 
     * @param conversation
     * @param userInfo
     */
    public void sendVideoCall(JKIMConversation conversation, JKIMUserInfo userInfo) {
        msgSendUtils.sendVideoCall(conversation, userInfo);
    }

    /**
     * 发送语音
     *
     * @param file      语音文件
     * @param voiceTime 语音时长
     */
    public void sendVocie(File file, int voiceTime) {
        msgSendUtils.sendVocie(file, voiceTime);
    }

    /**
     * showdialog
     */
    public void showDialog() {
        // Same picker route in SHOW_WINDOW mode; its result returns under CODE_SEND_PHOTO.
        ARouter   aRouter      = ARouter.getInstance();
        Postcard  postcard     = aRouter.build("/ImagePicker/Picker");
        ImagePickerInfo pickerInfo = new ImagePickerInfo(1,
                                                         null,
                                                         ImagePickerInfo.Channel.SHOW_WINDOW);
        postcard.withParcelable("IMAGE_PICKER_INFO", pickerInfo)
                .navigation((Activity) context, CODE_SEND_PHOTO);
    }

    /**
     * Delegates to msgSendUtils like the send methods, so it also needs initImMsgSendUtils first.
     */
    public void startWhiteBoard() {
        msgSendUtils.startWhiteBoard();
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // Camera mode; the photo returns under CODE_TAKEPHOTO and follows the same
        // compress-and-send path as gallery picks.
        ARouter   aRouter      = ARouter.getInstance();
        Postcard  postcard     = aRouter.build("/ImagePicker/Picker");
        ImagePickerInfo pickerInfo = new ImagePickerInfo(1,
                                                         null,
                                                         ImagePickerInfo.Channel.TAKE_PHOTO);
        postcard.withParcelable("IMAGE_PICKER_INFO", pickerInfo)
                .navigation(((Activity) context), CODE_TAKEPHOTO);
    }
}

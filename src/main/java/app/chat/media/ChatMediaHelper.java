/*
 * Connects the chat screen to image, article and message sending. The picker methods open the
 * image picker route through ARouter with a request code. onActivityResult dispatches the returned
 * article or the first picked image. Images are compressed with Luban off the main thread and then
 * sent, and the other send and update methods forward their arguments to a ChatMessageSender. init
 * must run before any method that reaches chatSender, because the sender is created there, and
 * context must be an Activity for the picker methods, which cast it.
 */
package app.chat.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.net.entity.JKIMArticle;

import app.util.StorageUtils;
import app.util.ToastUtils;

import app.context.ContextManager;

import chat.callback.OnMessageListener;
import app.chat.helper.ChatMessageSender;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * 功    能：聊天媒体工具类
 */
public class ChatMediaHelper
{

    /**
     * Request codes are passed to navigation and matched in onActivityResult. REQUEST_TAKE_PHOTO,
     * REQUEST_PICK_IMAGE and REQUEST_PICK_WINDOW all lead to the same image path.
     */
    public static final int REQUEST_TAKE_PHOTO = 100;
    public static final int REQUEST_PICK_IMAGE = 105;
    public static final int REQUEST_ARTICLE = 110;
    public static final int REQUEST_PICK_WINDOW = 115;

    private Context context;
    private ChatMessageSender chatSender;

    public ChatMediaHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds the sender that every send, update and clear method in this class delegates to.
     */
    public void init(
            JKIMUIConversation IMUIConversation,
            JKIMUserInfo currentUser,
            JKIMUserInfo anotherPerson,
            OnMessageListener onMessageListener
    ) {
        this.chatSender = new ChatMessageSender(context,
                IMUIConversation,
                currentUser,
                anotherPerson,
                onMessageListener);
    }

    /**
     * 处理页面返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped before data is read.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ARTICLE:
                // The article arrives as a Serializable under EXTRA_ARTICLE. If it is missing,
                // nothing is sent.
                JKIMArticle article = (JKIMArticle) data.getSerializableExtra("EXTRA_ARTICLE");
                if (article == null) {
                    return;
                }
                sendArticle(article.getTitle(), article.getId(), article.getUrl(), article.getArticleCode());
                break;
            case REQUEST_TAKE_PHOTO:
            case REQUEST_PICK_IMAGE:
            case REQUEST_PICK_WINDOW:
                // The picker returns its ImagePickerInfo under the same key it was launched with.
                // Only the first path is used, and a null or empty list sends nothing.
                ImagePickerInfo info = data.getParcelableExtra("IMAGE_PICKER_INFO");
                if (info.getImagePaths() == null || info.getImagePaths().isEmpty()) {
                    return;
                }
                compressImage(info.getImagePaths().get(0));
                break;
        }
    }

    /**
     * Text together with a token and extra goes through the sender's sendCheckList, not through
     * its sendText, which isSending uses.
     */
    public void sendText(String token, String content, String extra) {
        chatSender.sendCheckList(token, content, extra);
    }

    /**
     * 教学资料
     */
    public void sendArticle(String title, String id, String url, String articleCode) {
        chatSender.sendTeachingMaterials(title, id, url, articleCode);
    }

    private void onImageCompressed(List<File> fileList) {
        // Luban returns one output per loaded file, and only one file is loaded, so index 0 is the
        // compressed image.
        chatSender.sendImage(fileList.get(0).getPath());
    }

    /**
     * 压缩图片
     */
    public void compressImage(final String path) {
        // just emits on the calling thread. observeOn moves compression to the io scheduler and
        // brings the result back to the main thread for sending or for the toast.
        Observable.just(path)
                .observeOn(Schedulers.io())
                .map(imagePath -> {
                    try {
                        StorageUtils.createImageDir("");
                        // The lambda reads the captured path, which equals imagePath. Luban writes
                        // into StorageUtils.imageDir, created just before, and leaves images under
                        // its ignoreBy threshold of 300 KB uncompressed.
                        List<File> fileList = Luban.with(ContextManager.getContext())
                                .load(new File(path))
                                .ignoreBy(300)
                                .setTargetDir(StorageUtils.imageDir)
                                .get();
                        return fileList;
                    } catch (IOException e) {
                        // A checked IOException can't leave the map lambda, so it is rethrown
                        // unchecked to reach the subscriber's error handler, which logs it and
                        // shows a toast.
                        throw new IllegalStateException("Compress image with Luban fail!", e);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileList -> {
                            onImageCompressed(fileList);
                        },
                        throwable -> {
                            LogUtils.e(LogUtils.LogType.NETWORK_LOG, throwable);
                            ToastUtils.show(ContextManager.getContext(), "压缩图片失败");
                        }
                );
    }

    public void sendFile(String localUrl, String name, String md5) {
        chatSender.sendElectronicRecord(localUrl, name, md5);
    }

    public void sendVideo(String coverUrl, String coverName, String coverMd5, String videoUrl) {
        chatSender.sendMedicalRecordPatient(coverUrl, coverName, coverMd5, videoUrl);
    }

    public void sendLocation(
            String thumbLocalUrl,
            String thumbNetUrl,
            String thumbMd5,
            String address,
            String location) {
        chatSender.sendPrescription(thumbLocalUrl, thumbNetUrl, thumbMd5, address, location);
    }

    public void sendAudio(String localUrl, String url, String md5, String time) {
        chatSender.sendPrescriptionCn(localUrl, url, md5, time);
    }

    public void sendCard(
            String className,
            String name,
            String department,
            String managerName,
            String managerIMId) {
        chatSender.sendScale(className, name, department, managerName, managerIMId);
    }

    /**
     * Returns whatever boolean the sender's sendText reports for the text.
     */
    public boolean isSending(String text) {
        return chatSender.sendText(text);
    }

    public void updateConversation(JKIMConversation conversation, JKIMUserInfo lastMsgUser) {
        chatSender.onConversationChanged(conversation, lastMsgUser);
    }

    public void sendVoice(File voice, int time) {
        chatSender.sendAudio(voice, time);
    }

    /**
     * Releases the ChatMessageSender built by init, so init must have run first.
     */
    public void clear() {
        chatSender.release();
    }

    /**
     * Each picker route carries an ImagePickerInfo whose mode selects the gallery, the camera or a
     * choice window. The result reaches the Activity under the matching request code, and
     * onActivityResult here handles it once it is passed on.
     */
    public void openGalleryPicker() {
        ARouter.getInstance().build("/ImagePicker/Picker")
                .withParcelable("IMAGE_PICKER_INFO", new ImagePickerInfo(1, null, ImagePickerInfo.PickMode.CHOOSE_FROM_GALLERY))
                .navigation((Activity) context, REQUEST_PICK_IMAGE);
    }

    public void takePhoto() {
        ARouter.getInstance().build("/ImagePicker/Picker")
                .withParcelable("IMAGE_PICKER_INFO",
                        new ImagePickerInfo(1, null, ImagePickerInfo.PickMode.TAKE_PHOTO)
                )
                .navigation((Activity) context, REQUEST_TAKE_PHOTO);
    }

    public void openPickerWindow() {
        ARouter.getInstance().build("/ImagePicker/Picker")
                .withParcelable("IMAGE_PICKER_INFO",
                        new ImagePickerInfo(1, null, ImagePickerInfo.PickMode.SHOW_WINDOW)
                )
                .navigation((Activity) context, REQUEST_PICK_WINDOW);
    }

}

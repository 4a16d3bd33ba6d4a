/*
 * An abstract chat activity layer that adds image and avatar loading, tap handling and a
 * long-press menu for messages. Tapping a video opens it from its media path; tapping an image
 * loads every image message of the private conversation and opens a swipeable preview at the
 * tapped one. A long press builds Copy and Recall entries, shows them in a dialog and dispatches
 * by label. Recall eligibility needs a sent, self-sent, displayable message in a conversation
 * whose extraction status is not 4, within two minutes, and the window is checked again on
 * selection. The clipboard service is fetched once and reused.
 */
package com.ralvonia.obnolix.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.im.dispatch.IMClient;
import app.listener.ResultCallback;
import app.im.util.MessageUtil;
import g.w.imageloader.ImageRequest;
import g.w.imageloader.LoadCondition;
import g.w.imageloader.Transformation;
import app.imkit.ui.ImageLoader;
import app.im.ImManager;
import app.base.presenter.Presenter;

import app.util.PermissionUtils;
import app.util.ToastUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.model.JKIMIUser;
import com.ralvonia.imlib.model.JKIMSendState;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.db.JKIMConversationExtExtraction;
import com.ralvonia.obnolix.extmsg.model.JKIMImageMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMTextMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMUserInfoMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMVideoMessage;
import com.ralvonia.obnolix.utils.JKIMUtil;
import com.ralvonia.sdk.imagepicker.window.PerViewPopupWindow;

import androidx.annotation.NonNull;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class JKIMChatActivityEx<T extends Presenter> extends JKIMBaseChatActivity<T> {
    /**
     * Fetched on first copy and kept for later ones.
     */
    private ClipboardManager clipboardManager;

    @Override
    public ImageLoader createImageLoader() {
        return new ImageLoader() {
            @Override
            public void loadImage(ImageView view, String url, float aspectRatio) {
                // A ratio of 0 counts as square, and anything under 0.58 is raised to 0.58, which
                // caps how tall a box can be: with a 300 px width the height is at most 300 / 0.58
                // = 517 px.
                if (aspectRatio == 0) {
                    aspectRatio = 1;
                }

                if (aspectRatio < 0.58) {
                    aspectRatio = 0.58F;
                }

                // Images wider than tall (ratio above 1) get the max-width dimension; the rest get
                // the normal width.
                final int layoutWidth = getResources().getDimensionPixelOffset(aspectRatio > 1 ? R.dimen.show_image_max_width : R.dimen.show_image_width);
                int displayHeight = (int) (layoutWidth / aspectRatio);

                // A zero width gives a zero height, so the box falls back to the width.
                if (displayHeight <= 0) {
                    displayHeight = layoutWidth;
                }

                // Writes into the view's existing layout params, so the view must already have
                // them.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = displayHeight;
                layoutParams.width = layoutWidth;

                ImageRequest.ImageRequestBuilder builder = ImageRequest.with(view.getContext()).url(url);
                builder.errorResId(R.drawable.imkit_picture_not_found)
                        .placeholderResId(R.drawable.imkit_picture_not_found)
                        .filter(new LoadCondition<Drawable>() {
                            @Override
                            public boolean matches(Drawable data) {
                                view.setImageDrawable(data);
                                return false;
                            }

                            @Override
                            public boolean isActive() {
                                return false;
                            }
                        }).into(view);
            }

            @Override
            public void loadAvatar(CircleImageView view, final JKIMIUser user) {
                // isSelf is true only for a non-null user that matches the current IM account.
                boolean isSelf = user != null && IMClient.getInstance().matchesCurrentUser(user.getUid(), user.getSystem());
                // For a doctor, the own avatar gets the doctor head and others the patient head;
                // for anyone else, every avatar gets the default patient icon.
                int placeId = ImManager.getInstance().isDoctor() ? (isSelf ? R.mipmap.im_default_doctor_head : R.mipmap.im_default_patient_head) : R.mipmap.icon_patient__default;
                // A null user leaves url empty, so loadImage takes its placeholder-only branch.
                String url = "";
                String uid = "";
                if (user != null) {
                    url = user.getAvatarUrl();
                    uid = user.getUid();
                }
                JKIMChatActivityEx.this.loadImage(view, url, placeId, uid);
            }
        };
    }

    @Override
    public void onErrorCode(int errorCode) {
        LogUtils.d(LogUtils.LogTag.IM_MESSAGE, "connect fail:" + errorCode);
    }

    @Override
    public void onMessageAction(JKIMUIMessage message) {
    }

    /**
     * Null for a null message, otherwise Copy then Recall, either of which may be missing; an
     * empty array means no menu.
     */
    private CharSequence[] buildMenuItems(final JKIMMessage imMessage) {
        if (imMessage == null) {
            return null;
        }
        final boolean canRecallMessage = canRecallMessage(imMessage);
        List<String> itemList = new ArrayList<>();
        if (!TextUtils.isEmpty(getMessageText(imMessage))) {//有能复制的文字
            itemList.add(getString(R.string.copy));
        }
        if (canRecallMessage) {//可撤回
            itemList.add(getString(R.string.recall));
        }
        return itemList.toArray(new String[]{});
    }

    /**
     * Only text and user-info messages yield text; every other type gives null, which hides Copy.
     */
    private String getMessageText(JKIMMessage imMessage) {
        String text = null;
        if (imMessage.getMessageContent() instanceof JKIMTextMessage) {
            text = ((JKIMTextMessage) imMessage.getMessageContent()).getText();
        } else if (imMessage.getMessageContent() instanceof JKIMUserInfoMessage) {
            text = ((JKIMUserInfoMessage) imMessage.getMessageContent()).content;
        }
        return text;
    }

    private boolean canRecallMessage(JKIMMessage imMessage) {
        boolean ret = false;
        if (null != imMessage && imMessage.getState() == JKIMSendState.SENT &&
                MessageUtil.isSelfSent(imMessage)) {
            // Recall is blocked when this conversation's stored extraction has status 4.
            JKIMConversationExtExtraction messageExtExtraction = ImManager.getInstance().queryExtraction(conversation.getId());

            boolean hasSwitchGroup = messageExtExtraction != null
                    && messageExtExtraction.getStatus() != null
                    && messageExtExtraction.getStatus().intValue() == 4;

            if (!hasSwitchGroup && isWithinRecallWindow(imMessage)) {
                boolean displayMessage = JKIMUtil.isDisplayableMessage(imMessage);
                if (displayMessage) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    private boolean isWithinRecallWindow(JKIMMessage message) {
        // The window is 120000 ms: a message 119 s old passes, one 121 s old fails; a timestamp
        // ahead of the clock gives a negative gap and passes.
        return System.currentTimeMillis() - message.getTimestamp() <= 2 * 60 * 1000;
    }

    /**
     * No-op here; recallMessage calls it once the window check passes, so a subclass override
     * carries out the recall.
     */
    public void doRecall(JKIMMessage imMessage) {

    }

    private void recallMessage(JKIMMessage imMessage) {
        // Rechecked because the menu can stay open past the two-minute limit after it was built.
        if (isWithinRecallWindow(imMessage)) {
            doRecall(imMessage);
        } else {
            ToastUtils.showToast(mActivity, "消息已经超过两分钟，无法撤回");
        }
    }

    private void copyToClipboard(String text) {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        }
        // Replaces whatever the clipboard held with the plain text, under the label "data".
        ClipData clip = ClipData.newPlainText("data", text);
        clipboardManager.setPrimaryClip(clip);
    }

    private void deleteMessage(JKIMMessage imMessage) {
        IMClient.getInstance().deleteMessages(new ResultCallback<Long[]>() {
            @Override
            public void onError(JKIMErrorCode code) {
            }

            @Override
            public void onSuccess(Long[] msgIds) {
            }
        }, imMessage.getId());
    }

    /**
     * Holds the one open preview; showImagePreview replaces it each time.
     */
    private PerViewPopupWindow imagePreviewPopup;

    @Override
    public void onMessageClick(JKIMUIMessage message) {
        JKIMMessage imMessage = message.getMessage();
        if (null == imMessage) {
            return;
        }
        JKIMMessageContent messageContent = imMessage.getMessageContent();
        if (messageContent instanceof JKIMVideoMessage) {
            // The video plays from its local file when readable, else from its url.
            if (!TextUtils.isEmpty(message.getMediaFilePath())) {
                // An empty media path means the tap does nothing.
                JKIMVideoActivity.startVideoActivity(this, message.getMediaFilePath());
            }
        } else if (messageContent instanceof JKIMImageMessage) {
            final JKIMImageMessage imageMessage = (JKIMImageMessage) messageContent;
            String mediaFilePath = message.getMediaFilePath();
            if (!TextUtils.isEmpty(mediaFilePath)) {
                // Runs only when the tapped image has a media path; fetches the conversation's
                // image messages to build the gallery.
                IMClient.getInstance().loadConversationMessages(JKIMConversationType.PRIVATE,conversation.getTargetId(),"JKIM:Image", new ResultCallback<List<JKIMMessage>>() {

                    @Override
                    public void onSuccess(List<JKIMMessage> imMessages) {
                        ArrayList<String> mediaPaths = new ArrayList<>();
                        if (null != imMessages && imMessages.size() > 0) {
                            int selPosition = 0;
                            JKIMMessage message = null;
                            String mediaPath = null;
                            // selPosition indexes mediaPaths, not imMessages, since messages
                            // without a path are skipped: for [A without path, B, C tapped] the
                            // list is [B, C] and selPosition is 1. A match needs an equal url or
                            // file path and an equal timestamp; with no match it stays 0, and a
                            // later match overwrites an earlier one.
                            for (int i = 0; i < imMessages.size(); i++) {
                                message = imMessages.get(i);
                                mediaPath = MessageUtil.getMediaPath(message);
                                if (!TextUtils.isEmpty(mediaPath)) {
                                    if ((mediaPath.equals(imageMessage.getUrl())
                                            || mediaPath.equals(imageMessage.getFilePath()))
                                            && imMessage.getTimestamp() == message.getTimestamp()) {
                                        selPosition = mediaPaths.size();
                                    }
                                    mediaPaths.add(mediaPath);
                                }
                            }
                            // No preview opens when no message had a media path.
                            if (mediaPaths.size() > 0) {
                                showImagePreview(mediaPaths, selPosition);
                            }
                        }
                    }

                    @Override
                    public void onError(JKIMErrorCode code) {
                    }
                });

            }
        }
    }

    private void showImagePreview(ArrayList<String> imagePaths, int position) {
        // Dismisses a preview still on screen before a new one replaces it.
        if (null != imagePreviewPopup && imagePreviewPopup.isShowing()) {
            imagePreviewPopup.dismiss();
        }
        // Skipped while mChatView is null, as it is before binding and after unbind.
        if (null != mChatView) {
            ImagePreviewInfo previewInfo = new ImagePreviewInfo(imagePaths, position, null, 2);
            imagePreviewPopup = new PerViewPopupWindow(this, previewInfo);
            imagePreviewPopup.showAtView(mChatView);

        }
    }

    @Override
    public void onMessageLongClick(final JKIMUIMessage message) {
        final JKIMMessage imMessage = message.getMessage();
        if (null == imMessage) {
            return;
        }

        CharSequence[] menuItems = buildMenuItems(imMessage);
        // No dialog when there is nothing to copy or recall.
        if (null == menuItems || menuItems.length == 0) {
            return;
        }

        new MaterialDialog.Builder(this).items(menuItems).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // Dispatches by comparing the chosen label with the string resources, not by
                // position, because either entry may be absent.
                if (getString(R.string.copy).equals(text)) {
                    final String messageText = getMessageText(imMessage);
                    copyToClipboard(messageText);
                } else if (getString(R.string.recall).equals(text)) {
                    recallMessage(imMessage);
                }
            }
        }).build().show();
    }

    public void loadImage(ImageView view, String url, int placeId, String targetId) {
        // With a url the image is center-cropped; without one the request carries only the
        // placeholder and error resources.
        if (!TextUtils.isEmpty(url)) {
            ImageRequest.with(view.getContext()).url(url).centerCrop().placeholderResId(placeId).errorResId(placeId).transformation(new Transformation.TransformationBuilder()
                    .setKeepAspect(true).build()).into(view);
        } else {
            ImageRequest.with(view.getContext()).errorResId(placeId).placeholderResId(placeId).transformation(new Transformation.TransformationBuilder()
                    .setKeepAspect(true).build()).into(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Calls super first, then passes the result to PermissionUtils.
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public T getPresenter() {
        return null;
    }
}

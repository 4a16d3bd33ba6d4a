/*
 * Adds concrete message interactions on top of the history activity. Tapping an image opens a
 * swipeable preview of every image in the loaded list, and long-pressing a text message offers a
 * copy action. The adapter gets an image loader that sizes message pictures and chooses avatar
 * placeholders by role. User info counts as complete only when it has both an avatar URL and a
 * display name, and this rule drives the base resolver's caching. The clipboard service is fetched
 * on the first copy, and the preview window is replaced on each preview. The class stays abstract,
 * leaving avatar taps and the history request to subclasses.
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

import cn.ralvonia.api.utils.LogUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMIUser;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMImageMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMTextMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMUserInfoMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMVideoMessage;
import com.ralvonia.sdk.imagepicker.window.PerViewPopupWindow;

import androidx.annotation.NonNull;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.PermissionUtils;
import app.imkit.ui.ImageLoader;
import app.base.presenter.Presenter;
import app.im.ImManager;
import app.im.dispatch.IMClient;

import g.w.imageloader.ImageRequest;
import g.w.imageloader.LoadCondition;
import g.w.imageloader.Transformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class JKIMChatHistoryActivityEx<T extends Presenter> extends JKIMChatHistoryActivity<T>
{
    /**
     * Fetched the first time something is copied, then reused.
     */
    private ClipboardManager clipboardManager;

    /**
     * The most recent preview window; it is dismissed before a new one is shown.
     */
    private PerViewPopupWindow imagePreviewWindow;

    /**
     * Returns null for a null message. Otherwise it returns an array that holds the copy label
     * only when extractText finds non-empty text, so media messages give an empty array.
     */
    private CharSequence[] buildMenuItems(JKIMMessage message)
    {
        if (message == null)
        {
            return null;
        }
        List<String> menuTexts = new ArrayList<>();

        String text = extractText(message);
        if (!TextUtils.isEmpty(text))
        { // copy flag
            menuTexts.add(getString(R.string.copy));
        }
        return menuTexts.toArray(new String[0]);
    }

    /**
     * Only text and user-info content have copyable text; every other content type gives null.
     */
    private String extractText(JKIMMessage message)
    {
        if (message.getMessageContent() instanceof JKIMTextMessage)
        { // text message can copy
            return ((JKIMTextMessage) message.getMessageContent()).getText();
        } else if (message.getMessageContent() instanceof JKIMUserInfoMessage)
        { // user info message can copy
            return ((JKIMUserInfoMessage) message.getMessageContent()).content;
        }
        return null;
    }

    private void copyToClipboard(String text)
    {
        if (clipboardManager == null)
        {
            clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        }
        // Plain-text clip labelled "data"; it replaces whatever is on the clipboard.
        ClipData clip = ClipData.newPlainText("data", text);
        clipboardManager.setPrimaryClip(clip);
    }

    /**
     * Dismissing a visible window first keeps at most one preview open at a time.
     */
    private void showImagePreview(ArrayList<String> images, int index)
    {
        if (imagePreviewWindow != null && imagePreviewWindow.isShowing())
        {
            imagePreviewWindow.dismiss();
        }
        imagePreviewWindow = new PerViewPopupWindow(this, new ImagePreviewInfo(images, index, null, 2));
        imagePreviewWindow.showAtView(this.mChatView);
    }

    // 展示图片
    @Override
    public void previewImage(JKIMUIMessage uiMessage)
    {
        JKIMMessage message = uiMessage.getMessage();
        if (message != null)
        {
            JKIMMessageContent messageContent = message.getMessageContent();
            // Video content is skipped even where it also passes the image check.
            if (!(messageContent instanceof JKIMVideoMessage) && messageContent instanceof JKIMImageMessage)
            {
                String previewImage = null;
                JKIMImageMessage imageMessage = (JKIMImageMessage) messageContent;
                // A local file is used when its path exists on disk; otherwise the remote URL is
                // used. A message with neither is logged as an error.
                if (!TextUtils.isEmpty(imageMessage.getFilePath()) && new File(imageMessage.getFilePath()).exists())
                {
                    previewImage = imageMessage.getFilePath();
                } else if (!TextUtils.isEmpty(imageMessage.getUrl()))
                {
                    previewImage = imageMessage.getUrl();
                }
                if (!TextUtils.isEmpty(previewImage))
                {
                    ArrayList<String> images = new ArrayList<>();
                    // The gallery is rebuilt from every image in the adapter, using the same
                    // file-or-URL choice, so the clicked image's source string can be found in it
                    // by indexOf.
                    List<JKIMUIMessage> uiMessages = this.messageAdapter.getMessages();
                    for (JKIMUIMessage traverseUIMessage : uiMessages)
                    {
                        JKIMMessageContent traverseMessageContent = traverseUIMessage.getMessage().getMessageContent();
                        if (traverseMessageContent instanceof JKIMImageMessage)
                        {
                            JKIMImageMessage traverseImageMessage = (JKIMImageMessage) traverseMessageContent;
                            if (!TextUtils.isEmpty(traverseImageMessage.getFilePath()) && new File(traverseImageMessage.getFilePath()).exists())
                            {
                                images.add(traverseImageMessage.getFilePath());
                            } else if (!TextUtils.isEmpty(traverseImageMessage.getUrl()))
                            {
                                images.add(traverseImageMessage.getUrl());
                            }
                        }
                    }
                    // Reversal puts the gallery in the opposite order to the adapter. For example,
                    // adapter images A, B, C become C, B, A, and clicking B opens index 1. A
                    // source string shared by two messages resolves to its first position.
                    Collections.reverse(images);
                    showImagePreview(images, images.indexOf(previewImage));
                } else
                {
                    LogUtils.e(LogUtils.Category.IM_MESSAGE, "Wrong Image Message");
                }
            }
        }
    }

    // 长按菜单
    @Override
    public void showMessageMenu(JKIMUIMessage uiMessage)
    {
        JKIMMessage message = uiMessage.getMessage();
        CharSequence[] items = buildMenuItems(message);
        // Returns without a dialog when there is nothing to offer, which covers every message that
        // is not text or user info.
        if (message == null || items == null || items.length == 0)
        {
            return;
        }
        new MaterialDialog.Builder(this)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback()
                {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text)
                    {
                        // The choice is matched by its label text, so this comparison and the menu
                        // label must use the same copy string resource.
                        if (getString(R.string.copy).equals(text))
                        {
                            copyMessageText(JKIMChatHistoryActivityEx.this, getMessageText(JKIMChatHistoryActivityEx.this,
                                    message));
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Static helpers that let the dialog callback reach the private text and clipboard methods.
     */
    public static String getMessageText(JKIMChatHistoryActivityEx activityEx, JKIMMessage message)
    {
        return activityEx.extractText(message);
    }

    public static void copyMessageText(JKIMChatHistoryActivityEx activityEx, String text)
    {
        activityEx.copyToClipboard(text);
    }

    public void loadAvatarImage(ImageView iv, String url, int defaultImage, String uid)
    {
        // With a URL, the image is loaded center-cropped with defaultImage as placeholder and
        // error image. Without one, the request carries only defaultImage for both.
        if (!TextUtils.isEmpty(url))
        {
            ImageRequest.ImageRequestBuilder builder = ImageRequest.with(iv.getContext());
            builder.url(url).centerCrop().placeholderResId(defaultImage).errorResId(defaultImage).transformation(new Transformation.TransformationBuilder().setKeepAspect(true).build()).into(iv);
        } else
        {
            ImageRequest.ImageRequestBuilder builder = ImageRequest.with(iv.getContext());
            builder.errorResId(defaultImage).placeholderResId(defaultImage).transformation(new Transformation.TransformationBuilder().setKeepAspect(true).build()).into(iv);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are also forwarded to PermissionUtils after the superclass has handled
        // them.
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public ImageLoader createAvatarLoader()
    {
        return new ImageLoader()
        {
            @Override
            public void loadImage(ImageView iv, String url, float aspectRatio)
            {
                // A ratio of 0 is treated as square. Ratios below 0.58 are raised to 0.58, so a
                // picture is at most about 1.72 times as high as it is wide.
                if (aspectRatio == 0)
                {
                    aspectRatio = 1f;
                }

                // 若图片过小则重新设置宽高
                if (aspectRatio < 0.58)
                {
                    aspectRatio = 0.58f;
                }
                // Ratios above 1 use the max-width dimension and the rest use the regular width;
                // height is width divided by ratio. Example: a width of 300 px with ratio 2.0
                // gives 150 px, and ratio 0.4 becomes 0.58 and gives 517 px.
                int width = getResources().getDimensionPixelOffset(aspectRatio > 1.0f ? R.dimen.show_image_max_width : R.dimen.show_image_width);
                int scaledHeight = (int) (width / aspectRatio);
                // Falls back to the width when the int cast yields zero or less.
                int height = scaledHeight <= 0 ? width : scaledHeight;

                ImageRequest.ImageRequestBuilder builder = ImageRequest.with(iv.getContext());
                builder.url(url).skipCache()
                        .errorResId(R.drawable.imkit_picture_not_found)
                        .placeholderResId(R.drawable.imkit_picture_not_found)
                        .filter(new LoadCondition<Drawable>()
                        {
                            @Override
                            public boolean matches(Drawable element)
                            {
                                // The filter callback itself applies the computed size to the
                                // view's layout params and sets the drawable, then returns false.
                                ViewGroup.LayoutParams params = iv.getLayoutParams();
                                params.height = height;
                                params.width = width;
                                iv.setImageDrawable(element);
                                return false;
                            }

                            @Override
                            public boolean isActive()
                            {
                                return false;
                            }
                        }).into(iv);
            }

            @Override
            public void loadAvatar(CircleImageView iv, JKIMIUser userInfo)
            {
                // isSelf is false for null info. On the doctor side the user's own avatar falls
                // back to the doctor head and other avatars to the patient head; otherwise every
                // avatar falls back to the patient default.
                boolean isSelf = userInfo != null ? TextUtils.equals(IMClient.getInstance().getLoginUserId(), userInfo.getUid()) : false;
                int placeHolder = ImManager.getInstance().isDoctor() ? (isSelf ? R.mipmap.im_default_doctor_head : R.mipmap.im_default_patient_head) : R.mipmap.icon_patient__default;
                // Null user info leaves the URL empty, so loadAvatarImage shows only the
                // placeholder.
                String url = "";
                String uid = "";
                if (userInfo != null)
                {
                    url = userInfo.getAvatarUrl();
                    uid = userInfo.getUid();
                }
                loadAvatarImage(iv, url, placeHolder, uid);
            }
        };
    }

    @Override
    public boolean isUserInfoComplete(JKIMIUser userInfo)
    {
        // The base resolver caches and returns user info directly only when this is true.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getAvatarUrl()) && !TextUtils.isEmpty(userInfo.getDisplayName());
    }

    @Override
    public T getPresenter()
    {
        return null;
    }
}

/*
 * Renders a video message as a cover image with a duration label. renderContent makes sure the
 * shared BitmapCache has a thumbnail for the local media file, computes an aspect scale from the
 * stored width and height, and loads the cover through renderConfig, using the local snapshot for
 * sent messages when that file exists. bindPayload applies custom progress drawables to sent cells
 * and sizes the avatar from the handler.
 */
package app.chat.cell;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMVideoMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.imkit.ui.MessageContentBinding;

import app.chat.list.ChatActionHandler;
import app.message.util.BitmapCache;

import java.io.File;

@MessageContentBinding(messageContent = JKIMVideoMessage.class)
public class VideoMessageView extends BaseMessageItem<JKIMVideoMessage> {
    private CircleImageView avatarView;
    private ImageView coverView;
    private ImageView playView;
    private TextView durationView;

    @Override
    public void renderContent(int position, JKIMVideoMessage content, JKIMUIMessage uiMessage) {
        bindTime(uiMessage);
        loadAvatar(avatarView, resolveUserInfo(uiMessage));
        updateSendStatus(uiMessage);
        bindClickListeners(avatarView, coverView, uiMessage);

        //根据开关判断是否需要适配字体和icon大小
        if (isMultipleAllowed()) {
            // 字体
            scaleTextSize(timeView);
            markAsMultiple();
        }
        // A thumbnail is generated synchronously on the bind path, and only when the cache has
        // none for this path. ThumbnailUtils returns null when the file cannot be decoded, and
        // that result is still passed to putBitmap.
        if (BitmapCache.getInstance().getBitmap(uiMessage.getMediaFilePath()) == null) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(uiMessage.getMediaFilePath(), MediaStore.Images.Thumbnails.MINI_KIND);
            BitmapCache.getInstance().putBitmap(uiMessage.getMediaFilePath(), bitmap);
        }
        // The scale stays 1 when either dimension is 0, so the division below never runs with a
        // zero height.
        float scale = 1;
        if (content.width != 0 && content.height != 0) {
            scale = content.width / content.height;
        }

        // Sent messages prefer the local snapshot while the file exists. All other cases load the
        // remote thumbnail when a render configuration is set.
        if (showStatus && !TextUtils.isEmpty(content.getThumbPath()) && renderConfig != null) {
            // 优化显示, 刚发出来的消息使用本地路径截屏显示
            if (new File(content.getThumbPath()).exists()) {
                renderConfig.loadImage(coverView, content.getThumbPath(), scale);
            } else {
                // 如果本地没有，从网上取
                renderConfig.loadImage(coverView, content.getThumbUrl(), scale);
            }
        } else if (renderConfig != null) {
            // 普通显示
            renderConfig.loadImage(coverView, content.getThumbUrl(), scale);
        }
        // Duration is in seconds and is split into minutes and seconds; 125 gives 02:05, and 3725
        // gives 62:05 because minutes are not capped at 59.
        long min = content.duration / 60;
        long sec = content.duration % 60;
        durationView.setText(String.format("%02d:%02d", min, sec));
    }

    @Override
    public void bindPayload(ChatActionHandler config) {
        // Custom drawables are applied to sent cells only, and only when the handler supplies
        // them.
        if (showStatus) {
            // 先判断是否使用自定义样式
            // 自定义发送进度条样式
            if (config.getSendProgressDrawable() != null) {
                sendingProgress.setProgressDrawable(config.getSendProgressDrawable());
            }
            // 自定义发送指示器
            if (config.getSendIndeterminateDrawable() != null) {
                sendingProgress.setIndeterminateDrawable(config.getSendIndeterminateDrawable());
            }
        }

        setImageSize(config, avatarView);
    }

    @Override
    public View createView(ViewGroup parent, boolean showStatus) {
        View view;
        if (showStatus) {
            // showStatus selects the send layout and false selects the receive layout; both must
            // contain the ids looked up below.
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_send_video, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_receive_video, parent, false);
        }

        avatarView = (CircleImageView) view.findViewById(R.id.iv_msgitem_avatar);
        coverView = (ImageView) view.findViewById(R.id.iv_msgitem_cover);
        playView = (ImageView) view.findViewById(R.id.iv_msgitem_play);
        durationView = (TextView) view.findViewById(R.id.tv_duration);
        bindSendViews(showStatus,
                (TextView) view.findViewById(R.id.imShowTimeTV),
                (ProgressBar) view.findViewById(R.id.imSendingPB),
                (ImageButton) view.findViewById(R.id.imSendingIB));
        return view;
    }

}

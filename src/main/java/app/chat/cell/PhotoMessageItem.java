/*
 * Renders an image message, showing the avatar, time and send status through BaseMessageItem and
 * loading the picture through renderConfig. createView inflates the sender or receiver layout and
 * keeps the image and avatar views. renderContent either shows a fixed placeholder when the cell
 * is selectable or loads the local media file at the message's aspect ratio. bindPayload sizes the
 * avatar from the handler.
 */
package app.chat.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMImageMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;

@MessageContentBinding(messageContent = JKIMImageMessage.class)
public class PhotoMessageItem extends BaseMessageItem<JKIMImageMessage> {

    private CircleImageView avatarView;
    private ImageView imageView;

    @Override
    public void renderContent(int position, JKIMImageMessage msgInfo, JKIMUIMessage uiMessage) {
        bindTime(uiMessage);
        loadAvatar(avatarView, resolveUserInfo(uiMessage));
        updateSendStatus(uiMessage);
        // The picture itself is the tap and long-press target.
        bindClickListeners(avatarView, imageView, uiMessage);
        // When selectable, a fixed not-found drawable is shown and the media file is not loaded.
        if (selectable) {
            imageView.setImageResource(R.drawable.imkit_picture_not_found);
        } else {
            // Aspect ratio is width over height, so an image 800 wide and 400 high gives 2.
            float ratio = msgInfo.width / msgInfo.height;
            renderConfig.loadImage(imageView, uiMessage.getMediaFilePath(), ratio);
        }
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            markAsMultiple();
        }
    }

    @Override
    public void bindPayload(ChatActionHandler handler) {
        // Only the avatar is resized; the picture's size is left to loadImage.
        setImageSize(handler, avatarView);
    }

    @Override
    public View createView(ViewGroup group, boolean isSender) {
        View root;
        if (isSender) {
            root = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_photo_sned, group, false);
        } else {
            root = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_photo_receive, group, false);
        }
        imageView = root.findViewById(R.id.iv_msgitem_photo);
        avatarView = root.findViewById(R.id.iv_msgitem_avatar);
        // Must run before renderContent, since bindTime and updateSendStatus read the views passed
        // here.
        bindSendViews(isSender, root.findViewById(R.id.imShowTimeTV), root.findViewById(R.id.imSendingPB), root.findViewById(R.id.imSendingIB));
        return root;
    }

}

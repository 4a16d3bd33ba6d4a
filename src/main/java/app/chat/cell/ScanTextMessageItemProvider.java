/*
 * Renders a plain text chat row for a scan text message, reusing the generic text send and receive
 * layouts. createView inflates the layout and caches the text and avatar views. bindPayload sizes
 * those views from the ChatActionHandler's screen metrics, and renderContent fills in the text,
 * time, avatar and send status. Both later steps read fields set by createView, so it has to run
 * first.
 */
package app.chat.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMScanTextMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;

@MessageContentBinding(messageContent = JKIMScanTextMessage.class)
public class ScanTextMessageItemProvider extends BaseMessageItem<JKIMScanTextMessage> {
    private TextView messageView;
    private CircleImageView avatarView;

    @Override
    public void renderContent(int position, JKIMScanTextMessage content, JKIMUIMessage message) {
        bindTime(message);
        messageView.setText(content.content);
        loadAvatar(avatarView, resolveUserInfo(message));
        updateSendStatus(message);
        // The message bubble itself, not a wrapping layout, is the clickable content area next to
        // the avatar.
        bindClickListeners(avatarView, messageView, message);
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(messageView);
            markAsMultiple();
        }
    }

    @Override
    public void bindPayload(ChatActionHandler actionHandler) {
        // Max width is the screen width times a ratio, truncated by the int cast; for example 1080
        // px × 0.65 gives 702.0, so 702 px.
        messageView.setMaxWidth((int) (actionHandler.getScreenWidth() * actionHandler.getWidthRatio()));
        messageView.setLineSpacing(actionHandler.getLineSpacingExtra(), actionHandler.getLineSpacingMultiplier());
        // The existing layout params are edited in place and then set back, because
        // setLayoutParams is what makes the view take the new size.
        ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
        layoutParams.width = actionHandler.getAvatarWidth();
        layoutParams.height = actionHandler.getAvatarHeight();
        avatarView.setLayoutParams(layoutParams);
    }

    @Override
    public View createView(ViewGroup parent, boolean send) {
        View itemView;
        if (send) {
            itemView = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_text_send, parent, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_text_receiver, parent, false);
        }
        messageView = itemView.findViewById(R.id.tv_msgitem_message);
        avatarView = itemView.findViewById(R.id.iv_msgitem_avatar);
        bindSendViews(send,
                itemView.findViewById(R.id.imShowTimeTV),
                itemView.findViewById(R.id.pb_msgitem_sending),
                itemView.findViewById(R.id.ib_msgitem_resend));
        return itemView;
    }
}

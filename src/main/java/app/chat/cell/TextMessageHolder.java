/*
 * Renders an ordinary text message bubble with avatar, time and send state on the sender or
 * receiver side. createView inflates the side's layout and caches the text and avatar views,
 * bindPayload applies the handler's width, line spacing and avatar size to them, and renderContent
 * fills them for each message, so createView has to run first. In multiple mode the time and text
 * are scaled.
 */
package app.chat.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMTextMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;

@MessageContentBinding(messageContent = JKIMTextMessage.class)
public class TextMessageHolder extends BaseMessageItem<JKIMTextMessage> {

    private TextView contentTextView;
    private CircleImageView avatarView;

    @Override
    public void bindPayload(ChatActionHandler payload) {

        // The width cap is the content width times the ratio, cast to int; for example 1000 × 0.5
        // gives 500.
        contentTextView.setMaxWidth((int) (payload.getContentWidth() * payload.getMaxWidthRatio()));
        // Line spacing takes the handler's extra pixels and multiplier together, as
        // TextView.setLineSpacing requires.
        contentTextView.setLineSpacing(payload.getLineSpacingExtra(), payload.getLineSpacingMultiplier());
        setImageSize(payload, avatarView);
    }

    @Override
    public void renderContent(int i, JKIMTextMessage textMessage, JKIMUIMessage message) {
        bindTime(message);
        contentTextView.setText(textMessage.getText());
        loadAvatar(avatarView, resolveUserInfo(message));
        updateSendStatus(message);
        // The avatar and the text bubble are the views handed to bindClickListeners.
        bindClickListeners(avatarView,contentTextView,message);

        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(contentTextView);
            markAsMultiple();
        }
    }

    @Override
    public View createView(ViewGroup parent, boolean isSender) {
        View container;
        if (isSender) {
            container = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_text_send, parent, false);
        } else {
            container = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_text_receiver, parent, false);
        }
        contentTextView = container.findViewById(R.id.tv_msgitem_message);
        avatarView = container.findViewById(R.id.iv_msgitem_avatar);
        // The spinner and resend button are looked up by imSendingPB and imSendingIB in the text
        // layouts, and the same IDs serve both sides.
        bindSendViews(
                isSender,
                (TextView) container.findViewById(R.id.imShowTimeTV),
                (ProgressBar) container.findViewById(R.id.imSendingPB),
                (ImageButton) container.findViewById(R.id.imSendingIB)
        );
        return container;
    }
}

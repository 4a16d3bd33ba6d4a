/*
 * Shows a prescription-related text message as a plain text bubble, reusing the ordinary text
 * message layouts for the sent and received sides. createView inflates the side's layout and
 * caches the views, bindPayload sizes the bubble and avatar from the handler's layout values, and
 * renderContent fills text, time, avatar and send state for each message. In multiple mode the
 * time and content texts are scaled.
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
import com.ralvonia.obnolix.extmsg.model.JKIMAddPrescriptionTextMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;

@MessageContentBinding(messageContent = JKIMAddPrescriptionTextMessage.class)
public class AddPrescriptionTextHolder extends BaseMessageItem<JKIMAddPrescriptionTextMessage> {

    private CircleImageView avatarView;
    private TextView timeTextView;
    private TextView contentTextView;

    @Override
    public void bindPayload(ChatActionHandler payload) {
        // The maximum width is the handler's content width times its ratio, cast to int; for
        // example 800 × 0.75 gives 600 pixels.
        contentTextView.setMaxWidth((int) (payload.getContentWidth() * payload.getMaxWidthRatio()));
        contentTextView.setLineSpacing(payload.getLineSpacingExtra(), payload.getLineSpacingMultiplier());
        // The avatar's existing layout params are edited and set back, so the new width and height
        // take effect.
        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        params.width = payload.getAvatarWidth();
        params.height = payload.getAvatarHeight();
        avatarView.setLayoutParams(params);
    }

    @Override
    public void renderContent(int i, JKIMAddPrescriptionTextMessage textMessage, JKIMUIMessage message) {
        bindTime(message);
        contentTextView.setText(textMessage.content);
        loadAvatar(avatarView, resolveUserInfo(message));
        updateSendStatus(message);
        bindClickListeners(avatarView, contentTextView, message);

        if (isMultipleAllowed()) {
            scaleTextSize(timeTextView);
            scaleTextSize(contentTextView);
            markAsMultiple();
        }
    }

    @Override
    public View createView(ViewGroup parent, boolean isSender) {
        View container;
        if (isSender) {
            // The context is not assigned in this method, so it must already be set on the holder
            // before createView runs.
            container = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_text_send, parent, false);
        } else {
            container = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_text_receiver, parent, false);
        }
        bindSendViews(
                isSender,
                (TextView) container.findViewById(R.id.imShowTimeTV),
                (ProgressBar) container.findViewById(R.id.pb_msgitem_sending),
                (ImageButton) container.findViewById(R.id.ib_msgitem_resend)
        );
        contentTextView = container.findViewById(R.id.tv_msgitem_message);
        // timeTextView is the same imShowTimeTV view passed to bindSendViews; it is kept so
        // multiple mode can scale it.
        timeTextView = container.findViewById(R.id.imShowTimeTV);
        avatarView = container.findViewById(R.id.iv_msgitem_avatar);
        return container;
    }
}

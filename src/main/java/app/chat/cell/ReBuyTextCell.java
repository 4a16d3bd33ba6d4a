/*
 * Renders a text message belonging to a repeat-prescription request, using the generic text send
 * and receive layouts. createView caches the views and registers the time, progress and resend
 * views with the base class. renderContent sets the content, avatar, send status and click
 * handling, scaling text when allowed. bindPayload caps the message width, sets line spacing and
 * resizes the avatar.
 */
package app.chat.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMReBuyTextMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;

@MessageContentBinding(messageContent = JKIMReBuyTextMessage.class)
public class ReBuyTextCell extends BaseMessageItem<JKIMReBuyTextMessage> {

    private TextView titleText;
    private TextView messageText;
    private CircleImageView avatar;

    @Override
    public void renderContent(int position,
            JKIMReBuyTextMessage msgBean,
            JKIMUIMessage message) {
        bindTime(message);
        messageText.setText(msgBean.content);
        loadAvatar(avatar, resolveUserInfo(message));
        updateSendStatus(message);
        // Clicks are bound to the message text, since this cell keeps no separate content layout.
        bindClickListeners(avatar, messageText, message);
        if (isMultipleAllowed()) {
            scaleTextSize(titleText);
            scaleTextSize(messageText);
            markAsMultiple();
        }
    }


    @Override
    public void bindPayload(ChatActionHandler handler) {
        // The int cast truncates: a bubble width of 600 and scale 0.9 give 540.
        messageText.setMaxWidth((int) (handler.getMaxBubbleWidth() * handler.getScale()));
        messageText.setLineSpacing(handler.getLineSpacingExtra(), handler.getLineSpacingMultiplier());

        // The layout params are edited in place and reapplied, so only width and height change.
        ViewGroup.LayoutParams avaParam = avatar.getLayoutParams();
        avaParam.width = handler.getWidth();
        avaParam.height = handler.getHeight();
        avatar.setLayoutParams(avaParam);
    }


    @Override
    public View createView(ViewGroup parent, boolean sendLayout) {
        View view = null;
        // The send and receive layouts share the view ids looked up below.
        if (sendLayout) {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_text_send, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_text_receiver, parent, false);
        }

        bindSendViews(sendLayout,
                view.findViewById(R.id.imShowTimeTV),
                view.findViewById(R.id.imSendingPB),
                view.findViewById(R.id.imSendingIB));
        titleText = view.findViewById(R.id.imShowTimeTV);
        messageText = view.findViewById(R.id.tv_msgitem_message);
        avatar = view.findViewById(R.id.iv_msgitem_avatar);

        return view;
    }
}

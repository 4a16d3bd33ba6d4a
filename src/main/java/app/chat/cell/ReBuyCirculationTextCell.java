/*
 * Renders a plain text message tied to a purchase request, using the generic text send and receive
 * layouts. createView caches the text and avatar views and hands the time, progress and resend
 * views to the base class. renderContent then sets the text, avatar, send status and click
 * handlers. bindPayload applies the handler's width cap, line spacing and avatar size.
 */
package app.chat.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMReBuyCirculationTextMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;

@MessageContentBinding(messageContent = JKIMReBuyCirculationTextMessage.class)
public class ReBuyCirculationTextCell extends BaseMessageItem<JKIMReBuyCirculationTextMessage> {

    private TextView messageText;
    private CircleImageView avatar;

    @Override
    public void renderContent(int position,
                              JKIMReBuyCirculationTextMessage msgBean,
                              JKIMUIMessage message) {
        bindTime(message);
        messageText.setText(msgBean.content);
        loadAvatar(avatar, resolveUserInfo(message));
        updateSendStatus(message);
        // The message text itself is the click target, since this cell keeps no separate content
        // layout.
        bindClickListeners(avatar, messageText, message);
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(messageText);
            markAsMultiple();
        }
    }


    @Override
    public void bindPayload(ChatActionHandler handler) {
        // The width cap is bubble width times scale, truncated to int: 500 × 1.1 gives 550.
        messageText.setMaxWidth((int) (handler.getMaxBubbleWidth() * handler.getScale()));
        messageText.setLineSpacing(handler.getLineSpacingExtra(), handler.getLineSpacingMultiplier());
        setImageSize(handler, avatar);
    }


    @Override
    public View createView(ViewGroup parent, boolean sendLayout) {
        View view = null;
        if (sendLayout) {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_text_send, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_text_receiver, parent, false);
        }

        messageText = view.findViewById(R.id.tv_msgitem_message);
        avatar = view.findViewById(R.id.iv_msgitem_avatar);

        // The sending views come from the imSending ids of the text layouts, not the ids that the
        // prescription layouts use.
        bindSendViews(sendLayout,
                view.findViewById(R.id.imShowTimeTV),
                view.findViewById(R.id.imSendingPB),
                view.findViewById(R.id.imSendingIB));

        return view;
    }
}

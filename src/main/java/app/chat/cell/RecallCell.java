/*
 * Replaces a recalled message with a one-line notice saying who recalled it. createView inflates
 * the recall layout and caches its text view. bindPayload takes the color, text size and padding
 * from the handler, and renderContent picks the notice text. Private and group conversations
 * choose the text the same way; for any other conversation type the text is not set.
 */
package app.chat.cell;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.core.message.plug.JKIMRecallMessage;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.obnolix.R;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;
import app.message.render.BaseMessageRender;
import app.im.dispatch.IMClient;

@MessageContentBinding(messageContent = JKIMRecallMessage.class)
public class RecallCell extends BaseMessageRender<JKIMRecallMessage> {

    private TextView recallText;

    @Override
    public void bindPayload(ChatActionHandler handler) {
        recallText.setTextColor(handler.getTextColor());
        recallText.setTextSize(handler.getTextSize());
        // One padding value is used for all four sides.
        recallText.setPadding(handler.getPadding(), handler.getPadding(), handler.getPadding(), handler.getPadding());
    }

    @Override
    public View createView(ViewGroup parent, boolean sendLayout) {
        // Inflates with the parent's context rather than an inherited field.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jkim_shell_item_recall_message,
                parent, false);
        recallText = view.findViewById(R.id.tv_msgitem_recall);
        return view;
    }


    @Override
    public void renderContent(int position, JKIMRecallMessage message, JKIMUIMessage uiMessage) {
        // The notice counts as the current user's only when the sender id equals the login user id
        // and the sender system equals this client's type. A recall by the same account from
        // another client type falls to the other-party branches.
        if (uiMessage.getMessage().getType() == JKIMConversationType.PRIVATE) {
            if (TextUtils.equals(uiMessage.message.getSender(), IMClient.getInstance().getLoginUserId())
                    && uiMessage.message.getSenderSystem() == IMClient.getInstance().getClientType()) {
                // 自己撤回
                recallText.setText(recallText.getContext().getString(R.string.imkit_recall_msg_me));

            } else if (uiMessage.getFromUser() != null && !TextUtils.isEmpty(uiMessage.getFromUser().getDisplayName())) {
                // 对方撤回  对方姓名撤回

                recallText.setText(recallText.getContext().getString(R.string.imkit_recall_msg_other_name, uiMessage.getFromUser().getDisplayName()));
            } else {
                // 对方撤回
                recallText.setText(recallText.getContext().getString(R.string.imkit_recall_msg_other));
            }

        } else if (uiMessage.getMessage().getType() == JKIMConversationType.GROUP) {
            // Same three-way choice as the private branch: the own-recall text, the other party's
            // name when a non-empty display name exists, or else a generic other-party notice.
            if (TextUtils.equals(uiMessage.message.getSender(), IMClient.getInstance().getLoginUserId())
                    && uiMessage.message.getSenderSystem() == IMClient.getInstance().getClientType()) {
                // 自己撤回
                recallText.setText(recallText.getContext().getString(R.string.imkit_recall_msg_me));

            } else if (uiMessage.getFromUser() != null && !TextUtils.isEmpty(uiMessage.getFromUser().getDisplayName())) {
                // 对方撤回  对方姓名撤回

                recallText.setText(recallText.getContext().getString(R.string.imkit_recall_msg_other_name, uiMessage.getFromUser().getDisplayName()));
            } else {
                // 对方撤回
                recallText.setText(recallText.getContext().getString(R.string.imkit_recall_msg_other));
            }
        }

        // Scaling applies after the text is chosen, for every conversation type.
        if (isMultipleAllowed()) {
            scaleTextSize(recallText);
            markAsMultiple();
        }
    }
}

/*
 * Renders a check-list message as a card with a fixed title, the patient name and the product
 * name, using the send or receive layout chosen by isSender. createView inflates the layout and
 * keeps its child views, and renderContent fills them through the BaseMessageItem helpers each
 * time the cell is bound. In multiple mode every text view is scaled and the cell is marked before
 * the text is set.
 */
package app.chat.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMCheckListMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;
import app.util.MoneyUtils;

@MessageContentBinding(messageContent = JKIMCheckListMessage.class)
public class CheckListMessageItem extends BaseMessageItem<JKIMCheckListMessage> {

    private View rootView;
    private TextView titleView;
    private CircleImageView avatarView;
    private TextView contentTitleView;
    private TextView contentView;

    /**
     * The whole card root is the click and long-click target, so a tap anywhere on the card
     * counts.
     */
    @Override
    public void renderContent(int position, JKIMCheckListMessage message, JKIMUIMessage uiMessage) {
        bindTime(uiMessage);
        loadAvatar(avatarView, resolveUserInfo(uiMessage));
        updateSendStatus(uiMessage);
        bindClickListeners(avatarView, rootView, uiMessage);
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(titleView);
            scaleTextSize(contentTitleView);
            scaleTextSize(contentView);
            markAsMultiple();
        }
        // The title is a fixed string resource and does not depend on the message.
        titleView.setText(R.string.im_check_list_title);
        // Both values pass through MoneyUtils.safeString before being put after their fixed
        // Chinese labels.
        contentTitleView.setText(String.format("姓名：%s", MoneyUtils.safeString(message.getPatientName())));
        contentView.setText(String.format("项目名称：%s", MoneyUtils.safeString(message.getProductName())));

    }

    /**
     * Only the avatar size comes from the handler; the card keeps its layout size.
     */
    @Override
    public void bindPayload(ChatActionHandler handler) {
        setImageSize(handler, avatarView);
    }

    @Override
    public View createView(ViewGroup group, boolean isSender) {
        View root;
        if (isSender) {
            root = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_check_list_send, group, false);
        } else {
            root = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_check_list_receiver, group, false);
        }

        // These lookups must run before renderContent, which reads every one of these fields.
        rootView = root.findViewById(R.id.rootLL);
        titleView = root.findViewById(R.id.imMsgTitle);
        avatarView = root.findViewById(R.id.avatarIV);
        contentTitleView = root.findViewById(R.id.contentTitleTV);
        contentView = root.findViewById(R.id.contentTV);
        // The sender flag doubles as showStatus, so only sent cards show the spinner or resend
        // button.
        bindSendViews(isSender, root.findViewById(R.id.imShowTimeTV), root.findViewById(R.id.imSendingPB), root.findViewById(R.id.imSendingIB));
        return root;
    }
}

/*
 * Renders a JKIMScaleMessage as a card showing the scale name as its title and the remark below
 * it. createView inflates the send or receive scale layout and stores the avatar, container, title
 * and body views in fields. bindPayload sets the avatar size, and renderContent fills in the card
 * for each message. The fields are assigned only in createView, so it must be called first.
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
import com.ralvonia.obnolix.extmsg.model.JKIMScaleMessage;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;
import de.hdodenhof.circleimageview.CircleImageView;

@MessageContentBinding(messageContent = JKIMScaleMessage.class)
public class ScaleViewHolder extends BaseMessageItem<JKIMScaleMessage> {
    private View containerView;
    private CircleImageView avatarView;
    private TextView titleView;
    private TextView contentView;

    @Override
    public void renderContent(int replaced, JKIMScaleMessage replacedData, JKIMUIMessage uiMessage) {
        // 添加时间
        bindTime(uiMessage);

        loadAvatar(avatarView, resolveUserInfo(uiMessage));
        updateSendStatus(uiMessage);
        // The whole card container is bound as the clickable content view.
        bindClickListeners(avatarView, containerView, uiMessage);

        // 量表显示
        titleView.setText(replacedData.getScaleName());
        // The remark is shown as given, under the scale name title.
        contentView.setText(replacedData.getRemark());
        // In this case the title, body and time text are all rescaled and markAsMultiple is
        // called.
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(titleView);
            scaleTextSize(contentView);
            markAsMultiple();
        }
    }

    @Override
    public void bindPayload(ChatActionHandler actionHandler) {
        // Delegates avatar sizing to setImageSize from the base class.
        setImageSize(actionHandler, avatarView);
    }

    @Override
    public View createView(ViewGroup viewGroup, boolean isMyMessage) {
        // 发送
        View view;
        // Send and receive layouts must both define the ids used below.
        if (isMyMessage) {
            view = LayoutInflater.from(context).
                    inflate(R.layout.jkim_shell_item_msg_scale_send, viewGroup, false);
        }
        // 接受
        else {
            view = LayoutInflater.from(context).
                    inflate(R.layout.jkim_shell_item_msg_scale_receiver, viewGroup, false);
        }
        // Stored in fields because renderContent and bindPayload read them later.
        avatarView = view.findViewById(R.id.teachingMaterialsAvatarIV);
        containerView = view.findViewById(R.id.rebuyCirculationItemLL);
        titleView = view.findViewById(R.id.imMsgTitle);
        contentView = view.findViewById(R.id.contentTV);

        // Send-state views are handed only to bindSendViews and are not kept.
        TextView timeView = view.findViewById(R.id.imShowTimeTV);
        ProgressBar progressBar = view.findViewById(R.id.imSendingPB);
        ImageButton resendButton = view.findViewById(R.id.imSendingIB);
        bindSendViews(isMyMessage, timeView, progressBar, resendButton);
        return view;
    }
}

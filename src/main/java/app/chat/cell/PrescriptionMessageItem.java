/*
 * Renders a prescription message as a card with the patient name, the diagnosis and a fixed
 * prescription icon, using the sender or receiver layout. createView registers the status views
 * first, then finds the card views and sets the icon once. renderContent fills the two text lines
 * from string resources and runs the shared time, avatar, status and click helpers from
 * BaseMessageItem. In multiple mode the text and the black arrow are scaled, and bindPayload sizes
 * the avatar from the handler.
 */
package app.chat.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionCnMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.helper.StringUtils;
import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;

@MessageContentBinding(messageContent = JKIMPrescriptionCnMessage.class)
public class PrescriptionMessageItem extends BaseMessageItem<JKIMPrescriptionCnMessage> {
    private LinearLayout contentContainer;
    private TextView suggestView;
    private CircleImageView avatarView;
    private TextView userNameView;
    private ImageView imageView;
    private TextView diagnoseView;
    private ImageView arrowView;

    @Override
    public void renderContent(int position, JKIMPrescriptionCnMessage msgInfo, JKIMUIMessage uiMessage) {
        // The prescription_name and prescription_diagnose strings serve as format patterns, each
        // filled with a value that has passed through StringUtils.safeString.
        userNameView.setText(String.format(context.getString(R.string.prescription_name), StringUtils.safeString(msgInfo.name)));
        diagnoseView.setText(String.format(context.getString(R.string.prescription_diagnose), StringUtils.safeString(msgInfo.diagnose)));
        bindTime(uiMessage);
        loadAvatar(avatarView, resolveUserInfo(uiMessage));
        updateSendStatus(uiMessage);
        // Tap and long press are attached to the content container, not the avatar-free root.
        bindClickListeners(avatarView, contentContainer, uiMessage);
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(suggestView);
            // Uses the inherited getDimension helper with the black arrow sizes to resize the
            // arrow.
            setImageSize(arrowView, getDimension(R.dimen.im_black_arrow_width), getDimension(R.dimen.im_black_arrow_height));
            scaleTextSize(userNameView);
            scaleTextSize(diagnoseView);
            markAsMultiple();
        }
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    /**
     * Same steps as setImageSize(handler, view) in BaseMessageItem, written inline: the handler's
     * width and height go into the avatar's params, which are set back so the new size is laid
     * out.
     */
    @Override
    public void bindPayload(ChatActionHandler handler) {
        ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
        layoutParams.width = handler.getWidth();
        layoutParams.height = handler.getHeight();
        avatarView.setLayoutParams(layoutParams);
    }

    @Override
    public View createView(ViewGroup group, boolean isSender) {
        View rootView;
        if (isSender) {
            rootView = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_prescription_send, group, false);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_prescription_receiver, group, false);
        }
        // This cell looks up the progress and resend views by the pb_msgitem_sending and
        // ib_msgitem_resend ids, unlike the imSending ids in the other BaseMessageItem cells.
        bindSendViews(isSender, rootView.findViewById(R.id.imShowTimeTV), rootView.findViewById(R.id.pb_msgitem_sending), rootView.findViewById(R.id.ib_msgitem_resend));
        arrowView = rootView.findViewById(R.id.ivArrow);
        contentContainer = rootView.findViewById(R.id.tv_msg_ll);
        suggestView = rootView.findViewById(R.id.tv_msgitem_suggest);
        userNameView = rootView.findViewById(R.id.tv_msgitem_username);
        diagnoseView = rootView.findViewById(R.id.tv_msgitem_userdiagnose);

        imageView = rootView.findViewById(R.id.msgitem_msg_img);
        // The icon is set once at inflation; renderContent never changes it, so every bound
        // message shows the same image.
        imageView.setImageResource(R.mipmap.im_rx_cn);
        avatarView = rootView.findViewById(R.id.iv_msgitem_avatar);
        return rootView;
    }
}

/*
 * Renders a teaching materials card with the material's title, avatar, time and send state, in a
 * sent or received layout. createView inflates the side's layout and caches the views, bindPayload
 * sizes the avatar from the handler, and renderContent fills the card for each message and hooks
 * the avatar and card into the base click handling. createView has to run before the other two.
 */
package app.chat.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMTeachingMaterialsMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;

@MessageContentBinding(messageContent = JKIMTeachingMaterialsMessage.class)
public class TeachingMaterialsHolder extends BaseMessageItem<JKIMTeachingMaterialsMessage> {

    private CircleImageView avatarView;
    private View itemLayout;
    private TextView titleView;
    private ImageView imageView;
    private TextView contentTextView;

    @Override
    public void bindPayload(ChatActionHandler action) {
        // Only the avatar is sized from the handler; this card gets no width or line spacing
        // settings.
        setImageSize(action, avatarView);
    }

    @Override
    public void renderContent(int i, JKIMTeachingMaterialsMessage materials, JKIMUIMessage message) {
        bindTime(message);
        loadAvatar(avatarView, resolveUserInfo(message));
        updateSendStatus(message);
        // The whole card layout, not a text view, is the tap target given to bindClickListeners
        // alongside the avatar.
        bindClickListeners(avatarView, itemLayout, message);
        titleView.setText(materials.title);
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(titleView);
            scaleTextSize(contentTextView);
            markAsMultiple();
        }
    }

    @Override
    public View createView(ViewGroup parent, boolean isSender) {
        View container;
        if (isSender) {
            container = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_teaching_materials_send, parent, false);
        } else {
            container = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_teaching_materials_receiver, parent, false);
        }
        avatarView = container.findViewById(R.id.teachingMaterialsAvatarIV);
        // The card root is found by the rebuyCirculationItemLL ID, the same one the prescription
        // card looks up.
        itemLayout = container.findViewById(R.id.rebuyCirculationItemLL);
        titleView = container.findViewById(R.id.imMsgTitle);
        imageView = container.findViewById(R.id.msgitem_msg_img);
        contentTextView = container.findViewById(R.id.contentTV);
        // The time, spinner and resend IDs are the same in both layouts, so isSender only picks
        // the layout.
        bindSendViews(
                isSender,
                (TextView) container.findViewById(R.id.imShowTimeTV),
                (ProgressBar) container.findViewById(R.id.imSendingPB),
                (ImageButton) container.findViewById(R.id.imSendingIB)
        );
        return container;
    }
}

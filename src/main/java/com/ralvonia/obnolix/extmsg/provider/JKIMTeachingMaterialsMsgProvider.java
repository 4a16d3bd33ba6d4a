/*
 * Renders teaching-material messages as a card with an avatar and a title, inflating a sent or
 * received layout based on isSelf. The time label, send progress and failure button are handed to
 * the base provider through initStatusViews. bindView then relies on the base helpers for the time
 * label, avatar loading, send status and click handling. newView has to run before applyStyle and
 * bindView because they read the fields it assigns.
 */
package com.ralvonia.obnolix.extmsg.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.imkit.ui.MessageContentBinding;
import com.ralvonia.imkit.messages.JKIMMessageListStyle;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMTeachingMaterialsMessage;

import de.hdodenhof.circleimageview.CircleImageView;

@MessageContentBinding(messageContent = JKIMTeachingMaterialsMessage.class)
public class JKIMTeachingMaterialsMsgProvider extends JKIMBaseMsgProvider<JKIMTeachingMaterialsMessage> {

    private CircleImageView avatarView;
    private View circulationItem;
    private TextView contentView;
    private TextView titleView;
    private ImageView messageImage;

    @Override
    public void applyStyle(JKIMMessageListStyle style) {
        applyAvatarStyle(style, avatarView);
    }

    @Override
    public View newView(ViewGroup group, boolean isSelf) {
        View viewRoot;
        // Both layouts must contain the same view ids, because the lookups below do not depend on
        // isSelf.
        if (isSelf) {
            viewRoot = LayoutInflater.from(context).inflate(
                    R.layout.jkim_shell_item_msg_teaching_materials_send, group, false);
        } else {
            viewRoot = LayoutInflater.from(context).inflate(
                    R.layout.jkim_shell_item_msg_teaching_materials_receiver, group, false);
        }
        avatarView = viewRoot.findViewById(R.id.teachingMaterialsAvatarIV);
        circulationItem = viewRoot.findViewById(R.id.rebuyCirculationItemLL);
        titleView = viewRoot.findViewById(R.id.imMsgTitle);
        messageImage = viewRoot.findViewById(R.id.msgitem_msg_img);
        contentView = viewRoot.findViewById(R.id.contentTV);
        // These views are passed to initStatusViews instead of being stored in fields of this
        // class.
        TextView timeView = viewRoot.findViewById(R.id.imShowTimeTV);
        ProgressBar sendingProgressBar = viewRoot.findViewById(R.id.imSendingPB);
        ImageButton sendFailedIB = viewRoot.findViewById(R.id.imSendingIB);
        initStatusViews(isSelf, timeView, sendingProgressBar, sendFailedIB);
        return viewRoot;
    }

    @Override
    public void bindView(int position, JKIMTeachingMaterialsMessage teachingMaterialsMessage, JKIMUIMessage uiMessage) {
        bindTimeLabel(uiMessage);
        loadAvatar(avatarView, getAvatar(uiMessage));
        bindSendStatus(uiMessage);
        // The whole card item, not the title, is the click target for the message.
        bindClickListeners(avatarView, circulationItem, uiMessage);
        // Only the title is bound from the message; contentView is scaled below but never given
        // text here.
        titleView.setText(teachingMaterialsMessage.title);
        // Scales the base class's time label along with the title and content text.
        if (isWidgetMultipleNeeded()) {
            applyTextScale(showTimeView);
            applyTextScale(titleView);
            applyTextScale(contentView);
            markWidgetMultipleApplied();
        }
    }

}

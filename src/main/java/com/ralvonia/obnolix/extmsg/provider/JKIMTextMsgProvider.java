/*
 * Renders plain text messages in a bubble with an avatar, inflating a sent or received layout
 * based on isSelf. Status views go to the base provider through initStatusViews. bindView sets the
 * text and then uses the base helpers for the time label, avatar, send status and clicks, so
 * newView has to run first to fill the fields.
 */
package com.ralvonia.obnolix.extmsg.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.imkit.ui.MessageContentBinding;
import com.ralvonia.imkit.messages.JKIMMessageListStyle;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMTextMessage;

import de.hdodenhof.circleimageview.CircleImageView;

@MessageContentBinding(messageContent = JKIMTextMessage.class)
public class JKIMTextMsgProvider extends JKIMBaseMsgProvider<JKIMTextMessage> {

    private CircleImageView avatarView;
    private TextView messageView;

    @Override
    public void applyStyle(JKIMMessageListStyle style) {
        // The bubble width is limited to window width × bubble fraction; for example 1440 × 0.6
        // gives 864 px.
        messageView.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
        messageView.setLineSpacing(style.getLineSpacingExtra(), style.getLineSpacingMultiplier());
        applyAvatarStyle(style, avatarView);
    }

    @Override
    public View newView(ViewGroup group, boolean isSelf) {
        View viewRoot;
        if (isSelf) {
            viewRoot = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_text_send, group, false);
        } else {
            viewRoot = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_text_receiver, group, false);
        }
        // The same id is looked up in both layouts, so both must define it.
        messageView = viewRoot.findViewById(R.id.abc_tv_msgitem_message);
        avatarView = viewRoot.findViewById(R.id.abc_iv_msgitem_avatar);
        TextView timeView = viewRoot.findViewById(R.id.imShowTimeTV);
        ProgressBar sendingProgressBar = viewRoot.findViewById(R.id.imSendingPB);
        ImageButton sendFailedIB = viewRoot.findViewById(R.id.imSendingIB);
        initStatusViews(isSelf, timeView, sendingProgressBar, sendFailedIB);
        return viewRoot;
    }

    @Override
    public void bindView(int position, JKIMTextMessage textMessage, JKIMUIMessage uiMessage) {
        bindTimeLabel(uiMessage);
        messageView.setText(textMessage.getText());
        loadAvatar(avatarView, getAvatar(uiMessage));
        bindSendStatus(uiMessage);
        // The message bubble itself is the click and long-click target passed to the base helper.
        bindClickListeners(avatarView, messageView, uiMessage);
        if (isWidgetMultipleNeeded()) {
            applyTextScale(showTimeView);
            applyTextScale(messageView);
            markWidgetMultipleApplied();
        }
    }

}

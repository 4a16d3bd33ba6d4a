/*
 * Shows a prescription text message as an ordinary text bubble. newView inflates with the
 * inherited context field but does not set it, so that context must already be in place. newView
 * also caches the bubble, avatar and time views. applyStyle and bindView both use those cached
 * views, so they only work after newView has run.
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
import com.ralvonia.obnolix.extmsg.model.JKIMAddPrescriptionTextMessage;

import de.hdodenhof.circleimageview.CircleImageView;

@MessageContentBinding(messageContent = JKIMAddPrescriptionTextMessage.class)
public class JKIMAddPrescriptionTextMsgProvider extends JKIMBaseMsgProvider<JKIMAddPrescriptionTextMessage> {

    private CircleImageView avatar;
    private TextView messageText;
    private TextView textView;

    @Override
    public void applyStyle(JKIMMessageListStyle style) {
        // The bubble width cap is the window width times a fraction; for example, 1080 × 0.7 gives
        // 756 px.
        messageText.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
        messageText.setLineSpacing(style.getLineSpacingExtra(), style.getLineSpacingMultiplier());
        // Reuses the avatar's existing layout params and reassigns them so the new size takes
        // effect.
        ViewGroup.LayoutParams lp = avatar.getLayoutParams();
        lp.width = style.getAvatarWidth();
        lp.height = style.getAvatarHeight();
        avatar.setLayoutParams(lp);
    }

    @Override
    public View newView(ViewGroup group, boolean isSend) {
        View view;
        if (isSend) {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_text_send, group, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_text_receiver, group, false);
        }
        textView = view.findViewById(R.id.imShowTimeTV);
        ProgressBar progressBar = view.findViewById(R.id.abc_pb_msgitem_sending);
        ImageButton errorButton = view.findViewById(R.id.abc_ib_msgitem_resend);
        // Hands the time, progress and resend views to the base class, which bindTime and
        // bindSendStatus later update.
        initStatusViews(isSend, textView, progressBar, errorButton);
        messageText = view.findViewById(R.id.abc_tv_msgitem_message);
        avatar = view.findViewById(R.id.abc_iv_msgitem_avatar);
        return view;
    }

    @Override
    public void bindView(int position, JKIMAddPrescriptionTextMessage ralvoNiaMsg, JKIMUIMessage data) {
        bindTime(data);
        messageText.setText(ralvoNiaMsg.content);
        loadAvatar(avatar, getAvatarUrl(data));
        bindSendStatus(data);
        // Both the avatar and the bubble get the base-class click handling for this message.
        setItemClickListeners(avatar, messageText, data);
        // Custom style restyles the time and message text, then calls applyCustomStyle.
        if (isCustomStyle()) {
            applyTextStyle(textView);
            applyTextStyle(messageText);
            applyCustomStyle();
        }
    }
}

/*
 * Renders an audio call record as a text bubble whose text describes the call status. newView
 * inflates the sent or received layout, records isSend and caches the bubble and avatar views.
 * applyStyle and bindView use those cached views, so they depend on newView having run. getAvatar
 * and getMsgTextView expose the views of the most recently inflated item.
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
import com.ralvonia.obnolix.extmsg.model.JKIMAudioCallMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioCallMessageStatusConstant;

import de.hdodenhof.circleimageview.CircleImageView;

@MessageContentBinding(messageContent = JKIMAudioCallMessage.class)
public class JKIMAudioCallMsgProvider extends JKIMBaseMsgProvider<JKIMAudioCallMessage> {

    private CircleImageView avatar;
    private TextView messageText;

    @Override
    public void applyStyle(JKIMMessageListStyle style) {
        // The maximum bubble width is the window width times the style fraction; for example, 720
        // × 0.6 gives 432 px.
        messageText.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
        messageText.setLineSpacing(style.getLineSpacingExtra(), style.getLineSpacingMultiplier());
        ViewGroup.LayoutParams lp = avatar.getLayoutParams();
        lp.width = style.getAvatarWidth();
        lp.height = style.getAvatarHeight();
        avatar.setLayoutParams(lp);
    }

    public ImageView getAvatar() {
        return avatar;
    }

    public TextView getMsgTextView() {
        return messageText;
    }

    @Override
    public View newView(ViewGroup group, boolean isSend) {
        View view;
        if (isSend) {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_audio_call_text_send, group, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_audio_call_text_receiver, group, false);
        }
        // Keeps the direction in the inherited isSend field, matching the layout chosen above.
        this.isSend = isSend;
        messageText = view.findViewById(R.id.abc_tv_msgitem_message);
        avatar = view.findViewById(R.id.abc_iv_msgitem_avatar);
        TextView textView = view.findViewById(R.id.imShowTimeTV);
        ProgressBar progressBar = view.findViewById(R.id.abc_pb_msgitem_sending);
        ImageButton errorButton = view.findViewById(R.id.abc_ib_msgitem_resend);
        // Hands the time, progress and resend views to the base class, which bindTime and
        // bindSendStatus later update.
        initStatusViews(isSend, textView, progressBar, errorButton);
        return view;
    }

    @Override
    public void bindView(int position, JKIMAudioCallMessage content, JKIMUIMessage data) {
        bindTime(data);
        // The status text is worked out from the whole message content by
        // JKIMAudioCallMessageStatusConstant and is not read from one field.
        messageText.setText(JKIMAudioCallMessageStatusConstant.getAudioCAllStatusText(content));
        loadAvatar(avatar, getAvatarUrl(data));
        bindSendStatus(data);
        setItemClickListeners(avatar, messageText, data);
        // Custom style restyles the time and bubble text, then calls applyCustomStyle.
        if (isCustomStyle()) {
            applyTextStyle(timeText);
            applyTextStyle(messageText);
            applyCustomStyle();
        }
    }
}

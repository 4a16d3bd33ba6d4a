/*
 * Renders an audio-call record as a text bubble whose wording comes from the call status constants
 * helper. createView inflates the sent or received layout and records showStatus. bindPayload
 * applies max width, line spacing and avatar size from the handler. renderContent then fills in
 * the time, text, avatar, send status and click handlers for each message.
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
import com.ralvonia.obnolix.extmsg.model.JKIMAudioCallMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioCallMessageStatusConstant;

import de.hdodenhof.circleimageview.CircleImageView;

import app.imkit.ui.MessageContentBinding;

import app.chat.list.ChatActionHandler;

@MessageContentBinding(messageContent = JKIMAudioCallMessage.class)
public class AudioCallMessageView extends BaseMessageItem<JKIMAudioCallMessage> {
    private TextView contentTextView;
    private CircleImageView avatarView;

    @Override
    public void renderContent(int position, JKIMAudioCallMessage content, JKIMUIMessage uiMessage) {
        bindTime(uiMessage);
        // The text is derived from the whole message content by the status helper, not read from a
        // stored string.
        contentTextView.setText(JKIMAudioCallMessageStatusConstant.getAudioCAllStatusText(content));
        loadAvatar(avatarView, resolveUserInfo(uiMessage));
        updateSendStatus(uiMessage);
        bindClickListeners(avatarView, contentTextView, uiMessage);

        //根据开关判断是否需要适配字体和icon大小
        if (isMultipleAllowed()) {
            // 字体
            scaleTextSize(timeView);
            scaleTextSize(contentTextView);
            markAsMultiple();
        }
    }

    /**
     * Returns the views cached by createView; they are null until createView has run.
     */
    public ImageView getAvatarView() {
        return avatarView;
    }

    public TextView getContentTextView() {
        return contentTextView;
    }

    @Override
    public void bindPayload(ChatActionHandler config) {
        // Max width is a fraction of the screen width; for example, 1080 px at a ratio of 0.6
        // gives 648 px, with the cast truncating any fraction.
        contentTextView.setMaxWidth((int) (config.getScreenWidth() * config.getMessageMaxWidthRatio()));
        contentTextView.setLineSpacing(config.getLineSpacingExtra(),config.getLineSpacingMultiplier());

        // The avatar size is written back through setLayoutParams so the new width and height take
        // effect on the next layout pass.
        ViewGroup.LayoutParams avatarParams = avatarView.getLayoutParams();
        avatarParams.width = config.getAvatarWidth();
        avatarParams.height = config.getAvatarHeight();
        avatarView.setLayoutParams(avatarParams);
    }

    @Override
    public View createView(ViewGroup parent, boolean showStatus) {
        View view;
        if (showStatus) {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_audio_call_text_send, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_audio_call_text_receiver, parent, false);
        }
        this.showStatus = showStatus;

        contentTextView = (TextView) view.findViewById(R.id.tv_msgitem_message);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_msgitem_avatar);

        bindSendViews(showStatus,
            (TextView) view.findViewById(R.id.imShowTimeTV),
            (ProgressBar) view.findViewById(R.id.pb_msgitem_sending),
            (ImageButton) view.findViewById(R.id.ib_msgitem_resend));
        return view;
    }

}

/*
 * Renders a voice message and plays it through the shared JKIMMediaPlayer. bindView sizes the
 * bubble from the duration, shows an unread dot on received messages and wires up clicks. A click
 * sets mediaTag, then either stops the matching clip if it is playing or starts playback. The
 * player reports back through the MediaPlayListener methods, which swap the speaker icon for an
 * animation on prepare and back again on complete, error or stop. Playing also marks the message
 * read and saves it, and the dot is hidden once the save succeeds.
 */
package com.ralvonia.obnolix.extmsg.provider;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.imkit.ui.MessageContentBinding;
import com.ralvonia.imkit.messages.JKIMMediaPlayer;
import com.ralvonia.imkit.messages.JKIMMessageListStyle;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.core.JKIMClient;
import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.bean.ext.JKIMAudioMessageExt;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioMessage;
import com.ralvonia.obnolix.utils.JKIMUtil;

import de.hdodenhof.circleimageview.CircleImageView;

@MessageContentBinding(messageContent = JKIMAudioMessage.class)
public class JKIMAudioMsgProvider extends JKIMBaseMsgProvider<JKIMAudioMessage> implements JKIMMediaPlayer.MediaPlayListener {
    private CircleImageView avatar;
    private ImageView voiceAnim;
    private View voiceContainer;
    private TextView lengthText;

    /**
     * Only found in the received layout. It stays null for sent items, which skips all unread-dot
     * logic.
     */
    private ImageView readStatus;
    /**
     * Icon and animation resources are assigned in applyStyle and later swapped in by
     * startVoiceAnim and stopVoiceAnim.
     */
    private int sendIconRes;
    private int receiveIconRes;
    private int sendAnimRes;
    private int receiveAnimRes;
    /**
     * Identifies which message this item asked the player to play. It is set on click and used
     * again when the item detaches.
     */
    private Object mediaTag;

    @Override
    public void applyStyle(JKIMMessageListStyle style) {
        sendIconRes = R.mipmap.icon_chat_speaker_blue_right;
        receiveIconRes = R.mipmap.icon_chat_speaker_blue_left;
        sendAnimRes = R.drawable.anim_send_voice;
        receiveAnimRes = R.drawable.anim_receive_voice;

        // Direction picks the resting speaker icon. Sending progress drawables are replaced only
        // when the style supplies them.
        if (isSend) {
            voiceAnim.setImageResource(sendIconRes);
            if (style.getSendingProgressDrawable() != null) {
                sendingProgress.setProgressDrawable(style.getSendingProgressDrawable());
            }
            if (style.getSendingIndeterminateDrawable() != null) {
                sendingProgress.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
            }
        } else {
            voiceAnim.setImageResource(receiveIconRes);
        }
        applyAvatarStyle(style, avatar);
    }

    @Override
    public View newView(ViewGroup group, boolean isSend) {
        View view;
        if (isSend) {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_voice_send, group, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_voice_receiver, group, false);
            readStatus = view.findViewById(R.id.abc_iv_msgitem_read_status);
        }
        voiceContainer = view.findViewById(R.id.abc_fl_msgitem_voice_container);
        avatar = view.findViewById(R.id.abc_iv_msgitem_avatar);
        voiceAnim = view.findViewById(R.id.abc_iv_msgitem_voice_anim);
        lengthText = view.findViewById(R.id.abc_tv_voice_length);
        TextView textView = view.findViewById(R.id.imShowTimeTV);
        ProgressBar progressBar = view.findViewById(R.id.imSendingPB);
        ImageButton errorButton = view.findViewById(R.id.imSendingIB);
        initStatusViews(isSend, textView, progressBar, errorButton);
        return view;
    }

    /**
     * Completion, error and stop from the player all return the icon to rest; only onPrepared
     * starts the animation.
     */
    @Override
    public void onComplete() {
        stopVoiceAnim();
    }

    @Override
    public void onDetachFromWindow() {
        // Stops this item's clip so audio does not keep playing once the row leaves the window.
        super.onDetachFromWindow();
        JKIMMediaPlayer.getInstance().stopMedia(mediaTag);
    }

    @Override
    public void onError() {
        stopVoiceAnim();
    }

    @Override
    public void onPrepared() {
        startVoiceAnim();
    }

    @Override
    public void onStop() {
        stopVoiceAnim();
    }

    @Override
    public void bindView(int position, JKIMAudioMessage content, JKIMUIMessage data) {
        bindTime(data);
        loadAvatar(avatar, getAvatarUrl(data));
        bindSendStatus(data);
        long duration = content.duration;

        String voiceLength = duration + context.getString(R.string.abc_symbol_second);
        // 宽度随时长变化，y = -0.04x^2 + 4.526x + 75.214
        double voiceContainerWidth = (-0.04 * duration * duration + 4.526 * duration + 75.214);
        // For example, 10 s gives −4 + 45.26 + 75.214 = 116.474, which is truncated to 116 dp and
        // then multiplied by a density of 3.0 to give 348 px. The curve peaks near 57 s at about
        // 203 dp and narrows after that.
        voiceContainer.getLayoutParams().width = (int) ((int) voiceContainerWidth * density);

        lengthText.setText(voiceLength);
        if (readStatus != null) {
            // A received message that the local flag calls unread, but whose extension reports
            // isRead 1, is marked read and saved without a callback.
            if (!content.isRead()) {
                JKIMAudioMessageExt ext = JKIMUtil.getAudioMsgExt(content);
                if (ext != null && ext.getIsRead() == 1) {
                    content.setRead(true);
                    JKIMClient.getInstance().updateMessageContent(data.getMessage(), null);
                }
            }
            boolean isRead = content.isRead();
            // Visibility is set both ways, so a reused view shows the dot only for unread
            // messages.
            readStatus.setVisibility(isRead ? View.GONE : View.VISIBLE);
        }

        voiceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgClickListener != null) {
                    msgClickListener.onMessageClick(data);
                }
                // The tag is computed on each click, so it follows the message currently bound
                // here.
                mediaTag = getMessageTag(data, position);
                // For the same clip, stop it if it is playing, otherwise play it again. Any other
                // clip starts playing.
                if (mediaTag == JKIMMediaPlayer.getInstance().getPlayingMediaTag()) {
                    if (JKIMMediaPlayer.getInstance().isPlaying()) {
                        JKIMMediaPlayer.getInstance().stopMedia(mediaTag);
                    } else {
                        playVoice(data);
                    }
                } else {
                    playVoice(data);
                }
            }
        });
        voiceContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msgLongClickListener != null) {
                    msgLongClickListener.onMessageLongClick(data);
                }
                // Returning true consumes the long press, so the normal click does not also fire.
                return true;
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    avatarClickListener.onAvatarClick(data);
                }
            }
        });

        if (isCustomStyle()) {
            applyTextStyle(this.timeText);
            applyTextStyle(lengthText);
            applyImageSize(voiceAnim, getDimension(R.dimen.im_audio_width), getDimension(R.dimen.im_audio_height));
            applyCustomStyle();
        }
    }

    /**
     * Marks the message read before checking the path, so it is marked even when there is no file
     * to play. Playback reports back to this provider.
     */
    public void playVoice(JKIMUIMessage data) {
        markMessageRead(data);
        String path = data.getMediaFilePath();
        if (!TextUtils.isEmpty(path)) {
            JKIMMediaPlayer.getInstance().playMedia(path, mediaTag, this);
        }
    }

    private void markMessageRead(JKIMUIMessage data) {
        // Returns without changes unless the message exists and carries audio content.
        if (data == null || data.getMessage() == null || !(data.getMessage()
                .getMessageContent() instanceof JKIMAudioMessage)) {
            return;
        }
        JKIMMessage message = data.getMessage();
        JKIMAudioMessage audioMessage = (JKIMAudioMessage) data.getMessage().getMessageContent();
        // Both the content's flag and the message's flag are set before saving. On success the
        // unread dot is hidden, and errors are ignored.
        audioMessage.setRead(true);
        message.setIsRead(true);
        JKIMClient.getInstance().updateMessageContent(message, new JKIMResultCallback<JKIMMessage>() {
            @Override
            public void onSuccess(JKIMMessage message) {
                if (readStatus != null) {
                    readStatus.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(JKIMErrorCode errorCode) {
            }
        });
    }

    /**
     * Prefers the stored message id; with no id, the list position is used, so position 4 becomes
     * tag 4.
     */
    private Long getMessageTag(JKIMUIMessage data, int position) {
        Long id = data.getMessage().getId();
        if (id == null) {
            return Long.valueOf(position);
        }
        return id;
    }

    /**
     * Acts only when the current drawable is an AnimationDrawable; a static icon is left as it is.
     */
    private void controlAnimation(boolean isStop) {
        AnimationDrawable anim;
        if (voiceAnim.getDrawable() instanceof AnimationDrawable) {
            anim = (AnimationDrawable) voiceAnim.getDrawable();
        } else {
            anim = null;
        }
        if (anim != null) {
            if (!isStop) {
                anim.start();
            } else {
                anim.stop();
            }
        }
    }

    /**
     * The animation resource must be set before controlAnimation runs, because it starts whatever
     * drawable is showing.
     */
    private void startVoiceAnim() {
        if (isSend) {
            voiceAnim.setImageResource(sendAnimRes);
        } else {
            voiceAnim.setImageResource(receiveAnimRes);
        }
        controlAnimation(false);
    }

    private void stopVoiceAnim() {
        // Stops the running animation while it is still the drawable, then restores the resting
        // icon.
        controlAnimation(true);
        if (isSend) {
            voiceAnim.setImageResource(sendIconRes);
        } else {
            voiceAnim.setImageResource(receiveIconRes);
        }
    }
}

/*
 * Renders a voice message bubble and drives its playback through the shared MediaPlayerManager
 * singleton. A tap computes a token from the message id, or from the list position, and then
 * either stops playback that the token already owns or starts playing the local file. The manager
 * reports back through the PlaybackListener callbacks, which switch between the static speaker
 * icon and a frame animation. Received cells also show a read marker: playing marks the message
 * read and resends it through IMClient, and reset stops playback only when this cell owns it.
 */
package app.chat.cell;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.bean.ext.JKIMAudioMessageExt;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioMessage;
import com.ralvonia.obnolix.utils.JKIMUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import app.imkit.ui.MessageContentBinding;

import app.chat.list.ChatActionHandler;
import app.chat.list.MediaPlayerManager;
import app.chat.list.MediaPlayerManager.PlaybackListener;

import app.im.dispatch.IMClient;
import app.listener.ResultCallback;

/**
 * 语音消息
 */
@MessageContentBinding(messageContent = JKIMAudioMessage.class)
public class AudioMessageView extends BaseMessageItem<JKIMAudioMessage> implements PlaybackListener {
    /**
     * Token that identifies this cell's playback to MediaPlayerManager; it is set on each tap and
     * compared with the manager's current token.
     */
    private Object playbackTag;
    private View containerView;
    private CircleImageView avatarView;
    private ImageView animView;
    private TextView durationView;
    /**
     * Found only in the received layout, so it stays null for sent cells, and every use checks it
     * for null.
     */
    private ImageView readStatusView;

    /**
     * Static icon and animation resources, assigned in bindPayload; they are 0 until then.
     */
    private int sendIconRes;
    private int receiveIconRes;
    private int sendAnimRes;
    private int receiveAnimRes;

    /**
     * Passing false starts the frame animation and passing true stops it, which matches the calls
     * from showPlayingIcon and showStoppedIcon. Nothing happens when the current drawable is not
     * an AnimationDrawable.
     */
    private void setAnimationPlaying(boolean playing) {
        AnimationDrawable animationDrawable = null;
        if (animView.getDrawable() instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) animView.getDrawable();
        }

        if (animationDrawable != null) {
            if (!playing) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        }
    }

    /**
     * Falls back to the list position when the message has no id yet, so an unsaved message at
     * position 3 gets token 3L. The result is boxed, so the later equals compares values.
     */
    private Long resolveId(JKIMUIMessage data, int position) {
        Long messageId = data.getMessage().getId();
        if (messageId == null) {
            messageId = (long) position;
        }
        return messageId;
    }

    /**
     * 播放中
     */
    @Override
    public void onPrepared() {
        showPlayingIcon();
    }

    /**
     * 播放自然结束
     */
    @Override
    public void onComplete() {
        showStoppedIcon();
    }

    /**
     * 播放出错
     */
    @Override
    public void onError() {
        showStoppedIcon();
    }

    /**
     * 手动停止播放
     */
    @Override
    public void onStop() {
        showStoppedIcon();
    }

    private void showPlayingIcon() {
        if (showStatus) {
            animView.setImageResource(sendAnimRes);
        } else {
            animView.setImageResource(receiveAnimRes);
        }
        // The animation drawable must be set before this call so that it is the one that gets
        // started.
        setAnimationPlaying(false);
    }

    private void showStoppedIcon() {
        // Stops the running animation before its drawable is replaced by the static icon.
        setAnimationPlaying(true);
        if (showStatus) {
            animView.setImageResource(sendIconRes);
        } else {
            animView.setImageResource(receiveIconRes);
        }
    }

    /**
     * Returns early unless the message carries audio content. Otherwise it marks both the content
     * and the message read, then resends the converted message. The read dot is hidden only when
     * that call succeeds; an error leaves it visible.
     */
    private void markRead(JKIMUIMessage data) {
        if (data == null || data.getMessage() == null || !(data.getMessage().getMessageContent() instanceof JKIMAudioMessage)) {
            return;
        }
        JKIMMessage message = data.getMessage();
        JKIMAudioMessage audioMessageContent = (JKIMAudioMessage) message.getMessageContent();
        audioMessageContent.setRead(true);
        message.setIsRead(true);
        IMClient.getInstance().sendConvertedMessage(message, new ResultCallback<JKIMMessage>() {
            @Override
            public void onSuccess(JKIMMessage jkimMessage) {
                if (readStatusView != null){
                    readStatusView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(JKIMErrorCode code) {

            }
        });

    }

    @Override
    public void renderContent(int position, final JKIMAudioMessage content, final JKIMUIMessage uiMessage) {
        bindTime(uiMessage);
        loadAvatar(avatarView, resolveUserInfo(uiMessage));
        updateSendStatus(uiMessage);
        // content.duration is in seconds, and the label is that number followed by the localized
        // seconds symbol.
        long length = content.duration;
        String duration = length + context.getString(R.string.imkit_symbol_second);
        // Duration is in seconds. Bubble width follows a downward parabola: 0 s gives 75, 10 s
        // gives 116 and 60 s gives 202 base units. It peaks near 57 s at about 203 and narrows
        // after that. The inner cast truncates before scaling by density.
        int width = (int) ((int) (-0.04 * length * length + 4.526 * length + 75.214) * density);
        // Writes the width into the existing layout params without calling setLayoutParams.
        containerView.getLayoutParams().width = width;
        durationView.setText(duration);

        // Applies to received cells only. A message not yet marked read is checked against its
        // extension data, and when the extension's isRead is 1, the local flag is set and the
        // message is resent without a callback.
        if (readStatusView != null) {
            if (!content.isRead()){
                JKIMAudioMessageExt audioMessageExt = JKIMUtil.parseAudioMessageExt(content);
                if (audioMessageExt!=null && audioMessageExt.getIsRead()==1){
                    content.setRead(true);
                    IMClient.getInstance().sendConvertedMessage(uiMessage.getMessage(),null);
                }
            }
            readStatusView.setVisibility(content.isRead() ? View.GONE : View.VISIBLE);
        }

        // A tap is forwarded to longPressListener.onMessageClick before any playback handling.
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AudioMessageView.this.longPressListener != null) {
                    AudioMessageView.this.longPressListener.onMessageClick(uiMessage);
                }

                // Recomputed on every tap, so a recycled cell always uses the message currently
                // bound to it.
                playbackTag = resolveId(uiMessage, position);
                // Clicking the message that owns the current playback stops it while it is playing
                if (playbackTag.equals(MediaPlayerManager.getInstance().getToken())) {
                    // For the owning message, a player that is not playing is started again
                    // instead of stopped.
                    if (MediaPlayerManager.getInstance().isPlaying()) {
                        MediaPlayerManager.getInstance().stop();
                    } else {
                        playAudio(uiMessage);
                    }
                } else {
                    // A different token means another message, or none, owns the player, so this
                    // message starts playing.
                    playAudio(uiMessage);
                }
            }
        });

        containerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (AudioMessageView.this.clickListener != null) {
                    AudioMessageView.this.clickListener.onMessageLongClick(uiMessage);
                }
                return true;
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resendListener != null) {
                    resendListener.onMessageAction(uiMessage);
                }
            }
        });

        if (isMultipleAllowed()) {
            // 字体
            scaleTextSize(timeView);
            scaleTextSize(durationView);
            // Icon
            setImageSize(animView, getDimension(R.dimen.im_audio_width), getDimension(R.dimen.im_audio_height));
            markAsMultiple();
        }

    }

    /**
     * 播放音频
     */
    public void playAudio(JKIMUIMessage data) {
        // The message is marked read before the path check, so tapping a message with no local
        // file still marks it read.
        markRead(data);
        String localPath = data.getMediaFilePath();
        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        // Passes this cell as the listener, so the manager's callbacks update this cell's icon.
        MediaPlayerManager.getInstance().play(localPath, playbackTag, AudioMessageView.this);
    }

    @Override
    public void bindPayload(ChatActionHandler config) {
        // Fixed resources rather than values from config; the later icon swaps depend on these
        // being set here.
        sendIconRes = R.mipmap.icon_chat_speaker_blue_right;
        receiveIconRes = R.mipmap.icon_chat_speaker_blue_left;
        sendAnimRes = R.drawable.anim_send_voice;
        receiveAnimRes = R.drawable.anim_receive_voice;

        // Sent cells get the right-facing icon plus any custom progress drawables from config;
        // received cells get the left-facing icon.
        if (showStatus) {
            animView.setImageResource(sendIconRes);
            // 先判断是否使用自定义样式
            // 自定义发送进度条样式
            if (config.getSendProgressDrawable() != null) {
                sendingProgress.setProgressDrawable(config.getSendProgressDrawable());
            }
            // 自定义发送指示器
            if (config.getSendIndeterminateDrawable() != null) {
                sendingProgress.setIndeterminateDrawable(config.getSendIndeterminateDrawable());
            }
        } else {
            animView.setImageResource(receiveIconRes);
        }
        setImageSize(config, avatarView);
    }

    @Override
    public View createView(ViewGroup parent, boolean showStatus) {
        View view;
        if (showStatus) {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_voice_send, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_voice_receiver, parent, false);
            // Only the received layout has a read-status view.
            readStatusView = view.findViewById(R.id.iv_msgitem_read_status);
        }
        containerView = view.findViewById(R.id.fl_msgitem_voice_container);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_msgitem_avatar);
        animView = (ImageView) view.findViewById(R.id.iv_msgitem_voice_anim);
        durationView = (TextView) view.findViewById(R.id.tv_voice_length);
        bindSendViews(showStatus,
                (TextView) view.findViewById(R.id.imShowTimeTV),
                (ProgressBar) view.findViewById(R.id.imSendingPB),
                (ImageButton) view.findViewById(R.id.imSendingIB));
        return view;
    }

    @Override
    public void reset() {
        super.reset();
        // Stops playback only while this cell's token still owns the player, so recycling a cell
        // does not cut off audio started from another cell.
        MediaPlayerManager.getInstance().stopIfOwner(playbackTag);
    }
}

/*
 * Shared base for chat message cells that each render one content type. A subclass inflates its
 * layout in createView and passes the time, progress and resend views to bindSendViews. Its
 * renderContent then calls bindTime, loadAvatar with resolveUserInfo, updateSendStatus and
 * bindClickListeners. The send-status fields are state set once per inflated view and read on
 * every render, so bindSendViews must run before updateSendStatus or bindTime. Click handlers pass
 * the bound message to listener fields inherited from BaseMessageRender, and each tap is recorded
 * with the Sensors Data click tracker.
 */
package app.chat.cell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.model.JKIMUserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.list.ChatActionHandler;
import app.message.render.BaseMessageRender;
import app.message.util.TimeFormatter;

public abstract class BaseMessageItem<CONTENT extends JKIMMessageContent> extends BaseMessageRender<CONTENT> {

    /**
     * Set only through bindSendViews and null until it runs, so bindTime called before that passes
     * a null view to TimeFormatter.
     */
    public TextView timeView;
    /**
     * When false, updateSendStatus returns at once and the progress and resend views are never
     * touched; subclasses pass their isSender flag here, so only sent messages show status.
     */
    public boolean showStatus;
    public ProgressBar sendingProgress;
    public ImageButton resendButton;

    /**
     * Each handled status leaves at most one control showing: going shows the spinner, failed
     * shows the resend button, succeeded hides both. Any other status keeps the visibilities the
     * recycled view last had.
     */
    public void updateSendStatus(JKIMUIMessage message) {
        if (!showStatus) {
            return;
        }
        switch (message.getMessageStatus()) {
            case SEND_GOING:
                sendingProgress.setVisibility(View.VISIBLE);
                resendButton.setVisibility(View.GONE);
                break;
            case SEND_FAILED:
                sendingProgress.setVisibility(View.GONE);
                resendButton.setVisibility(View.VISIBLE);
                // The listener is replaced on every failed render, so a tap reports the message
                // bound now and not one from an earlier use of the same view.
                resendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (avatarClickListener != null) {
                            avatarClickListener.onMessageStatus(message);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case SEND_SUCCEED:
                sendingProgress.setVisibility(View.GONE);
                resendButton.setVisibility(View.GONE);
                break;
        }
    }

    public void bindTime(JKIMUIMessage message) {
        TimeFormatter.bindTime(timeView, message);
    }

    /**
     * Sizes the given image view from the handler's width and height by writing both into the
     * view's existing layout params, which the view must already have from inflation.
     */
    public void setImageSize(ChatActionHandler handler, ImageView sdvPortrait) {
        ViewGroup.LayoutParams layoutParams = sdvPortrait.getLayoutParams();
        layoutParams.width = handler.getWidth();
        layoutParams.height = handler.getHeight();
        // Setting the params again makes the view lay out with the new size; changing the fields
        // alone does not request a layout.
        sdvPortrait.setLayoutParams(layoutParams);
    }

    /**
     * A tap on the avatar is passed to resendListener.onMessageAction with the message the cell is
     * bound to.
     */
    @SensorsDataInstrumented
    private void onAvatarClick(JKIMUIMessage message, View avatar) {
        if (resendListener != null) {
            resendListener.onMessageAction(message);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(avatar);
    }

    /**
     * Returns true in every case, so the long press is consumed and no ordinary click follows it.
     */
    private boolean onContentLongClick(JKIMUIMessage message, View v) {
        if (clickListener != null) {
            clickListener.onMessageLongClick(message);
        }
        return true;
    }

    /**
     * A tap on the content goes to longPressListener.onMessageClick.
     */
    @SensorsDataInstrumented
    private void onContentClick(JKIMUIMessage message, View content) {
        if (longPressListener != null) {
            longPressListener.onMessageClick(message);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(content);
    }

    /**
     * Starts from the UI message's sender user. When a renderer is set and the raw message exists,
     * the renderer may replace that user using a key made of sender system and sender joined by a
     * colon, e.g. system "doctor" and sender "42" give "doctor:42". Otherwise the sender user is
     * returned unchanged.
     */
    public JKIMUserInfo resolveUserInfo(JKIMUIMessage message) {
        JKIMUserInfo userInfo = message.getFromUser();
        if (renderer != null && message.getMessage() != null) {
            userInfo = renderer.resolve(String.format("%s:%s", message.getMessage().getSenderSystem(), message.getMessage().getSender()), userInfo);
        }
        return userInfo;
    }

    public void bindSendViews(boolean showStatus, TextView timeView, ProgressBar sendingProgress, ImageButton resendButton) {
        this.showStatus = showStatus;
        this.timeView = timeView;
        this.sendingProgress = sendingProgress;
        this.resendButton = resendButton;
    }

    /**
     * Each lambda captures this message, so calling again on rebind swaps the listeners to the new
     * message.
     */
    public void bindClickListeners(ImageView avatarView, View contentView, JKIMUIMessage message) {
        avatarView.setOnClickListener(v -> onAvatarClick(message, v));
        contentView.setOnClickListener(v -> onContentClick(message, v));
        contentView.setOnLongClickListener(v -> onContentLongClick(message, v));
    }

    /**
     * With no renderConfig the avatar is hidden instead of keeping an old image; nothing here
     * makes it visible again once hidden.
     */
    public void loadAvatar(CircleImageView avatarView, JKIMUserInfo userInfo) {
        if (renderConfig != null) {
            renderConfig.loadAvatar(avatarView, userInfo);
        } else {
            avatarView.setVisibility(View.GONE);
        }
    }
}

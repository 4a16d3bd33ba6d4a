/*
 * Renders a health-products message with a title and subtitle. It extends BaseMessageRender
 * directly, so it carries its own copy of the time, send-status and click wiring that other cells
 * get from BaseMessageItem. createView inflates the sender or receiver layout, keeps the child
 * views and records isSender. renderContent reads that flag to decide whether to drive the spinner
 * and resend button, then attaches listeners to the content container and the avatar. bindPayload
 * sizes the avatar from the handler.
 */
package app.chat.cell;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMHealthProductsMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;
import app.message.render.BaseMessageRender;
import app.message.util.TimeFormatter;

@MessageContentBinding(messageContent = JKIMHealthProductsMessage.class)
public class HealthProductsMessageItem extends BaseMessageRender<JKIMHealthProductsMessage> {
    /**
     * Target of both the tap and the long-press listener set in renderContent.
     */
    private LinearLayout contentContainer;
    private ImageView imageView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView timeView;
    private CircleImageView avatarView;
    private ProgressBar sendingProgress;
    private ImageButton resendButton;
    /**
     * Created on first use in getSingleLineHeight and reused after that; its text size is
     * overwritten on each call.
     */
    private Paint textPaint;
    /**
     * Captured in createView and read in renderContent, so a view inflated as a receiver never
     * shows status controls.
     */
    private boolean isSender;

    private SpannableStringBuilder ssb = new SpannableStringBuilder();
    @Override
    public void bindPayload(ChatActionHandler handler) {
        ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
        layoutParams.width = handler.getWidth();
        layoutParams.height = handler.getHeight();
        avatarView.setLayoutParams(layoutParams);
    }

    /**
     * Height of one text line: measures font metrics at the view's current text size and returns
     * ceil(descent - top) plus 2 pixels. For example, top -30.4 and descent 8.1 give ceil(38.5) +
     * 2 = 41. Only the text size is copied from the view; the paint keeps its own default
     * typeface.
     */
    private int getSingleLineHeight(TextView textView) {
        if (textPaint == null) {
            textPaint = new Paint();
        }
        textPaint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    @Override
    public View createView(ViewGroup group, boolean isSender) {
        View rootView;
        if (isSender) {
            rootView = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_healthproducts_send, group, false);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_healthproducts_receiver, group, false);
        }
        // Kept so renderContent can tell sent from received cells without another argument.
        this.isSender = isSender;
        timeView = rootView.findViewById(R.id.imShowTimeTV);
        contentContainer = rootView.findViewById(R.id.tv_msg_ll);
        //图标
        imageView = rootView.findViewById(R.id.msgitem_msg_img);
        //标题
        titleView = rootView.findViewById(R.id.tv_title);
        subtitleView = rootView.findViewById(R.id.tv_subtitle);
        //头像
        avatarView = rootView.findViewById(R.id.iv_msgitem_avatar);
        // The status views here use the ib_msgitem_resend and pb_msgitem_sending ids, not the
        // imSending ids used by the BaseMessageItem cells.
        resendButton = rootView.findViewById(R.id.ib_msgitem_resend);
        sendingProgress = rootView.findViewById(R.id.pb_msgitem_sending);
        return rootView;
    }

    @Override
    public void renderContent(int position, JKIMHealthProductsMessage msgInfo, JKIMUIMessage uiMessage) {
        TimeFormatter.bindTime(timeView, uiMessage);
        titleView.setText(msgInfo.title);
        subtitleView.setText(msgInfo.subTitle);
        // Status controls are driven only for sent messages; any status not listed leaves their
        // visibilities unchanged.
        if (isSender) {
            switch (uiMessage.getMessageStatus()) {
                case SEND_GOING:
                    sendingProgress.setVisibility(View.VISIBLE);
                    resendButton.setVisibility(View.GONE);
                    break;
                case SEND_FAILED:
                    sendingProgress.setVisibility(View.GONE);
                    resendButton.setVisibility(View.VISIBLE);
                    // Replaced on each failed render, so the tap reports the message bound now; it
                    // calls avatarClickListener.onMessageStatus.
                    resendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (avatarClickListener != null) {
                                avatarClickListener.onMessageStatus(uiMessage);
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

        // A tap on the content goes to longPressListener.onMessageClick.
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (longPressListener != null) {
                    longPressListener.onMessageClick(uiMessage);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Returning true consumes the long press, so no ordinary click follows; the message goes
        // to clickListener.onMessageLongClick.
        contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    clickListener.onMessageLongClick(uiMessage);
                }
                return true;
            }
        });

        // A tap on the avatar goes to resendListener.onMessageAction.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (resendListener != null) {
                    resendListener.onMessageAction(uiMessage);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public ImageView getAvatarView() {
        return avatarView;
    }
}

/*
 * Shows a chat message saying a named scale has been filled in, as one line of text whose trailing
 * phrase 点此查看结果 is colored, underlined and clickable. createView inflates the send or receive
 * layout and stores the text and avatar views in fields. bindPayload sizes those views from a
 * ChatActionHandler, and renderContent fills them for each message. Those fields are only assigned
 * in createView, so it has to run before the other two methods. Tapping the phrase passes the
 * message to the listener's onMessageClick.
 */
package app.chat.cell;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMScaleAnswerNewMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;
import androidx.annotation.NonNull;
import de.hdodenhof.circleimageview.CircleImageView;

@MessageContentBinding(messageContent = JKIMScaleAnswerNewMessage.class)
public class ScaleAnswerNewViewHolder extends BaseMessageItem<JKIMScaleAnswerNewMessage> {
    private TextView contentView;
    private CircleImageView avatarView;

    @Override
    public void renderContent(int replaced, JKIMScaleAnswerNewMessage replacedData, JKIMUIMessage uiMessage) {
        // 添加时间
        bindTime(uiMessage);

        // 填写了评测表：
        String scaleAnswer = "我已填写【" + replacedData.getScaleName() + "】，点此查看结果";
        String text = "点此查看结果";
        // lastIndexOf finds the fixed suffix even if the scale name itself contains the same
        // phrase; for the ABC example it returns 10.
        int startIndex = scaleAnswer.lastIndexOf(text);
        // 6 is the length of text, so the range always ends at the end of the string; the ABC
        // example gives [10, 16).
        int endIndex = startIndex + 6;
        String scaleSubmitContent = scaleAnswer;
        SpannableString spannableString = buildSpannableText(scaleSubmitContent, true, startIndex, endIndex, new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                // The click is forwarded only when a listener is set; without one, the tap is
                // still tracked but has no other effect.
                if (longPressListener != null) {
                    longPressListener.onMessageClick(uiMessage);
                }
                // Reports the click to the Sensors Data analytics SDK after it has been handled.
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link color and underline; the next line then replaces
                // that color, so the clickable part matches the ForegroundColorSpan set in
                // buildSpannableText.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(showStatus ? R.color.white : R.color.im_color_59));
            }
        });
        contentView.setText(spannableString);

        // Avatar, send state and click listeners come from base class helpers, with the whole text
        // view passed as the clickable content.
        loadAvatar(avatarView, resolveUserInfo(uiMessage));
        updateSendStatus(uiMessage);
        bindClickListeners(avatarView, contentView, uiMessage);
        // When this holds, the time and content text are rescaled and the item is marked through
        // markAsMultiple.
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(contentView);
            markAsMultiple();
        }
    }

    /*
     * 构建可点击的文本
     */
    private SpannableString buildSpannableText(
            String text,
            boolean underline,
            int startIndex,
            int endIndex,
            ClickableSpan clickableSpan) {

        // Callers must pass 0 <= startIndex <= endIndex <= text.length(), or setSpan throws;
        // renderContent always meets this because the text ends with the phrase. The color,
        // underline and click spans all cover the same range, and because SpannableString text
        // can't be edited, the different span flags have no visible effect.
        SpannableString spannableString = new SpannableString(text);

        // 设置前景色
        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(
                context.getResources().getColor(showStatus ? R.color.white :R.color.im_color_59));
        // Spannable.SPAN_EXCLUSIVE_EXCLUSIVE 前闭后开: [startIndex, endIndex)
        spannableString.setSpan(textColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 假如需要显示下划线标记
        if (underline) {
            // The underline is added as its own span only when requested; renderContent always
            // passes true.
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(underlineSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 添加clickable
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Applies list-wide sizing. The maximum text width is the screen width times the ratio,
     * truncated to int; for example 1080 × 0.7 = 756.0 gives 756.
     */
    @Override
    public void bindPayload(ChatActionHandler actionHandler) {
        // 最大宽度
        contentView.setMaxWidth((int)(actionHandler.getScreenWidth() * actionHandler.getMessageWidthRatio()));
        // Line spacing also comes from the handler, as extra pixels followed by a multiplier, the
        // order TextView.setLineSpacing expects.
        contentView.setLineSpacing(actionHandler.getLineSpacingExtra(), actionHandler.getLineSpacingMultiplier());
        // The existing params are edited and then set back, so the avatar requests a new layout at
        // the handler's size.
        ViewGroup.LayoutParams params = avatarView.getLayoutParams();
        params.width = actionHandler.getAvatarWidth();
        params.height = actionHandler.getAvatarHeight();
        avatarView.setLayoutParams(params);
    }

    @Override
    public View createView(ViewGroup viewGroup, boolean isMyMessage) {
        // 发送
        View view;
        // Own messages use the send layout and others use the receive layout; both must provide
        // every view id looked up below.
        if (isMyMessage) {
            // Passing the parent with attachToRoot false gives the root layout params from
            // viewGroup without adding it to viewGroup.
            view = LayoutInflater.from(context).
                    inflate(R.layout.jkim_shell_item_msg_scale_answer_send, viewGroup, false);
        }
        // 接受
        else {
            view = LayoutInflater.from(context).
                    inflate(R.layout.jkim_shell_item_msg_scale_answer_receiver, viewGroup, false);
        }
        // Kept in fields because renderContent and bindPayload use them later.
        contentView = view.findViewById(R.id.tv_msgitem_message);
        avatarView = view.findViewById(R.id.iv_msgitem_avatar);
        // Time, progress and resend views are only handed to bindSendViews and are not stored
        // here.
        TextView timeView = view.findViewById(R.id.imShowTimeTV);
        ProgressBar progressBar = view.findViewById(R.id.pb_msgitem_sending);
        ImageButton resendButton = view.findViewById(R.id.ib_msgitem_resend);
        bindSendViews(isMyMessage, timeView, progressBar, resendButton);
        return view;
    }
}

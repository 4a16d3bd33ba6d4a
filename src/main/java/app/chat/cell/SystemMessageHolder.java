/*
 * Renders system notices in the chat and turns known keywords in the notice text into tappable
 * colored links. renderContent reads the action type from the message extension and the subtype
 * from the system message, and bindContent then takes one of three paths: a consult link appended
 * for patients when the action type is 1, a keyword link chosen by subtype, or plain text. The
 * link helpers build a SpannableString, find the keyword with lastIndexOf and attach color, an
 * optional underline and a click span, and every click span reports through this holder's
 * longPressListener. createView must run first, because it fills the view fields the other methods
 * use.
 */
package app.chat.cell;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMSystemMessage;
import com.ralvonia.obnolix.utils.JKIMUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.chat.list.ChatActionHandler;
import app.message.render.BaseMessageRender;
import app.imkit.ui.MessageContentBinding;
import app.message.util.TimeFormatter;
import app.im.ImManager;

@MessageContentBinding(messageContent = JKIMSystemMessage.class)
public class SystemMessageHolder extends BaseMessageRender<JKIMSystemMessage> {

    private TextView contentTextView;
    private Paint paint;
    /**
     * Declared inner and non-static so that subclasses in other files can read this holder's
     * context. Its updateDrawState replaces ClickableSpan's default, which would also underline
     * the text, so a link is underlined only where an explicit UnderlineSpan is added.
     */
    public abstract class ColoredClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.color_59));
        }
    }
    /**
     * Builds a colored clickable range without underline; bindContent uses it for the appended
     * consult link.
     */
    private SpannableString buildLinkText(String content, int start, int end, ClickableSpan clickListener) {
        return buildSpannable(content, false, start, end, clickListener);
    }
    private SpannableString buildSpannable(
            String content,
            boolean applyUnderline,
            int start,
            int end,
            ClickableSpan clickListener
    ) {
        SpannableString spanText = new SpannableString(content);
        // The bounds check skips every span when the keyword was not found, because start is then
        // -1, or when the range runs past the text; the text is then shown without links.
        if (start >= 0 && end <= content.length()) {
            spanText.setSpan(
                    new ForegroundColorSpan(context.getResources()
                            .getColor(R.color.im_color_59)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            if (applyUnderline) {
                spanText.setSpan(
                        new UnderlineSpan(),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            // The click span uses INCLUSIVE_EXCLUSIVE while color and underline use
            // EXCLUSIVE_EXCLUSIVE; the flags matter only if text is later inserted at the edges of
            // the range.
            spanText.setSpan(clickListener, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanText;
    }
    private void setLinkText(
            TextView textView,
            JKIMUIMessage message,
            String keyword,
            String content,
            boolean applyUnderline
    ) {
        // lastIndexOf links only the final occurrence of the keyword; for example, a 9-character
        // keyword found at 20 gives the range 20 to 29. A missing keyword gives -1, which
        // buildSpannable treats as no link.
        int start = content.lastIndexOf(keyword);
        SpannableString spanText = buildSpannable(
                content,
                applyUnderline,
                start,
                start + keyword.length(),
                new ActionClickSpan(this, message)
        );
        textView.setText(spanText);
    }
    /**
     * The underlined variant of setLinkText, used for subtype codes 2, 3, 5 and 6.
     */
    private void setUnderlinedLink(TextView textView, JKIMUIMessage message, String keyword, String content) {
        setLinkText(textView, message, keyword, content, true);
    }

    private void bindContent(JKIMSystemMessage systemMessage, String content, String actionDesc,
                             JKIMUIMessage message, int changeType) {
        // A non-empty subtype makes the background transparent; an empty or null one uses the
        // shapre_ee_5dp drawable.
        if (!TextUtils.isEmpty(actionDesc)) {
            contentTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        } else {
            contentTextView.setBackgroundResource(R.drawable.shapre_ee_5dp);
        }
        // A tap on the whole text view is forwarded as a message click. Only the consult branch
        // keeps this listener; the other branch clears it again.
        contentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (longPressListener != null) {
                    longPressListener.onMessageClick(message);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Action type 1 adds the consult link only when ImManager reports a patient user; other
        // users with type 1 fall through to the subtype handling.
        if (changeType == 1 && ImManager.getInstance().isPatient()) {
            String fullText = content
                    + ","
                    + "继续咨询请点这里";
            // The link starts after the comma. For 12 characters of content, fullText has 21
            // characters and the span covers 13 to 21, which are the eight appended characters.
            SpannableString spannableString = buildLinkText(fullText, content.length() + 1, fullText.length(), new ConsultClickSpan(this, message));
            contentTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
            // LinkMovementMethod is needed for taps on a ClickableSpan to fire, and the
            // transparent highlight hides the pressed-link background.
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            contentTextView.setHighlightColor(Color.TRANSPARENT);
        } else {
            // With the listener cleared, only the spans respond to taps in this branch, and a
            // message with an empty subtype does not respond at all.
            contentTextView.setOnClickListener(null);
            if (!TextUtils.isEmpty(actionDesc)) {
                // Map the message subtype to the link shown in the text
                int actionCode;
                // Subtypes are matched exactly, so any other string falls to -1 and is shown as
                // plain text; the numeric codes serve only to pick a case in the next switch.
                switch (actionDesc) {
                    case "JK:DOCTORVIEWCHECKLIST":
                        actionCode = 1;
                        break;

                    case "JK:AUTOAPPLYMEDICINE":
                        actionCode = 2;
                        break;

                    case "JK:PATIENTCONTINUECREATEASK":
                        actionCode = 0;
                        break;

                    case "JK:PERFECTMEDICALHISTORY":
                        actionCode = 3;
                        break;

                    case "JK:VIEWMEDICALHISTORY":
                        actionCode = 4;
                        break;

                    case "JK:INVITEMEDICALHISTORY":
                        actionCode = 5;
                        break;

                    case "JK:PATIENTVIEWCHECKLIST":
                        actionCode = 7;
                        break;

                    case "JK:AUTOAPPLYNOTICE":
                        actionCode = 6;
                        break;

                    default:
                        actionCode = -1;
                        break;
                }

                // Codes 0, 1 and 7 get colored links without underline, codes 2, 3, 5 and 6 get
                // underlined links, and code 4 links two keywords with separate click types.
                switch (actionCode) {
                    case 0:
                        setLinkText(contentTextView, message, "继续咨询请点击这里购买服务", content, false);
                        break;

                    case 1:
                        setNonUnderlinedLink(contentTextView, message, "请点击此处进行查看", content);
                        break;

                    case 2:
                        setUnderlinedLink(contentTextView, message, "查看自动续方药", content);
                        break;

                    case 3:
                        setUnderlinedLink(contentTextView, message, "点击这里提醒患者完善相关信息", content);
                        break;

                    case 4:
                        // Code 4 is the only path that sets a click type on the system message,
                        // through HealthInfoClickSpan and ElectronicRecordClickSpan; the other
                        // keyword links use ActionClickSpan, which forwards the message without
                        // one.
                        setHealthLinks(systemMessage, contentTextView, message, content);
                        break;

                    case 5:
                        setUnderlinedLink(contentTextView, message, "立即完善", content);
                        break;

                    case 6:
                        setUnderlinedLink(contentTextView, message, "前往设置", content);
                        break;

                    case 7:
                        setNonUnderlinedLink(contentTextView, message, "请点击此处查看报告详情", content);
                        break;

                    default:
                        contentTextView.setText(content);
                        break;
                }

                // The movement method is set for every non-empty subtype, including the default
                // case, whose text has no spans.
                contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
                contentTextView.setHighlightColor(Color.TRANSPARENT);
            } else {
                contentTextView.setText(content);
            }
        }
        // Scaling runs after the text is set, whichever path was taken.
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(contentTextView);
            markAsMultiple();
        }
    }
    /**
     * The variant of setLinkText without underline, used for subtype codes 1 and 7.
     */
    private void setNonUnderlinedLink(TextView textView, JKIMUIMessage message, String keyword, String content) {
        setLinkText(textView, message, keyword, content, false);
    }
    private void setHealthLinks(
            JKIMSystemMessage systemMessage,
            TextView textView,
            JKIMUIMessage message,
            String content
    ) {
        // Both keywords are four characters long, which is why the ends are fixed at +4. Only the
        // last occurrence of each is linked, either may be absent (-1), and each one found gets
        // color, underline and its own click span.
        int healthIndex = content.lastIndexOf("健康信息");
        int recordIndex = content.lastIndexOf("电子病历");
        SpannableString spanText = new SpannableString(content);
        if (healthIndex != -1) {
            spanText.setSpan(
                    new ForegroundColorSpan(context.getResources()
                            .getColor(R.color.color_59)),
                    healthIndex,
                    healthIndex + 4,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            spanText.setSpan(
                    new UnderlineSpan(),
                    healthIndex,
                    healthIndex + 4,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            spanText.setSpan(
                    new HealthInfoClickSpan(this, systemMessage, message),
                    healthIndex,
                    healthIndex + 4,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }

        if (recordIndex != -1) {
            spanText.setSpan(
                    new ForegroundColorSpan(context.getResources()
                            .getColor(R.color.color_59)),
                    recordIndex,
                    recordIndex + 4,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            spanText.setSpan(
                    new UnderlineSpan(),
                    recordIndex,
                    recordIndex + 4,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            spanText.setSpan(
                    new ElectronicRecordClickSpan(this, systemMessage, message),
                    recordIndex,
                    recordIndex + 4,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }

        // Text that contains neither keyword is set as a SpannableString with no spans.
        textView.setText(spanText);
    }


    private TextView timeView;

    @Override
    public void bindPayload(ChatActionHandler payload) {
        // The maximum width is the content width times the ratio, cast to int; for example 720 ×
        // 0.5 gives 360.
        contentTextView.setMaxWidth((int) (payload.getContentWidth() * payload.getMaxWidthRatio()));
        contentTextView.setLineSpacing(payload.getLineSpacingExtra(), payload.getLineSpacingMultiplier());
    }

    @Override
    public View createView(ViewGroup parent, boolean isSender) {
        // One layout serves both sides; isSender is not used, and the layout has no avatar or
        // send-status views.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.jkim_shell_item_msg_system_text, parent, false);
        timeView = itemView.findViewById(R.id.imShowTimeTV);
        contentTextView = itemView.findViewById(R.id.tv_msgitem_message);
        return itemView;
    }


    @Override
    public void renderContent(int i, JKIMSystemMessage systemMessage, JKIMUIMessage message) {
        TimeFormatter.bindTime(timeView, message);
        // The action type from the message extension is read on every render and decides whether
        // the consult branch applies.
        int type = JKIMUtil.getMessageExt(message.getMessage()).getActionType();
        bindContent(systemMessage, systemMessage.getContent(), systemMessage.getSubType(), message, type);
        // A long press goes to clickListener's onMessageLongClick, while taps go to
        // longPressListener; returning true marks the long press as handled.
        contentTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    clickListener.onMessageLongClick(message);
                }
                return true;
            }
        });
    }


}

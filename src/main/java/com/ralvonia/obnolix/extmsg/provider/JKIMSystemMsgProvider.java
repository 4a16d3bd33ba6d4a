/*
 * Renders system notices as one text line under an optional time label, turning parts of the text
 * into tappable links based on the message's action type, the current user's role and the notice
 * sub-type. newView fills the view fields that applyStyle and bindView later write to, so it has
 * to run first. bindView reads the action type from the message extension and hands off to
 * bindMessageText, which takes one of three paths: an appended "continue consulting" link for
 * patients, a keyword link chosen by sub-type, or plain text. Every link sends its tap to the
 * shared message click listener, and the two health-record links first tag the message with a
 * click type.
 */
package com.ralvonia.obnolix.extmsg.provider;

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

import app.imkit.ui.MessageContentBinding;
import com.ralvonia.imkit.messages.JKIMMessageListStyle;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imkit.plug.provider.JKIMessageProvider;
import com.ralvonia.imkit.util.JKIMChatTimeUtils;
import com.ralvonia.obnolix.JKIMManager;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.bean.JKIMUserRoleType;
import com.ralvonia.obnolix.extmsg.model.JKIMSystemMessage;
import com.ralvonia.obnolix.utils.JKIMUtil;

/**
 * 系统消息
 */
@MessageContentBinding(messageContent = JKIMSystemMessage.class)
public class JKIMSystemMsgProvider extends JKIMessageProvider<JKIMSystemMessage> {
    /**
     * Set by newView and read by applyStyle and bindView, so they always point at the most
     * recently inflated row.
     */
    private TextView timeView;
    private TextView messageView;
    private Paint paint;

    @Override
    public void applyStyle(JKIMMessageListStyle style) {
        // The maximum width is the window width times the bubble fraction, truncated to an int;
        // for example 1080 × 0.7 gives 756 px.
        messageView.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
        messageView.setLineSpacing(style.getLineSpacingExtra(), style.getLineSpacingMultiplier());
    }

    @Override
    public View newView(ViewGroup group, boolean isSelf) {
        View viewRoot;
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it, so the list can attach it itself.
        viewRoot = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_system_text, group, false);
        timeView = viewRoot.findViewById(R.id.imShowTimeTV);
        messageView = viewRoot.findViewById(R.id.abc_tv_msgitem_message);
        return viewRoot;
    }

    @Override
    public void bindView(int position, final JKIMSystemMessage systemMessage, final JKIMUIMessage uiMessage) {
        JKIMChatTimeUtils.isShowTimeLable(timeView, uiMessage);
        // The action type comes from the message's extension data, not from the system message
        // content; a value of 1 enables the patient link branch.
        int actionType = JKIMUtil.getMessageExt(uiMessage.getMessage()).getActionType();
        bindMessageText(systemMessage, systemMessage.getContent(), systemMessage.getSubType(), uiMessage, actionType);
        // Returning true consumes the long press, so a normal click does not also fire after it.
        messageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msgLongClickListener != null) {
                    msgLongClickListener.onMessageLongClick(uiMessage);
                }
                return true;
            }
        });
    }

    private void bindMessageText(JKIMSystemMessage systemMessage,
            String content,
            String subType,
            JKIMUIMessage uiMessage,
            int actionType) {

        // Both branches set the background, so the result never depends on what an earlier bind
        // left on this view.
        if (!TextUtils.isEmpty(subType)) {
            messageView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        } else {
            messageView.setBackgroundResource(R.drawable.shapre_ee_5dp);
        }

        // Only the patient-link branch keeps this whole-view listener; the else branch clears it
        // straight away.
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgClickListener != null) {
                    msgClickListener.onMessageClick(uiMessage);
                }
            }
        });
        // 医生跟患者，用户角色分类
        JKIMUserRoleType roleType = JKIMManager.getInstance().getUserRole();
        // Only patients get the appended link. A doctor with action type 1 falls through to the
        // sub-type handling.
        if (actionType == 1 && roleType == JKIMUserRoleType.PATIENT) {
            String linkText = "继续咨询请点这里";
            String text = content + "," + linkText;
            // The +1 skips the comma. For content "咨询已结束" (5 chars) the text is 14 chars long and
            // the link spans indices 6 to 14.
            int start = content.length() + 1;
            int end = text.length();
            // 生成带超链接的文字
            messageView.setText(buildLinkText(text, start, end, new TextClick() {
                @Override
                public void onClick(View widget) {
                    if (msgClickListener != null) {
                        msgClickListener.onMessageClick(uiMessage);
                    }
                }
            }), TextView.BufferType.SPANNABLE);
            // ClickableSpan only receives taps under LinkMovementMethod, and a highlight colour of
            // 0 makes the pressed-link background transparent.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.setHighlightColor(0);
        } else {
            // With the listener cleared, taps outside a link do nothing; link taps arrive only
            // through the spans.
            messageView.setOnClickListener(null);
            if (!TextUtils.isEmpty(subType)) {
                int type;
                // Maps each known sub-type to a small code. An unknown sub-type becomes -1 and is
                // shown as plain text.
                switch (subType) {
                    case "JK:VIEWMEDICALHISTORY":
                        type = 1;
                        break;
                    case "JK:INVITEMEDICALHISTORY":
                        type = 2;
                        break;
                    case "JK:AUTOAPPLYNOTICE":
                        type = 3;
                        break;
                    case "JK:AUTOAPPLYMEDICINE":
                        type = 4;
                        break;
                    case "JK:PERFECTMEDICALHISTORY":
                        type = 0;
                        break;
                    default:
                        type = -1;
                }
                // Code 1 links two separate keywords. The other codes each link one fixed phrase
                // through setHighlightedLink.
                switch (type) {
                    case 1: // 高亮文字 -> 健康信息、电子病历
                        setHealthLinkSpans(systemMessage, messageView, uiMessage, content);
                        break;
                    case 0: // 点击这里提醒患者完善相关信息
                        setHighlightedLink(messageView, uiMessage, "点击这里提醒患者完善相关信息", content);
                        break;
                    case 2: // 文字下画线高亮，可点击 -> 立即完善
                        setHighlightedLink(messageView, uiMessage, "立即完善", content);
                        break;
                    case 3: // 文字下画线高亮，可点击 -> 前往设置
                        setHighlightedLink(messageView, uiMessage, "前往设置", content);
                        break;
                    case 4: // 文字下画线高亮，可点击 -> 查看自动续方药
                        setHighlightedLink(messageView, uiMessage, "查看自动续方药", content);
                        break;
                    case -1: // 未知类型
                    default:
                        messageView.setText(content);
                        break;
                }
                // This runs for every non-empty sub-type, including the -1 plain-text case, where
                // there are no spans for it to act on.
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
                messageView.setHighlightColor(0);
            } else {
                messageView.setText(content);
            }
        }

        // The time label and the message text are scaled together before the flag is marked.
        if (isWidgetMultipleNeeded()) {
            applyTextScale(timeView);
            applyTextScale(messageView);
            markWidgetMultipleApplied();
        }
    }

    /**
     * Spans the last occurrence of keyText. When content does not contain keyText, it is shown as
     * plain text.
     */
    private void setHighlightedLink(TextView messageView, final JKIMUIMessage uiMessage, String keyText, String content) {
        int start = content.lastIndexOf(keyText);
        if (start == -1) {
            messageView.setText(content);
            return;
        }
        // The end index is exclusive. For "前往设置" found at index 10, the span covers indices 10 to
        // 14.
        int end = start + keyText.length();
        // 生成带超链接的文字
        messageView.setText(buildSpannedText(content, true, start, end, new TextClick() {
            @Override
            public void onClick(View widget) {
                if (msgClickListener != null) {
                    msgClickListener.onMessageClick(uiMessage);
                }
            }
        }));
    }

    /**
     * Links "健康信息" and "电子病历" independently, again using the last occurrence of each. A keyword
     * that is missing gets no spans, and its end value computed from -1 is never used. Each tap
     * records a different click type on the system message before notifying the listener, so the
     * listener can tell which keyword was tapped.
     */
    private void setHealthLinkSpans(final JKIMSystemMessage systemMessage, TextView messageView, final JKIMUIMessage uiMessage, String content) {
        int healthStart = content.lastIndexOf("健康信息");
        int healthEnd = healthStart + "健康信息".length();
        int cardStart = content.lastIndexOf("电子病历");
        int cardEnd = cardStart + "电子病历".length();

        SpannableString ss = new SpannableString(content);
        if (healthStart != -1) {
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_59)),
                    healthStart, healthEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置指定位置文字颜色
            ss.setSpan(new UnderlineSpan(), healthStart, healthEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置下划线

            ss.setSpan(new TextClick() {
                @Override
                public void onClick(View widget) {
                    if (msgClickListener != null) {
                        // The click type is written only when a listener exists: 1000 for this
                        // keyword and 1005 for the other.
                        systemMessage.setClickType(1000);
                        msgClickListener.onMessageClick(uiMessage);
                    }
                }
            }, healthStart, healthEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (cardStart != -1) {
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_59)),
                    cardStart, cardEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置指定位置文字颜色
            ss.setSpan(new UnderlineSpan(), cardStart, cardEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置下划线
            ss.setSpan(new TextClick() {
                @Override
                public void onClick(View widget) {
                    if (msgClickListener != null) {
                        systemMessage.setClickType(1005);
                        msgClickListener.onMessageClick(uiMessage);
                    }
                }
            }, cardStart, cardEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // No movement method is set here; bindMessageText sets LinkMovementMethod after its
        // switch.
        messageView.setText(ss);
    }

    /**
     * 生成只含Link内容超链接属性的{@link SpannableString}
     */
    private SpannableString buildLinkText(String text, int start, int end, ClickableSpan clickableSpan) {
        // Adds only the colour span and the click span, with no underline.
        return buildSpannedText(text, false, start, end, clickableSpan);
    }

    /**
     * Applies a colour span, an optional underline and the given click span over the same
     * start-to-end range, with end exclusive.
     */
    private SpannableString buildSpannedText(String text, boolean isUnderLine, int start, int end, ClickableSpan clickableSpan) {
        // 创建SpannableString
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.im_color_59)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字颜色
        if (isUnderLine) {
            ss.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置下划线
        }
        ss.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Inner (non-static) class so that it can reach context. It overrides updateDrawState without
     * calling super, so ClickableSpan's default underline is dropped and the link text only
     * changes colour. Any underline comes from an explicit UnderlineSpan.
     */
    abstract class TextClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.color_59));
        }
    }
}

/*
 * Renders "unsent" system notices as HTML-formatted text that can include inline local images. For
 * type 1, bindView builds a fixed send-failure prompt that embeds an image resource. For any other
 * type, the message's own content is parsed as HTML. Both paths pass img tags to
 * JKIMLocalImageGetter.
 */
package com.ralvonia.obnolix.extmsg.provider;

import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.imkit.ui.MessageContentBinding;
import com.ralvonia.imkit.messages.JKIMMessageListStyle;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imkit.plug.provider.JKIMessageProvider;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMSystemUnsendMessage;
import com.ralvonia.obnolix.utils.JKIMLocalImageGetter;

@MessageContentBinding(messageContent = JKIMSystemUnsendMessage.class)
public class JKIMSystemUnSendMsgProvider extends JKIMessageProvider<JKIMSystemUnsendMessage> {
    private TextView messageView;
    private Paint paint;

    @Override
    public void applyStyle(JKIMMessageListStyle style) {
        // Only the width is limited here; line spacing is left as the layout defines it.
        messageView.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
    }

    @Override
    public View newView(ViewGroup group, boolean isSelf) {
        View viewRoot;
        viewRoot = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_unsend_msg_system_text, group, false);
        messageView = viewRoot.findViewById(R.id.abc_tv_msgitem_message);
        return viewRoot;
    }

    @Override
    public void bindView(int position, JKIMSystemUnsendMessage systemUnsendMsg, final JKIMUIMessage uiMessage) {
        Spanned msgText;
        if (systemUnsendMsg.getType() == 1) {
            // The img src is the drawable resource id written as a decimal string, so the image
            // getter receives that number as its source.
            String content = "消息发送失败，点击<img src='" + R.mipmap.im_send_fail_tips + "'/>重新发送";
            msgText = Html.fromHtml(content, new JKIMLocalImageGetter(context), null);
        } else {
            // The content is parsed as HTML, so any markup in it is rendered, and a literal "<"
            // has to be escaped to appear as text.
            msgText = Html.fromHtml(systemUnsendMsg.getContent(), new JKIMLocalImageGetter(context), null);
        }
        messageView.setText(msgText);
        if (isWidgetMultipleNeeded()) {
            applyTextScale(messageView);
            markWidgetMultipleApplied();
        }
    }

}

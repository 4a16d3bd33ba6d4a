/*
 * Renders a system notice about an unsent message as HTML in a single text view that serves both
 * sides. createView caches the text view, bindPayload limits its width, and renderContent builds
 * the text from either a fixed failure prompt or the message's own content. In multiple mode the
 * text is scaled.
 */
package app.chat.cell;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMSystemUnsendMessage;

import app.chat.list.ChatActionHandler;
import app.message.render.BaseMessageRender;
import app.imkit.ui.MessageContentBinding;
import app.chat.helper.ResourceImageGetter;

@MessageContentBinding(messageContent = JKIMSystemUnsendMessage.class)
public class SystemUnsendMessageHolder extends BaseMessageRender<JKIMSystemUnsendMessage> {
    private TextView contentTextView;

    @Override
    public void bindPayload(ChatActionHandler payload) {
        // The width cap is the content width times the ratio, cast to int; no line spacing is
        // applied here.
        contentTextView.setMaxWidth((int) (payload.getContentWidth() * payload.getMaxWidthRatio()));
    }

    @Override
    public View createView(ViewGroup parent, boolean isSender) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.jkim_shell_item_unsend_msg_system_text, parent, false);
        contentTextView = itemView.findViewById(R.id.tv_msgitem_message);
        return itemView;
    }

    @Override
    public void renderContent(int i, JKIMSystemUnsendMessage unsendMessage, JKIMUIMessage message) {
        // Type 1 uses a built-in failure prompt with an inline image whose src is the numeric id
        // of R.mipmap.im_send_fail_tips, and Html.fromHtml hands that src to ResourceImageGetter.
        // Every other type parses the message's own content as HTML with the same getter and no
        // tag handler.
        Spanned spannedText = (unsendMessage.getType() == 1)
                ? Html.fromHtml("消息发送失败，点击<img src='"
                + R.mipmap.im_send_fail_tips
                + "'/>重新发送", new ResourceImageGetter(context), null)
                : Html.fromHtml(unsendMessage.getContent(), new ResourceImageGetter(context), null);
        contentTextView.setText(spannedText);
        if (isMultipleAllowed()) {
            scaleTextSize(contentTextView);
            markAsMultiple();
        }
    }

}

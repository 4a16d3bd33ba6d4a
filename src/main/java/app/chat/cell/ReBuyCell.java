/*
 * Renders a repeat-prescription request bubble: a fixed title, the previous diagnosis, an optional
 * application note and a fixed detail text. createView inflates the send or receive layout, clears
 * the status flag and caches views, so it must come before renderContent and bindPayload.
 * renderContent relies on the base class for time, avatar and clicks, with no send-status update.
 * bindPayload caps the message width, sets line spacing and resizes the avatar.
 */
package app.chat.cell;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMReBuyMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;

@MessageContentBinding(messageContent = JKIMReBuyMessage.class)
public class ReBuyCell extends BaseMessageItem<JKIMReBuyMessage> {

    private TextView titleText;
    private TextView messageText;
    private TextView applyDescText;
    private TextView descText;
    private ImageView arrowImage;
    private LinearLayout contentLayout;
    private CircleImageView avatar;

    @Override
    public void renderContent(int position,
            JKIMReBuyMessage msgBean,
            JKIMUIMessage message) {
        bindTime(message);
        loadAvatar(avatar, resolveUserInfo(message));
        bindClickListeners(avatar, contentLayout, message);

        titleText.setText("续方申请");
        // The diagnosis is concatenated as is, so a null value appears as the text null after the
        // fixed prefix.
        messageText.setText("既往诊断：" + msgBean.diagnosis);

        // A null or empty applyDesc hides its row entirely. Otherwise the row is made visible
        // again, so its state always follows the current message.
        if (TextUtils.isEmpty(msgBean.applyDesc)) {
            applyDescText.setVisibility(View.GONE);
        } else {
            applyDescText.setVisibility(View.VISIBLE);
            applyDescText.setText(
                    String.format(context.getString(R.string.im_apply_desc), msgBean.applyDesc));
        }
        descText.setText("查看详情");
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(titleText);
            scaleTextSize(messageText);
            scaleTextSize(applyDescText);
            scaleTextSize(descText);
            setImageSize(arrowImage,
                    getDimension(R.dimen.im_white_arrow_width),
                    getDimension(R.dimen.im_white_arrow_height));
            markAsMultiple();
        }
    }


    @Override
    public void bindPayload(ChatActionHandler handler) {
        // The max width is the handler's bubble width times its scale, truncated to int: 600 ×
        // 0.75 gives 450, and 601 × 0.5 gives 300.
        messageText.setMaxWidth((int) (handler.getMaxBubbleWidth() * handler.getScale()));
        messageText.setLineSpacing(handler.getLineSpacingExtra(), handler.getLineSpacingMultiplier());

        ViewGroup.LayoutParams avaParam = avatar.getLayoutParams();
        avaParam.width = handler.getWidth();
        avaParam.height = handler.getHeight();
        avatar.setLayoutParams(avaParam);
    }


    @Override
    public View createView(ViewGroup parent, boolean sendLayout) {
        View view = null;
        if (sendLayout) {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_rebuy_send, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_rebuy_receiver, parent, false);
        }
        // showStatus is a base-class flag cleared here. The time view is assigned directly instead
        // of through bindSendViews, so this cell registers no sending or resend views.
        showStatus = false;

        timeView = view.findViewById(R.id.imShowTimeTV);
        titleText = view.findViewById(R.id.tv_msgitem_title);
        messageText = view.findViewById(R.id.tv_msgitem_message);
        applyDescText = view.findViewById(R.id.imApplyDescTV);
        descText = view.findViewById(R.id.tv_msgitem_desc);
        arrowImage = view.findViewById(R.id.ivArrow);
        contentLayout = view.findViewById(R.id.tv_msg_ll);
        avatar = view.findViewById(R.id.iv_msgitem_avatar);

        return view;
    }
}

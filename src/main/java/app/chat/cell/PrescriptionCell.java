/*
 * Renders a prescription message as a chat bubble showing the patient name and diagnosis, on
 * either the send or the receive layout. createView inflates the layout and caches its child views
 * in fields, so it has to run before renderContent and bindPayload, which both read those fields.
 * renderContent fills the texts and hands time, avatar, send status and click wiring to the base
 * class, then applies size scaling when the base class allows it. bindPayload only resizes the
 * avatar.
 */
package app.chat.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;
import app.chat.helper.StringUtils;

@MessageContentBinding(messageContent = JKIMPrescriptionMessage.class)
public class PrescriptionCell extends BaseMessageItem<JKIMPrescriptionMessage> {

    private TextView userNameText;
    private TextView diagnoseText;
    private TextView suggestText;
    private LinearLayout contentLayout;
    private ImageView msgImage;
    private CircleImageView avatar;
    private ImageView arrowImage;
    private View medicalInsuranceView;

    @Override
    public void renderContent(int position, JKIMPrescriptionMessage msgBean, JKIMUIMessage message) {
        // The string resource is a format pattern. The name goes through StringUtils.nonNullText
        // before formatting, while the diagnosis below is passed straight in.
        userNameText.setText(String.format(
                context.getString(R.string.prescription_name),
                StringUtils.nonNullText(msgBean.name)));
        diagnoseText.setText(String.format(
                context.getString(R.string.prescription_diagnose),
                msgBean.diagnose));
        bindTime(message);
        loadAvatar(avatar, resolveUserInfo(message));
        updateSendStatus(message);
        // Clicks are wired on the avatar and on the whole content layout, not on the individual
        // texts.
        bindClickListeners(avatar, contentLayout, message);
        // Scaling runs on every render while the base class allows it. markAsMultiple is called
        // only after all views in this block are resized.
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(suggestText);
            setImageSize(arrowImage, getDimension(R.dimen.im_black_arrow_width), getDimension(R.dimen.im_black_arrow_height));
            scaleTextSize(userNameText);
            scaleTextSize(diagnoseText);
            markAsMultiple();
        }
    }

    public ImageView getAvatarView() {
        return avatar;
    }

    @Override
    public void bindPayload(ChatActionHandler option) {
        // The existing layout params are changed in place and set back, so only width and height
        // come from the handler. Margins and other settings stay as inflated.
        ViewGroup.LayoutParams avaParam = avatar.getLayoutParams();
        avaParam.width = option.getWidth();
        avaParam.height = option.getHeight();
        avatar.setLayoutParams(avaParam);
    }


    @Override
    public View createView(ViewGroup parent, boolean sendLayout) {
        View view;
        // Both branches read the same view ids below, so the send and receive layouts must both
        // contain them.
        if (sendLayout) {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_prescription_send, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_prescription_receiver, parent, false);
        }

        bindSendViews(sendLayout,
                view.findViewById(R.id.imShowTimeTV),
                view.findViewById(R.id.pb_msgitem_sending),
                view.findViewById(R.id.ib_msgitem_resend));
        arrowImage = view.findViewById(R.id.ivArrow);
        contentLayout = view.findViewById(R.id.tv_msg_ll);
        suggestText = view.findViewById(R.id.tv_msgitem_suggest);
        userNameText = view.findViewById(R.id.tv_msgitem_username);
        diagnoseText = view.findViewById(R.id.tv_msgitem_userdiagnose);
        msgImage = view.findViewById(R.id.msgitem_msg_img);
        avatar = view.findViewById(R.id.iv_msgitem_avatar);
        medicalInsuranceView = view.findViewById(R.id.isMedicalInsuranceLL);

        return view;
    }
}

/*
 * Renders an electronic medical record message as a card showing the patient name and diagnosis,
 * using the sender or receiver layout. createView finds and keeps the child views and hands the
 * status views to bindSendViews, and renderContent runs the shared time, avatar, status and click
 * helpers before setting the two text lines. In multiple mode the text views are scaled and the
 * arrow icon is resized from dimension resources.
 */
package app.chat.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMElectronicMedicalRecordMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.helper.StringUtils;
import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;

@MessageContentBinding(messageContent = JKIMElectronicMedicalRecordMessage.class)
public class ElectronicMedicalRecordItem extends BaseMessageItem<JKIMElectronicMedicalRecordMessage> {

    private View contentContainer;
    private TextView subtitleView;
    private CircleImageView avatarView;
    private ImageView arrowView;
    private ImageView imageView;
    private TextView userNameView;
    private TextView diagnosisView;

    @Override
    public void renderContent(int position, JKIMElectronicMedicalRecordMessage msgContent, JKIMUIMessage uiMessage) {
        bindTime(uiMessage);
        loadAvatar(avatarView, resolveUserInfo(uiMessage));
        updateSendStatus(uiMessage);
        // The content container, not the whole root, receives tap and long press.
        bindClickListeners(avatarView, contentContainer, uiMessage);
        // Name and diagnosis pass through StringUtils.safeString and are put after fixed Chinese
        // labels.
        userNameView.setText("姓名：" + StringUtils.safeString(msgContent.name));
        diagnosisView.setText("诊断：" + StringUtils.safeString(msgContent.content));
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(subtitleView);
            scaleTextSize(userNameView);
            scaleTextSize(diagnosisView);
            // This three-argument setImageSize is an inherited overload taking explicit sizes, not
            // the handler-based one in BaseMessageItem; it uses the black arrow dimensions read
            // from resources.
            setImageSize(arrowView, context.getResources().getDimension(R.dimen.im_black_arrow_width),
                    context.getResources().getDimension(R.dimen.im_black_arrow_height));
            markAsMultiple();
        }
    }

    /**
     * Empty: this cell keeps the avatar size from its layout and ignores the handler's size.
     */
    @Override
    public void bindPayload(ChatActionHandler handler) {
    }

    @Override
    public View createView(ViewGroup group, boolean isSender) {
        View root;
        if (isSender) {
            root = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_electronic_medical_record_sender, group, false);
        } else {
            root = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_electronic_medical_record_receiver, group, false);
        }
        avatarView = root.findViewById(R.id.iv_msgitem_avatar);
        subtitleView = root.findViewById(R.id.tv_subtitle);
        arrowView = root.findViewById(R.id.ivArrow);
        imageView = root.findViewById(R.id.msgitem_msg_img);
        userNameView = root.findViewById(R.id.imUserSenderNameTV);
        diagnosisView = root.findViewById(R.id.imDiagnosisTV);
        // Both the click and long-click targets are this container, found by the tv_msg_ll id.
        contentContainer = root.findViewById(R.id.tv_msg_ll);
        // Must run before renderContent, since bindTime and updateSendStatus read the views passed
        // here.
        bindSendViews(isSender, root.findViewById(R.id.imShowTimeTV), root.findViewById(R.id.imSendingPB), root.findViewById(R.id.imSendingIB));
        return root;
    }

}

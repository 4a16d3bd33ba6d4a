/*
 * Renders a patient medical-record message as a card with the patient name and a condition
 * description, using the sender or receiver layout. createView finds the child views and registers
 * the status views through bindSendViews. renderContent then runs the shared time, avatar, status
 * and click helpers and sets the two text lines. In multiple mode the text views are scaled and
 * the arrow icon is resized from white-arrow dimensions.
 */
package app.chat.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMMedicalRecordPatientMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.helper.StringUtils;
import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;

@MessageContentBinding(messageContent = JKIMMedicalRecordPatientMessage.class)
public class MedicalRecordPatientItem extends BaseMessageItem<JKIMMedicalRecordPatientMessage> {

    private View contentContainer;
    private TextView subtitleView;
    private CircleImageView avatarView;
    private ImageView arrowView;
    private TextView userNameView;
    private TextView diagnosisView;

    @Override
    public void renderContent(int position, JKIMMedicalRecordPatientMessage msgInfo, JKIMUIMessage uiMessage) {
        bindTime(uiMessage);
        loadAvatar(avatarView, resolveUserInfo(uiMessage));
        updateSendStatus(uiMessage);
        // Tap and long press are attached to the content container, not the root.
        bindClickListeners(avatarView, contentContainer, uiMessage);
        // Values go through StringUtils.safeString and sit after fixed Chinese labels for name and
        // condition description.
        userNameView.setText("姓名：" + StringUtils.safeString(msgInfo.name));
        diagnosisView.setText("病情描述：" + StringUtils.safeString(msgInfo.content));
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(subtitleView);
            scaleTextSize(userNameView);
            scaleTextSize(diagnosisView);
            // Uses the inherited getDimension helper with the white arrow sizes, where
            // ElectronicMedicalRecordItem reads black arrow sizes straight from resources.
            setImageSize(arrowView, getDimension(R.dimen.im_white_arrow_width), getDimension(R.dimen.im_white_arrow_height));
            markAsMultiple();
        }
    }

    /**
     * Empty: the avatar keeps its layout size and the handler's size is not applied.
     */
    @Override
    public void bindPayload(ChatActionHandler handler) {
    }

    @Override
    public View createView(ViewGroup group, boolean isSender) {
        View root;
        if (isSender) {
            root = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_medical_record_patient_sender, group, false);
        } else {
            root = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_medical_record_patient_receiver, group, false);
        }

        avatarView = root.findViewById(R.id.iv_msgitem_avatar);
        arrowView = root.findViewById(R.id.ivArrow);
        subtitleView = root.findViewById(R.id.tv_subtitle);
        userNameView = root.findViewById(R.id.imUserSenderNameTV);
        diagnosisView = root.findViewById(R.id.imDiagnosisTV);
        contentContainer = root.findViewById(R.id.tv_msg_ll);
        // Must run before renderContent, since bindTime and updateSendStatus read the views passed
        // here.
        bindSendViews(isSender, root.findViewById(R.id.imShowTimeTV), root.findViewById(R.id.imSendingPB), root.findViewById(R.id.imSendingIB));

        return root;
    }
}

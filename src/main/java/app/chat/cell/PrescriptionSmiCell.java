/*
 * Renders a prescription message of the SMI kind, like the plain prescription cell but with an
 * extra block shown or hidden by the viewer's role and the message sub-code. createView inflates a
 * send layout or a dedicated receive layout and caches the child views, so it must run before
 * renderContent or bindPayload. renderContent fills name and diagnosis, hands time, avatar, status
 * and clicks to the base class, and scales views when allowed. It finally sets the visibility of
 * the insurance block and the bottom padding of the suggestion layout.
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
import com.ralvonia.obnolix.extmsg.model.JKIMPrescriptionSmiMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;
import app.im.ImManager;
import app.util.ScreenUtils;

@MessageContentBinding(messageContent = JKIMPrescriptionSmiMessage.class)
public class PrescriptionSmiCell extends BaseMessageItem<JKIMPrescriptionSmiMessage> {

    private TextView userNameText;
    private TextView diagnoseText;
    private TextView suggestText;
    private LinearLayout contentLayout;
    private ImageView msgImage;
    private CircleImageView avatar;
    private ImageView arrowImage;
    private View suggestLayout;
    private View medicalInsuranceView;


    @Override
    public void renderContent(int position, JKIMPrescriptionSmiMessage msgBean, JKIMUIMessage message) {
        // Unlike the name in the plain prescription cell, msgBean.name is formatted as is, and
        // String.format writes a null argument as the text null.
        userNameText.setText(String.format(
                context.getString(R.string.prescription_name),
                msgBean.name));

        diagnoseText.setText(String.format(
                context.getString(R.string.prescription_diagnose),
                msgBean.diagnose));
        bindTime(message);
        loadAvatar(avatar, resolveUserInfo(message));
        updateSendStatus(message);
        bindClickListeners(avatar, contentLayout, message);
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(suggestText);
            setImageSize(arrowImage, getDimension(R.dimen.im_black_arrow_width), getDimension(R.dimen.im_black_arrow_height));
            scaleTextSize(userNameText);
            scaleTextSize(diagnoseText);
            markAsMultiple();
        }

        // The insurance view and the suggestion layout are found by id and may be null when the
        // inflated layout lacks them, so each use is guarded.
        if (medicalInsuranceView != null) {
            // Only a patient viewer can see the insurance block. For other roles it is hidden and
            // the suggestion padding is left unchanged.
            if (ImManager.getInstance().isPatient()) {
                // equals is false for null, so only an exact, case-sensitive match of bizSubCode
                // shows the medical insurance card.
                if (!TextUtils.isEmpty(msgBean.bizSubCode) && "tumushukeSMI".equals(msgBean.bizSubCode)) {// 医保卡片
                    medicalInsuranceView.setVisibility(View.VISIBLE);
                    if (suggestLayout != null) {
                        // With the card shown, the suggestion layout keeps its other padding, but
                        // its bottom padding becomes 8 dp converted to pixels, e.g. 24 px at a
                        // density of 3.
                        suggestLayout.setPadding(suggestLayout.getPaddingLeft(), suggestLayout.getPaddingTop(), suggestLayout.getPaddingRight(), ScreenUtils.dpToPx(suggestLayout.getContext(), 8.0F));
                    }
                } else {
                    medicalInsuranceView.setVisibility(View.GONE);
                    if (suggestLayout != null) {
                        // Without the card the bottom padding is 12 dp instead, 36 px at density
                        // 3. Because both branches set it, the padding never depends on what an
                        // earlier render left.
                        suggestLayout.setPadding(suggestLayout.getPaddingLeft(), suggestLayout.getPaddingTop(), suggestLayout.getPaddingRight(), ScreenUtils.dpToPx(suggestLayout.getContext(), 12.0F));
                    }
                }
            } else {
                medicalInsuranceView.setVisibility(View.GONE);
            }
        }
    }

    public ImageView getAvatarView() {
        return avatar;
    }

    @Override
    public void bindPayload(ChatActionHandler option) {
        ViewGroup.LayoutParams avaParam = avatar.getLayoutParams();
        avaParam.width = option.getWidth();
        avaParam.height = option.getHeight();
        avatar.setLayoutParams(avaParam);
    }


    @Override
    public View createView(ViewGroup parent, boolean sendLayout) {
        View view;
        if (sendLayout) {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_prescription_send, parent, false);
        } else {
            // Only the receive side uses the SMI-specific layout. The send side inflates the same
            // send layout as the plain prescription cell.
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_smi_prescription_receiver, parent, false);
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
        suggestLayout = view.findViewById(R.id.imSuggestLL);
        medicalInsuranceView = view.findViewById(R.id.isMedicalInsuranceLL);

        return view;
    }
}

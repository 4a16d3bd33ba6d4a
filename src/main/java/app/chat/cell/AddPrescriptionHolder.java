/*
 * Renders a prescription application card in the chat list, in a sent or received layout.
 * createView inflates the layout for the side and caches its child views in fields, and
 * renderContent fills those same fields for each message, so createView must run before
 * renderContent. bindPayload leaves the card unchanged, and in multiple mode the texts and the
 * arrow image are scaled.
 */
package app.chat.cell;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMAddPrescriptionMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;

@MessageContentBinding(messageContent = JKIMAddPrescriptionMessage.class)
public class AddPrescriptionHolder extends BaseMessageItem<JKIMAddPrescriptionMessage> {
    private CircleImageView avatarView;
    private TextView titleView;
    private TextView actionView;
    private TextView diagnosisView;
    private View itemLayout;
    private TextView descView;
    private ImageView arrowView;
    private TextView applyDescView;

    @Override
    public void bindPayload(ChatActionHandler payload) {
    }

    @Override
    public void renderContent(int i, JKIMAddPrescriptionMessage addPrescription, JKIMUIMessage message) {
        bindTime(message);
        loadAvatar(avatarView, resolveUserInfo(message));
        updateSendStatus(message);

        // Both the avatar and the whole card layout are handed to bindClickListeners, so the card
        // reacts to taps, not only its text views.
        bindClickListeners(avatarView, itemLayout, message);
        titleView.setText("处方申请");
        final String diagnose = addPrescription.diagnosis;
        // The diagnosis is passed as the single argument of the prescription_scan format string.
        diagnosisView.setText(String.format(context.getString(R.string.prescription_scan), diagnose));
        String applyDesc = addPrescription.applyDesc;
        // An empty or null applyDesc hides the line with GONE, so it takes no space; otherwise the
        // text goes through the im_apply_desc format. Both branches set visibility explicitly, so
        // if renderContent runs again on the same views a line hidden for one message is shown
        // again for the next.
        if (TextUtils.isEmpty(applyDesc)) {
            applyDescView.setVisibility(View.GONE);
        } else {
            applyDescView.setVisibility(View.VISIBLE);
            applyDescView.setText(String.format(context.getString(R.string.im_apply_desc), applyDesc));
        }
        // In multiple mode each text view is scaled and the arrow is resized; applyDescView is
        // scaled whatever its visibility.
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(titleView);
            scaleTextSize(actionView);
            scaleTextSize(diagnosisView);
            scaleTextSize(descView);
            // getDimension returns the arrow width and height in pixels as floats, which go
            // straight to setImageSize.
            setImageSize(arrowView, getContext().getResources().getDimension(R.dimen.im_white_arrow_width),
                    getContext().getResources().getDimension(R.dimen.im_white_arrow_height));
            markAsMultiple();
            scaleTextSize(applyDescView);
        }
    }

    @Override
    public View createView(ViewGroup parent, boolean isSender) {
        // The context is taken from the parent before inflating, because the inflater here and the
        // getString calls in renderContent both read it.
        context = parent.getContext();
        View layout;
        if (isSender) {
            layout = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_add_prescription_send, parent, false);
        } else {
            layout = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_add_prescription_receiver, parent, false);
        }
        avatarView = layout.findViewById(R.id.rebuyCirculationAvatarIV);
        titleView = layout.findViewById(R.id.imMsgTitle);
        actionView = layout.findViewById(R.id.imAddPrescriptionTV);
        diagnosisView = layout.findViewById(R.id.diagnosisTV);
        // The time label, sending spinner and resend button IDs are the same in both layouts, so
        // one set of lookups serves either side; isSender only chooses the layout.
        bindSendViews(
                isSender,
                (TextView) layout.findViewById(R.id.imShowTimeTV),
                (ProgressBar) layout.findViewById(R.id.imSendingPB),
                (ImageButton) layout.findViewById(R.id.imSendingIB)
        );
        itemLayout = layout.findViewById(R.id.rebuyCirculationItemLL);
        descView = layout.findViewById(R.id.tv_msgitem_desc);
        arrowView = layout.findViewById(R.id.ivArrow);
        applyDescView = layout.findViewById(R.id.imApplyDescTV);
        return layout;
    }
}

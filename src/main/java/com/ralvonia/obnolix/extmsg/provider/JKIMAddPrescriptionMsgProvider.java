/*
 * Renders a prescription-request chat message. newView inflates the sent or received layout,
 * stores its child views in fields and hands the status views to the base class. bindView then
 * fills those fields from the message, so newView must run first, and the fields always point at
 * the last inflated item. Time, avatar, send status and clicks are handled by base-class helpers.
 * Extra styling is applied only when isCustomStyle is true.
 */
package com.ralvonia.obnolix.extmsg.provider;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.imkit.ui.MessageContentBinding;
import com.ralvonia.imkit.messages.JKIMMessageListStyle;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMAddPrescriptionMessage;

import de.hdodenhof.circleimageview.CircleImageView;

@MessageContentBinding(messageContent = JKIMAddPrescriptionMessage.class)
public class JKIMAddPrescriptionMsgProvider extends JKIMBaseMsgProvider<JKIMAddPrescriptionMessage> {
    private TextView title;
    private TextView prescriptionText;
    private TextView diagnosisText;
    private CircleImageView avatar;
    private View itemLayout;
    private ImageView arrow;
    private TextView descText;
    private TextView applyDescText;

    /**
     * Empty, so list style settings such as bubble width or avatar size have no effect on this
     * item.
     */
    @Override
    public void applyStyle(JKIMMessageListStyle style) {
    }

    @Override
    public View newView(ViewGroup group, boolean isSend) {
        // Sets the shared context from the parent group. bindView later reads it to load string
        // resources.
        context = group.getContext();
        View view;
        if (isSend) {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_add_prescription_send, group, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_add_prescription_receiver, group, false);
        }
        avatar = view.findViewById(R.id.rebuyCirculationAvatarIV);
        title = view.findViewById(R.id.imMsgTitle);
        prescriptionText = view.findViewById(R.id.imAddPrescriptionTV);
        diagnosisText = view.findViewById(R.id.diagnosisTV);
        TextView textView = view.findViewById(R.id.imShowTimeTV);
        ProgressBar progressBar = view.findViewById(R.id.imSendingPB);
        ImageButton errorButton = view.findViewById(R.id.imSendingIB);
        // Gives the time text, progress bar and resend button to the base class, which bindTime
        // and bindSendStatus later update.
        initStatusViews(isSend, textView, progressBar, errorButton);
        itemLayout = view.findViewById(R.id.rebuyCirculationItemLL);
        descText = view.findViewById(R.id.tv_msgitem_desc);
        arrow = view.findViewById(R.id.ivArrow);
        applyDescText = view.findViewById(R.id.imApplyDescTV);
        return view;
    }

    @Override
    public void bindView(int position, JKIMAddPrescriptionMessage content, JKIMUIMessage data) {
        bindTime(data);
        loadAvatar(avatar, getAvatarUrl(data));
        bindSendStatus(data);
        setItemClickListeners(avatar, itemLayout, data);

        // The title is a fixed literal and does not come from the message.
        title.setText("处方申请");
        diagnosisText.setText(String.format(context.getString(R.string.prescription_scan), content.diagnosis));
        // A null or empty reason hides the row; otherwise the row is shown and filled. Setting
        // visibility both ways keeps a reused view from keeping a stale state.
        if (TextUtils.isEmpty(content.applyDesc)) {//申请原因为空隐藏
            applyDescText.setVisibility(View.GONE);
        } else {
            applyDescText.setVisibility(View.VISIBLE);
            applyDescText.setText(String.format(context.getString(R.string.im_apply_desc), content.applyDesc));
        }
        if (isCustomStyle()) {
            applyTextStyle(timeText);
            applyTextStyle(title);
            applyTextStyle(prescriptionText);
            applyTextStyle(diagnosisText);
            applyTextStyle(descText);
            // Arrow width and height come from dimension resources, which getDimension returns
            // already converted to pixels.
            applyImageSize(arrow, getContext().getResources().getDimension(R.dimen.im_white_arrow_width), getContext().getResources().getDimension(R.dimen.im_white_arrow_height));
            applyCustomStyle();
            applyTextStyle(applyDescText);
        }
    }
}

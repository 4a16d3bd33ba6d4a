/*
 * Renders one chat-list row for a scan or prescription-request message, in either a send or a
 * receive layout. createView inflates the layout and caches its child views in fields.
 * renderContent then fills those cached views from the message content and the message itself, so
 * createView must run first on the same instance. Helpers from the base class bind the time,
 * avatar, send status and clicks, and enlarge the text when multiple sizing is allowed.
 */
package app.chat.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMScanMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;

@MessageContentBinding(messageContent = JKIMScanMessage.class)
public class ScanMessageItemProvider extends BaseMessageItem<JKIMScanMessage> {
    private CircleImageView avatarView;
    /**
     * Container row that is passed to bindClickListeners as the clickable area, together with the
     * avatar.
     */
    private View itemLayout;
    private TextView titleView, descView, diagnosisView, applyDescView;
    private ImageView arrowView;

    @Override
    public void bindPayload(ChatActionHandler actionHandler) {

    }

    @Override
    public void renderContent(int position, JKIMScanMessage content, JKIMUIMessage message) {
        bindTime(message);
        loadAvatar(avatarView, resolveUserInfo(message));
        updateSendStatus(message);
        bindClickListeners(avatarView, itemLayout, message);
        // The title is a fixed string, not a value taken from the content.
        titleView.setText("处方申请");
        diagnosisView.setText(String.format(context.getString(R.string.prescription_scan), content.diagnosis));
        // TextUtils.isEmpty is true for both null and "", so a missing description hides the line
        // with GONE, which also frees its space in the layout. Visibility is set in both branches,
        // so the result depends only on this content and not on the view's earlier state.
        if (TextUtils.isEmpty(content.applyDesc)) {
            applyDescView.setVisibility(View.GONE);
        } else {
            applyDescView.setVisibility(View.VISIBLE);
            applyDescView.setText(String.format(context.getString(R.string.im_apply_desc), content.applyDesc));
        }
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(titleView);
            scaleTextSize(diagnosisView);
            scaleTextSize(descView);
            // The arrow is an image, so its size comes from dimension resources rather than from
            // text scaling.
            setImageSize(arrowView,
                    getDimension(R.dimen.im_white_arrow_width),
                    getDimension(R.dimen.im_white_arrow_height));
            markAsMultiple();
            scaleTextSize(applyDescView);
        }
    }

    @Override
    public View createView(ViewGroup parent, boolean send) {
        // context is stored here because renderContent formats its strings through it.
        context = parent.getContext();
        View itemView;
        // send picks the outgoing layout, otherwise the incoming one; both need every id looked up
        // below, or the matching field stays null.
        if (send) {
            itemView = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_scan_send, parent, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_scan_receiver, parent, false);
        }
        avatarView = itemView.findViewById(R.id.rebuyCirculationAvatarIV);
        titleView = itemView.findViewById(R.id.imMsgTitle);
        diagnosisView = itemView.findViewById(R.id.diagnosisTV);
        bindSendViews(send,
                itemView.findViewById(R.id.imShowTimeTV),
                itemView.findViewById(R.id.imSendingPB),
                itemView.findViewById(R.id.imSendingIB));
        itemLayout = itemView.findViewById(R.id.rebuyCirculationItemLL);
        descView = itemView.findViewById(R.id.tv_msgitem_desc);
        arrowView = itemView.findViewById(R.id.ivArrow);
        applyDescView = itemView.findViewById(R.id.imApplyDescTV);
        return itemView;
    }
}

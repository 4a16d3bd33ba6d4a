/*
 * Renders a purchase request bubble with a fixed title and a short list of requested drugs.
 * createView takes its context from the parent, inflates the send or receive layout and caches
 * views. renderContent then fills the title, rebuilds the drug rows through fillDrugList, and
 * hands time, avatar and clicks to the base class. bindPayload only sizes the avatar through a
 * base-class helper.
 */
package app.chat.cell;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.bean.JKIMDrug;
import com.ralvonia.obnolix.extmsg.model.JKIMReBuyCirculationMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.list.ChatActionHandler;
import app.imkit.ui.MessageContentBinding;

import java.util.List;

@MessageContentBinding(messageContent = JKIMReBuyCirculationMessage.class)
public class ReBuyCirculationCell extends BaseMessageItem<JKIMReBuyCirculationMessage> {

    private TextView titleText;
    private TextView descText;
    private LinearLayout drugListLayout;
    private ImageView arrowImage;
    private View itemLayout;
    private CircleImageView avatar;

    /**
     * Clears and rebuilds the drug rows on each render, so rows from an earlier message never
     * remain. A null list leaves the container empty.
     */
    private void fillDrugList(JKIMReBuyCirculationMessage msg) {
        drugListLayout.removeAllViews();

        List<JKIMDrug> drugList = msg.drugList;
        if (null == drugList) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        int size = drugList.size();
        // Each drug gets its own inflated row. With five drugs the loop stops at index 2, giving
        // rows one and two plus the ellipsis row; one or two drugs give exactly that many rows.
        for (int i = 0; i < size; i++) {
            JKIMDrug drug = drugList.get(i);
            View view = inflater.inflate(R.layout.jkim_shell_item_msg_druglist_childview, drugListLayout, false);
            TextView textName = view.findViewById(R.id.msgDrugNameTV);
            TextView textCount = view.findViewById(R.id.msgDrugCountTV);
            // only two drugs are listed, the third row shows an ellipsis
            if (i == 2) {
                textName.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                textName.setText("…");
                textCount.setVisibility(View.GONE);
                drugListLayout.addView(view);
                // The ellipsis row is added before the break and, unlike the numbered rows, is not
                // text-scaled.
                break;
            }
            // Rows are numbered from 1 and show the amount after an x, e.g. index 0 with amount 2
            // gives the name prefixed by 1、 and the count x2.
            textName.setText((i + 1) + "、" + drug.getDrugName());
            textCount.setText("x" + drug.getAmount());
            drugListLayout.addView(view);
            // Row texts are scaled every time, without the isMultipleAllowed check that guards the
            // header views in renderContent.
            scaleTextSize(textName);
            scaleTextSize(textCount);
        }
    }


    @Override
    public void renderContent(int position,
                              JKIMReBuyCirculationMessage msgBean,
                              JKIMUIMessage message) {
        bindTime(message);

        titleText.setText("购药申请");
        fillDrugList(msgBean);
        loadAvatar(avatar, resolveUserInfo(message));
        // Clicks attach to the whole item layout rather than to a single text.
        bindClickListeners(avatar, itemLayout, message);
        if (isMultipleAllowed()) {
            scaleTextSize(timeView);
            scaleTextSize(titleText);
            scaleTextSize(descText);
            setImageSize(arrowImage,
                    getDimension(R.dimen.im_white_arrow_width),
                    getDimension(R.dimen.im_white_arrow_height));
            markAsMultiple();
        }
    }

    @Override
    public void bindPayload(ChatActionHandler handler) {
        setImageSize(handler, avatar);
    }



    @Override
    public View createView(ViewGroup parent, boolean sendLayout) {
        // The inherited context field is overwritten with the parent's context before inflating,
        // so this cell does not need that field set beforehand.
        Context context = parent.getContext();
        this.context = context;
        View view = null;
        if (sendLayout) {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_rebuy_circulation_send, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_rebuy_circulation_receiver, parent, false);
        }

        timeView = view.findViewById(R.id.imShowTimeTV);
        titleText = view.findViewById(R.id.imMsgTitle);
        drugListLayout = view.findViewById(R.id.reBuyCirculationDrugListLL);
        itemLayout = view.findViewById(R.id.rebuyCirculationItemLL);
        avatar = view.findViewById(R.id.rebuyCirculationAvatarIV);

        descText = view.findViewById(R.id.tv_msgitem_desc);
        arrowImage = view.findViewById(R.id.ivArrow);

        return view;
    }
}

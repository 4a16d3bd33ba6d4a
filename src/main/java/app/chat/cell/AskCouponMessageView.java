/*
 * Renders a coupon card message in the chat list. createView inflates the sent or received layout
 * and caches its views, bindPayload sizes the avatar from the handler, and renderContent fills in
 * the time, avatar, send status, click handlers and coupon fields for each bound message. The
 * coupon amount and validity range are parsed from string fields on every render, so a recycled
 * cell clears them before parsing.
 */
package app.chat.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMAskCouponMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.imkit.ui.MessageContentBinding;

import app.chat.list.ChatActionHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * desc   : 问医生患者使用优惠券
 */

@MessageContentBinding(messageContent = JKIMAskCouponMessage.class)
public class AskCouponMessageView extends BaseMessageItem<JKIMAskCouponMessage> {
    private View rootLayout;
    private TextView titleView;
    private CircleImageView avatarView;
    private TextView couponNameView;
    private TextView couponMoneyView;
    private TextView validDateView;

    /**
     * Formats each epoch-millisecond value as year.month.day in the device's default time zone;
     * one instance is kept per cell and reused across renders.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    @Override
    public void renderContent(int position, JKIMAskCouponMessage content, JKIMUIMessage uiMessage) {
        bindTime(uiMessage);
        loadAvatar(avatarView, resolveUserInfo(uiMessage));
        updateSendStatus(uiMessage);
        bindClickListeners(avatarView, rootLayout, uiMessage);

        //根据开关判断是否需要适配字体和icon大小
        if (isMultipleAllowed()) {
            // 字体
            scaleTextSize(timeView);
            scaleTextSize(titleView);
            scaleTextSize(couponNameView);
            scaleTextSize(validDateView);
            markAsMultiple();
        }

        couponNameView.setText(content.getCouponName());
        // Both fields are cleared before parsing, so a recycled cell cannot keep showing the
        // previous message's amount or dates when parsing below fails.
        couponMoneyView.setText("");
        validDateView.setText("");
        try {
            TextView moneyView = couponMoneyView;
            // The fee string is read as an integer count of hundredths and divided with integer
            // division, so "1999" shows 19 and "50" shows 0; a non-numeric fee throws here and the
            // date line stays empty.
            moneyView.setText(String.valueOf(Integer.parseInt(content.getCouponFee()) / 100));
            TextView validDateText = validDateView;
            // Start and end are epoch milliseconds stored as strings, joined as start-end with the
            // pattern above.
            validDateText.setText(String.format("%s-%s", dateFormat.format(new Date(Long.parseLong(content.getStartDate()))),
                    dateFormat.format(new Date(Long.parseLong(content.getEndDate())))));
        } catch (Exception e) {
            // A parse failure is swallowed. Views set before the failure keep the new text, and
            // later ones stay empty.
            e.printStackTrace();
        }
    }

    @Override
    public void bindPayload(ChatActionHandler handler) {
        setImageSize(handler, avatarView);
    }

    @Override
    public View createView(ViewGroup parent, boolean showStatus) {
        View view;
        // showStatus selects the sent layout and false selects the received one; both layouts must
        // contain every id looked up below, or the cached fields end up null.
        if (showStatus) {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_ask_coupon_send, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_ask_coupon_receiver, parent, false);
        }
        rootLayout = view.findViewById(R.id.rootLL);
        titleView = (TextView) view.findViewById(R.id.imMsgTitle);
        avatarView = (CircleImageView) view.findViewById(R.id.avatarIV);
        couponNameView = (TextView) view.findViewById(R.id.couponNameTV);
        couponMoneyView = (TextView) view.findViewById(R.id.couponMoneyTV);
        validDateView = (TextView) view.findViewById(R.id.validDateTV);

        // Registers this layout's time label, sending progress bar and resend button with the base
        // class.
        bindSendViews(showStatus,
            (TextView) view.findViewById(R.id.imShowTimeTV),
            (ProgressBar) view.findViewById(R.id.imSendingPB),
            (ImageButton) view.findViewById(R.id.imSendingIB));
        return view;
    }

}

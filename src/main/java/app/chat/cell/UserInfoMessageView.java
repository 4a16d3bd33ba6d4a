/*
 * Renders a user profile card message that shows sex, age, city, free text and an optional
 * ask-disease row. createView inflates the sent or received layout, records showStatus and caches
 * every view. bindPayload sizes the content text and the avatar from the handler. renderContent
 * binds the time, avatar, click handlers and send status before filling in the card fields.
 */
package app.chat.cell;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.extmsg.model.JKIMUserInfoMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.imkit.ui.MessageContentBinding;

import app.chat.helper.StringUtils;
import app.chat.list.ChatActionHandler;

/**
 * 用户信息卡片
 */
@MessageContentBinding(messageContent = JKIMUserInfoMessage.class)
public class UserInfoMessageView extends BaseMessageItem<JKIMUserInfoMessage> {
    private LinearLayout messageLayout;
    private CircleImageView avatarView;
    private TextView askDiseaseLabelView;
    private TextView askDiseaseView;
    private TextView subTitleView;
    private TextView contentView;
    private TextView userInfoView;
    private TextView archivesView;
    private ImageView arrowView;
    /**
     * Created on the first call to measureTextHeight and reused by later measurements.
     */
    private Paint textPaint;

    private int measureTextHeight(TextView textView) {
        // Measures with a lazily created paint using the view's text size
        if (textPaint == null) {
            textPaint = new Paint();
        }
        textPaint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The height is the span from top to descent, rounded up, plus 2 px; for example, a top of
        // -30.2 and a descent of 7.9 give ceil(38.1) + 2 = 41.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    @Override
    public void renderContent(int position, JKIMUserInfoMessage content, JKIMUIMessage uiMessage) {
        bindTime(uiMessage);
        loadAvatar(avatarView, resolveUserInfo(uiMessage));
        bindClickListeners(avatarView, messageLayout, uiMessage);
        updateSendStatus(uiMessage);

        //根据开关判断是否需要适配字体和icon大小
        if (isMultipleAllowed()) {
            // 字体
            scaleTextSize(timeView);
            scaleTextSize(askDiseaseLabelView);
            scaleTextSize(askDiseaseView);
            scaleTextSize(subTitleView);
            scaleTextSize(contentView);
            scaleTextSize(userInfoView);
            scaleTextSize(archivesView);
            //icon
            setImageSize(arrowView
                    , context.getResources().getDimension(R.dimen.im_white_arrow_width)
                    , context.getResources().getDimension(R.dimen.im_white_arrow_height));

            markAsMultiple();
        }

        contentView.setText(content.content);
        // Sex "1" shows 男 and any other value, including null, shows 女. The city name is passed
        // through StringUtils.truncate with 4 and an empty string, then formatted into
        // user_info_with_city along with the age.
        userInfoView.setText(String.format(context.getString(R.string.user_info_with_city), "1".equals(content.sex) ? "男" : "女", content.age, StringUtils.truncate(content.cityName, 4, "")));

        // The ask-disease row is only shown when the field is present
        if (!TextUtils.isEmpty(content.askDisease) && askDiseaseView != null) {
            askDiseaseView.setVisibility(View.VISIBLE);
            askDiseaseLabelView.setVisibility(View.VISIBLE);
            askDiseaseView.setText(content.askDisease);
        } else if (askDiseaseView != null) {
            askDiseaseView.setVisibility(View.GONE);
            askDiseaseLabelView.setVisibility(View.GONE);
        }
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public TextView getContentView() {
        return contentView;
    }

    @Override
    public void bindPayload(ChatActionHandler config) {
        // Only contentView is width-limited; for example, a 720 px screen at a ratio of 0.7 allows
        // 504 px.
        contentView.setMaxWidth((int) (config.getScreenWidth() * config.getMessageMaxWidthRatio()));
        contentView.setLineSpacing(config.getLineSpacingExtra(),config.getLineSpacingMultiplier());

        // The avatar size is written back through setLayoutParams so the new width and height take
        // effect on the next layout.
        ViewGroup.LayoutParams avatarParams = avatarView.getLayoutParams();
        avatarParams.width = config.getAvatarWidth();
        avatarParams.height = config.getAvatarHeight();
        avatarView.setLayoutParams(avatarParams);
    }

    @Override
    public View createView(ViewGroup parent, boolean showStatus) {
        View view;
        if (showStatus) {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_userinfo_send, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_item_msg_userinfo_receiver, parent, false);
        }
        this.showStatus = showStatus;

        // Both layouts must provide these sending-view ids, as well as every card id looked up
        // after them.
        bindSendViews(showStatus,
                (TextView) view.findViewById(R.id.imShowTimeTV),
                (ProgressBar) view.findViewById(R.id.pb_msgitem_sending),
                (ImageButton) view.findViewById(R.id.ib_msgitem_resend));

        askDiseaseLabelView = (TextView) view.findViewById(R.id.askDiseaseLabelTV);
        askDiseaseView = (TextView) view.findViewById(R.id.askDiseaseTV);
        subTitleView = (TextView) view.findViewById(R.id.subTitleTV);
        contentView = (TextView) view.findViewById(R.id.tv_msgitem_message);
        userInfoView = (TextView) view.findViewById(R.id.tv_msgitem_userinfo);
        archivesView = (TextView) view.findViewById(R.id.tv_msgitem_archives);
        messageLayout = (LinearLayout) view.findViewById(R.id.tv_msg_ll);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_msgitem_avatar);
        arrowView = view.findViewById(R.id.ivArrow);

        return view;
    }

}

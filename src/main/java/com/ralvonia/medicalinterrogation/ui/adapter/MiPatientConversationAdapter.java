package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.imkit.util.JKIMChatTimeUtils;
import com.ralvonia.imlib.core.JKIMClient;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.obnolix.bean.JKIMProgress;
import com.ralvonia.obnolix.bean.ext.JKIMConversationExt;
import com.ralvonia.obnolix.bean.ext.JKIMUserInfoExt;
import com.ralvonia.obnolix.utils.JKIMUtil;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.utils.MiSession;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Conversation list for the patient side. Subclasses supply missing doctor details through
 * onGetDoctorInfoData.
 */
public abstract class MiPatientConversationAdapter extends CommonAdapter<JKIMConversation> {

    public MiPatientConversationAdapter(Context context, List<JKIMConversation> datas) {
        super(context, R.layout.mi_patient_item_conversations, datas);
    }

    /**
     * Asks the subclass for doctor details when the conversation lacks a title or avatar.
     */
    private void requestDoctorInfo(final ViewHolder holder, final JKIMConversation conversation, final int position) {
        if (conversation != null && TextUtils.isEmpty(conversation.getTitle())
                || TextUtils.isEmpty(conversation.getAvatar())) {
            onGetDoctorInfoData(conversation, new GetDoctorInfoListener() {
                @Override
                public void onGetDoctorInfoSuccess(JKIMConversation conversation) {
                    // The row is only re-bound once both fields are filled, so the nested convert
                    // does not start another request for the same row.
                    if (TextUtils.isEmpty(conversation.getTitle())
                            || TextUtils.isEmpty(conversation.getAvatar())) {
                        return;
                    }

                    // Saves the filled-in conversation through the IM client, then redraws this
                    // row from it.
                    JKIMClient.getInstance().createOrUpdateConversation(conversation, null);
                    MiPatientConversationAdapter.this.convert(holder, conversation, position);
                }
            });
        }
    }

    @Override
    protected void convert(final ViewHolder holder, final JKIMConversation conversation, final int position) {

        final JKIMConversationExt conversationExt = JKIMUtil.getConversationExt(conversation);

        // Runs before binding, so a missing title or avatar starts the lookup while the row is
        // still drawn now from what the conversation holds.
        requestDoctorInfo(holder, conversation, position);

        Glide.with(mContext)
                .load(conversation.getAvatar())
                .error(R.mipmap.img_doctor_default)
                .dontAnimate()
                .placeholder(R.mipmap.img_doctor_default)
                .into(holder.getImageView(R.id.avatarIV));

        TextView unreadNumTV = (TextView) holder.getView(R.id.unreadNumTV);
        // Counts above 99 collapse to "99+" (150 shows "99+"). Zero or less hides the badge.
        if (conversation.getUnreadCount() > 0) {
            unreadNumTV.setVisibility(View.VISIBLE);
            if (conversation.getUnreadCount() > 99) {
                unreadNumTV.setText("99+");
            } else {
                unreadNumTV.setText(String.valueOf(conversation.getUnreadCount()));
            }
        } else {
            unreadNumTV.setVisibility(View.GONE);
        }

        holder.setText(R.id.doctorNameTV, conversation.getTitle());

        JKIMProgress conversationStatus = null;
        if (conversationExt != null) {
            conversationStatus = JKIMProgress.setValue(conversationExt.getConversationStatus());
        }

        TextView statusTV = (TextView) holder.getView(R.id.statusTV);
        TextView doctorTitleTV = (TextView) holder.getView(R.id.doctorTitleTV);

        if (conversationExt != null) {
            JKIMUserInfoExt senderExtInfo = conversationExt.getSenderExtInfo();
            if (senderExtInfo != null) {
                // The department gets a trailing space only when present, so an empty department
                // leaves no space before the title.
                String departmentName = TextUtils.isEmpty(senderExtInfo.getDepartmentName()) ? "" : senderExtInfo.getDepartmentName() + " ";
                String doctorTitle = TextUtils.isEmpty(senderExtInfo.getDoctorTitle()) ? "" : senderExtInfo.getDoctorTitle();

                doctorTitleTV.setText(departmentName + doctorTitle);
                doctorTitleTV.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the title line's space in the layout, unlike the status view,
                // which is removed with GONE.
                doctorTitleTV.setVisibility(View.INVISIBLE);
            }

            if (conversationExt.isFromMyCollection()) {// 收藏 咨询状态不再展示
                setStatusTextWithColor(statusTV, "", R.color.font_gray2);
            } else {
                setStatusText(statusTV, conversationStatus);
            }
        } else {
            doctorTitleTV.setVisibility(View.INVISIBLE);
            statusTV.setVisibility(View.GONE);
        }


        TextView textTV = (TextView) holder.getView(R.id.textTV);
        // Copied into a final local so the lambda below can read it.
        final JKIMProgress finalConversationStatus = conversationStatus;
        JKIMUtil.findLastShownMsgText(conversation.getLastDisplayMsg(), msg -> {
            CharSequence text = msg.text;
            JKIMMessage message = msg.message;
            SpannableString span = buildDraftSpan(conversation.getTargetId());
            // A saved draft takes priority over the last message and is shown in black.
            if (span != null) {
                textTV.setTextColor(mContext.getResources().getColor(R.color.black));
                textTV.setText(span);
            } else if (finalConversationStatus == JKIMProgress.DRAFT) {
                textTV.setText("");
            } else {
                textTV.setText(text);
            }
            // The preview line is hidden when there is neither message text nor a draft. The time
            // is only updated while the line is shown.
            if (TextUtils.isEmpty(text) && span == null) {
                holder.setVisible(R.id.textLL, false);
            } else {
                holder.setVisible(R.id.textLL, true);

                if (message != null) {
                    holder.setText(R.id.timeTV,
                            JKIMChatTimeUtils.formatTimeConversationList(message.getClientTime()));
                } else {
                    // Without a message, the stored last display time is used. Zero or less leaves
                    // the time blank.
                    holder.setText(R.id.timeTV,
                            conversation.getLastDisplayMsgTime() > 0 ?
                                    JKIMChatTimeUtils.formatTimeConversationList(conversation.getLastDisplayMsgTime()) : "");
                }
            }
        });

    }

    /**
     * Maps each status to a label and colour. A null status clears the text but leaves visibility
     * and colour as they were.
     */
    private void setStatusText(TextView statusTV, JKIMProgress conversationStatus) {
        if (conversationStatus != null) {
            switch (conversationStatus) {
                case NULL:
                    setStatusTextWithColor(statusTV, "", R.color.font_gray2);
                    break;
                case HAVE_ASK_QUESTIONS:
                    setStatusTextWithColor(statusTV, "", R.color.font_gray2);
                    break;
                case HAVE_CANCEL:// "已取消"
                    setStatusTextWithColor(statusTV, "已取消", R.color.color_cc);
                    break;
                case HAVE_TURNED_OUT:// "已转出"
                    setStatusTextWithColor(statusTV, "已转出", R.color.font_blue02);
                    break;
                case HAVE_PAID:// "已付款"
                    setStatusTextWithColor(statusTV, "已付款", R.color.color_green);
                    break;
                case ALREADY_ACCEPTS:// "已接单"
                    setStatusTextWithColor(statusTV, "医生已接诊", R.color.jk_doctor_red);
                    break;
                case HAS_ENDED:// "已完结"
                    setStatusTextWithColor(statusTV, "待评价", R.color.font_blue02);
                    break;
                case HAVE_EVALUATION: // "已评价"
                    setStatusTextWithColor(statusTV, "已评价", R.color.font_gray2);
                    break;
                case FREE_INTERROGATION:
                    setStatusTextWithColor(statusTV, "", R.color.font_gray2);
                    break;
                case HAVE_VISIT: // 医生回访中
                    setStatusTextWithColor(statusTV, "医生回访中", R.color.jk_doctor_red);
                    break;
                case HAS_VISIT_END: // 回访结束 待评价
                    setStatusTextWithColor(statusTV, "待评价", R.color.font_blue02);
                    break;
                case DRAFT:
                    setStatusTextWithColor(statusTV, "待支付", R.color.jk_doctor_red);
                    break;
                default:
                    setStatusTextWithColor(statusTV, "", R.color.font_gray2);
                    break;
            }
        } else {
            statusTV.setText("");
        }
    }

    /**
     * Always makes the view visible, so a status view hidden for an earlier item in a recycled row
     * appears again.
     */
    private void setStatusTextWithColor(TextView statusTV, String status, int colorId) {
        statusTV.setVisibility(View.VISIBLE);
        statusTV.setText(status);
        statusTV.setTextColor(ContextCompat.getColor(mContext, colorId));
    }

    /**
     * Drafts are looked up by the current user's id together with the conversation's target id.
     * Returns null when there is no draft.
     */
    private SpannableString buildDraftSpan(String targetId) {
        UserInfo userinfo = AccountService.getInstance().getUserInfo();
        String drafMessage = MiSession.getSession().getDrafMessage(userinfo.getUserid(), targetId);
        if (TextUtils.isEmpty(drafMessage)) {
            return null;
        }

        String tipContent = "[草稿]" + drafMessage;
        SpannableString span = new SpannableString(tipContent);
        // Colours only the first 4 characters, which is the length of the "[草稿]" prefix.
        span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mi_color_E66767)),
                0,
                4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Called by the subclass once doctor details are available.
     */
    public interface GetDoctorInfoListener {
        void onGetDoctorInfoSuccess(JKIMConversation conversation);
    }

    public abstract void onGetDoctorInfoData(JKIMConversation conversation, GetDoctorInfoListener getDoctorInfoListener);
}

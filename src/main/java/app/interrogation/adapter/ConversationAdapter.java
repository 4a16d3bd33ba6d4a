/*
 * Binds one conversation row: avatar, unread badge, doctor title and department, a status label
 * chosen from the conversation's progress value, and the last-message line. The progress is worked
 * out once in convert and passed to both bindStatus and the last-message callback. The
 * last-message line is filled through JKIMUtil.loadSimpleShowText, which hands a summary to
 * bindLastMessage. That method also sets the time, or hides the whole text row when there is
 * neither message text nor a draft.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.obnolix.bean.JKIMProgress;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.db.JKIMConversationDoctorInfo;
import com.ralvonia.obnolix.db.JKIMConversationExtExtraction;
import com.ralvonia.obnolix.utils.JKIMUtil;
import com.ralvonia.medicalinterrogation.R;

import app.message.util.TimeFormatter;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import g.w.imageloader.ImageRequest;

import java.util.List;

public class ConversationAdapter extends BaseListAdapter<JKIMUIConversation> {

    public ConversationAdapter(Context context, List<JKIMUIConversation> data) {
        super(context, R.layout.mi_patient_item_conversations, data);
    }

    @Override
    public void convert(BaseViewHolder holder, JKIMUIConversation item, int position) {
        // Either value may be null, and every use below checks for that first.
        JKIMConversationDoctorInfo doctorInfo = item.getConversationDoctorInfo();
        JKIMConversationExtExtraction extExtraction = item.getConversationOuterExt();

        //头像
        ImageRequest.with(context)
                .url(item.getAvatar())
                .errorResId(R.mipmap.img_doctor_default)
                .centerCrop()
                .placeholderResId(R.mipmap.img_doctor_default)
                .into(holder.getImageView(R.id.avatarIV));
        //未读数量
        TextView tvUnreadCount = (TextView) holder.getView(R.id.unreadNumTV);
        // The badge caps at "99+" for counts above 99, so 150 shows "99+" and 99 shows "99". A
        // count of zero or less hides the badge with GONE, so it takes no space.
        if (item.getUnreadCount() > 0) {
            tvUnreadCount.setVisibility(View.VISIBLE);
            if (item.getUnreadCount() > 99) {
                tvUnreadCount.setText("99+");
            } else {
                tvUnreadCount.setText(String.valueOf(item.getUnreadCount()));
            }
        } else {
            tvUnreadCount.setVisibility(View.GONE);
        }
        //昵称
        holder.setText(R.id.doctorNameTV, item.getTitle());
        //状态
        JKIMProgress progress = null;
        // Without extension data, progress stays null, and bindStatus then only clears the status
        // text.
        if (null != extExtraction) {
            progress = JKIMProgress.setValue(extExtraction.getProgress());
        }
        TextView tvStatus = (TextView) holder.getView(R.id.statusTV);
        TextView tvDepartments = (TextView) holder.getView(R.id.doctorTitleTV);

        // The title gets a trailing space only when it is non-empty. For example, a title "主任医师"
        // with an empty department gives "主任医师 ". Without doctor info the view is set INVISIBLE,
        // so the row keeps its layout space.
        if (null != doctorInfo) {
            String doctorId = TextUtils.isEmpty(doctorInfo.getDoctorTitle()) ? "" : doctorInfo.getDoctorTitle() + " ";
            String departments = TextUtils.isEmpty(doctorInfo.getDepartmentName()) ? "" : doctorInfo.getDepartmentName() + "";
            String s = doctorId + departments;
            tvDepartments.setText(s);
            tvDepartments.setVisibility(View.VISIBLE);
        } else {
            tvDepartments.setVisibility(View.INVISIBLE);
        }
        //根据会话状态展示状态文字
        if (extExtraction != null && extExtraction.getReadFlag()) {
            setStatusText(tvStatus, "", R.color.font_gray2);
        } else {
            bindStatus(tvStatus, progress);
        }

        //最后消息
        TextView tvLastMessage = (TextView) holder.getView(R.id.textTV);
        // Effectively final copy for the lambda, since progress is reassigned above.
        JKIMProgress finalProgress = progress;
        JKIMUtil.loadSimpleShowText(item.getLastDisplayMsg(),
                summary -> bindLastMessage(item, tvLastMessage, finalProgress, holder, summary));

    }

    /**
     * Returns null when there is no draft, and bindLastMessage uses that as its "no draft" signal.
     * Otherwise only the "[草稿]" prefix, which spans its own four characters, is colored, and the
     * draft body keeps the view's text color.
     */
    private SpannableString buildDraftText(JKIMUIConversation item) {
        String draft = item.getDraft();
        if (TextUtils.isEmpty(draft)) {
            return null;
        }
        String status = "[草稿]";
        String content = status + draft;
        SpannableString ss = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.mi_color_E66767));
        ss.setSpan(colorSpan, 0, status.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * The text follows a priority: the draft first, then empty text when progress is DRAFT,
     * otherwise the summary text. The row is hidden only when the summary text is empty and there
     * is no draft. So DRAFT progress with a non-empty summary shows the row with blank text. The
     * time comes from the last message's client time, else from the stored last display time if it
     * is positive, else it is empty.
     */
    private void bindLastMessage(JKIMUIConversation item,
                                 TextView tvLastMessage,
                                 JKIMProgress progress,
                                 BaseViewHolder holder,
                                 JKIMUtil.MessageSummary summary) {
        CharSequence displayText = summary.text;
        JKIMMessage lastMessage = summary.message;
        SpannableString draftText = buildDraftText(item);

        if (draftText != null) {
            tvLastMessage.setTextColor(context.getResources().getColor(R.color.black));
            tvLastMessage.setText(draftText);
        } else if (progress == JKIMProgress.DRAFT) {
            tvLastMessage.setText("");
        } else {
            tvLastMessage.setText(displayText);
        }

        //无消息和草稿时隐藏
        if (TextUtils.isEmpty(displayText) && draftText == null) {
            // The early return leaves the time view untouched while the row is hidden.
            holder.setVisible(R.id.textLL, false);
            return;
        } else {
            holder.setVisible(R.id.textLL, true);
        }

        //时间
        if (lastMessage != null) {
            holder.setText(R.id.timeTV, TimeFormatter.formatDate(lastMessage.getClientTime()));
        } else {
            holder.setText(R.id.timeTV,
                    item.getLastDisplayMsgTime() > 0 ? TimeFormatter.formatDate(item.getLastDisplayMsgTime()) : "");
        }
    }

    //    设置展示的状态
    private void bindStatus(TextView tvStatus, JKIMProgress progress) {
        // Maps each progress value to a label and a color. NULL, HAVE_ASK_QUESTIONS,
        // FREE_INTERROGATION and any unlisted value give empty gray text. HAS_ENDED and
        // HAS_VISIT_END both show "待评价", and DRAFT shows "待支付".
        if (progress != null) {
            switch (progress) {
                case NULL:
                    setStatusText(tvStatus, "", R.color.font_gray2);
                    break;
                case HAVE_ASK_QUESTIONS://已问诊
                    setStatusText(tvStatus, "", R.color.font_gray2);
                    break;
                case HAVE_CANCEL://已取消
                    setStatusText(tvStatus, "已取消", R.color.color_cc);
                    break;
                case HAVE_TURNED_OUT://已转出
                    setStatusText(tvStatus, "已转出", R.color.font_blue02);
                    break;
                case HAVE_PAID://已付款
                    setStatusText(tvStatus, "已付款", R.color.color_green);
                    break;
                case ALREADY_ACCEPTS:
                    setStatusText(tvStatus, "医生已接诊", R.color.jk_doctor_red);
                    break;
                case HAS_ENDED://已结束
                    setStatusText(tvStatus, "待评价", R.color.font_blue02);
                    break;
                case HAVE_EVALUATION://评价完成
                    setStatusText(tvStatus, "已评价", R.color.font_gray2);
                    break;
                case FREE_INTERROGATION://免费
                    setStatusText(tvStatus, "", R.color.font_gray2);
                    break;
                case HAVE_VISIT://回访中
                    setStatusText(tvStatus, "医生回访中", R.color.jk_doctor_red);
                    break;
                case HAS_VISIT_END://回访结束
                    setStatusText(tvStatus, "待评价", R.color.font_blue02);
                    break;
                case DRAFT: //草稿
                    setStatusText(tvStatus, "待支付", R.color.jk_doctor_red);
                    break;
                default:
                    setStatusText(tvStatus, "", R.color.font_gray2);
                    break;
            }
        } else {
            // A null progress only clears the text, leaving the visibility and color from an
            // earlier bind.
            tvStatus.setText("");
        }
    }

    /**
     * Resolves the color resource through ContextCompat and sets the view VISIBLE on every call,
     * whatever its text.
     */
    private void setStatusText(TextView tvStatus, String text, int colorId) {
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(text);
        tvStatus.setTextColor(ContextCompat.getColor(context, colorId));
    }
}

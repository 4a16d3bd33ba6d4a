/*
 * Lists past condition descriptions, giving the row that matches the current ask id and text a
 * checked icon and every other row a normal icon. Each row is also labelled with its source
 * channel and its formatted creation time. The pair to match is held in askId and askCtx, set by
 * the constructor and replaceable through setCondition.
 */
package app.interrogation.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiHistoryConditionDescript;

import app.util.DateUtils;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import g.w.imageloader.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class HistoryConditionAdapter extends BaseListAdapter<MiHistoryConditionDescript> {
    /**
     * A row counts as current only when both fields match; TextUtils.equals treats two nulls as
     * equal.
     */
    private String askId;
    private String askCtx;

    public HistoryConditionAdapter(Context context, List<MiHistoryConditionDescript> data, String askId, String askCtx) {
        super(context, R.layout.mi_recycle_item_history_condition, data);
        setCondition(askId, askCtx);
    }

    @Override
    public void addData(List<MiHistoryConditionDescript> data) {
        // Appending creates the list if it is absent; null or empty input is ignored and causes no
        // redraw.
        if (data != null && data.size() > 0) {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.addAll(data);
            notifyDataChanged();
        }
    }

    @Override
    public void setData(List<MiHistoryConditionDescript> data) {
        // A null list keeps the contents but still redraws.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
        notifyDataChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, MiHistoryConditionDescript item, int position) {
        // The status icon is set only through the placeholder and error drawables of the image
        // request; no URL is given.
        if (TextUtils.equals(askId, item.getAskId()) && TextUtils.equals(askCtx, item.getAskCtx())) {
            ImageRequest.with(context).
                    errorResId(R.mipmap.mi_btn_invoice_sel_checked).
                    placeholderResId(R.mipmap.mi_btn_invoice_sel_checked).
                    errorResId(R.mipmap.mi_btn_invoice_sel_checked).
                    into(holder.getView(R.id.statusIV));
        } else {
            ImageRequest.with(context).
                    errorResId(R.mipmap.mi_btn_invoice_sel_normal).
                    placeholderResId(R.mipmap.mi_btn_invoice_sel_normal).
                    errorResId(R.mipmap.mi_btn_invoice_sel_normal).
                    into(holder.getView(R.id.statusIV));
        }
        holder.setText(R.id.descriptionTV, item.getAskCtx());
        // Source types 1 and 2 share the app label, while 5 and any unknown value both read
        // "其它问诊".
        switch (item.getSourceType()) {
            case 1:
            case 2:
                holder.setText(R.id.typeTV, "APP问诊");
                break;
            case 3:
                holder.setText(R.id.typeTV, "m站问诊");
                break;
            case 4:
                holder.setText(R.id.typeTV, "微信问诊");
                break;
            case 5:
                holder.setText(R.id.typeTV, "其它问诊");
                break;
            default:
                holder.setText(R.id.typeTV, "其它问诊");
                break;
        }
        // The creation time is formatted with DateUtils.dateFormat.
        holder.setText(R.id.timeTV, DateUtils.formatDateTime(item.getCreateTime(), DateUtils.dateFormat));
    }

    /**
     * This does not redraw; a refresh is needed after changing the condition so the icons follow
     * it.
     */
    public void setCondition(String askId, String askCtx) {
        this.askId = askId;
        this.askCtx = askCtx;
    }

}

/*
 * Lists prescriptions for the medicinal-use screen, one row per PrescriptionListBean. Each row
 * shows a numbered diagnosis label with the diagnosis text in bold black. It also shows a numbered
 * drug list built as one spannable text, where each named drug may carry an indented grey packing
 * line. A buy button hands the prescription's id, snapshot code and apply flag to the presenter.
 * The adapter starts with an empty list.
 */
package app.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.medicalinterrogation.net.model.DrugListBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionListBean;
import com.ralvonia.medicalinterrogationshell.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.interrogation.callback.MedicinalUseCallbacks;
import app.picker.adapter.BaseListAdapter;
import app.picker.adapter.holder.BaseViewHolder;
import app.util.ScreenUtils;

import java.util.ArrayList;

public class MedicinalUseAdapter extends BaseListAdapter<PrescriptionListBean> {

    /**
     * Receives buy clicks and must be set before a button is tapped, because onBuyClick calls it
     * directly.
     */
    public MedicinalUseCallbacks.MedicinalUseSaveView presenter;

    public MedicinalUseAdapter(Context context, MedicinalUseCallbacks.MedicinalUseSaveView presenter) {
        super(context, R.layout.mi_recycle_item_use_medicinal, new ArrayList<>());
        this.presenter = presenter;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final PrescriptionListBean bean, final int position) {

        TextView diagnoseTV = (TextView) baseViewHolder.getView(R.id.diagnoseTV);
        if (TextUtils.isEmpty(bean.getDiagnosis())) {
            diagnoseTV.setText("诊断" + (position + 1) + ":");
        } else {
            // The spans start after the label, so only the space and the diagnosis are styled. For
            // example, position 1 with "感冒" gives "诊断2: 感冒", with " 感冒" in black and bold.
            String defaultText = "诊断" + (position + 1) + ":";
            String textStr = defaultText + " " + bean.getDiagnosis();
            SpannableString spannableString = new SpannableString(textStr);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF000000"));
            spannableString.setSpan(span, defaultText.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), defaultText.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            diagnoseTV.setText(spannableString);
        }

        if (bean.getDrugList() == null || bean.getDrugList().size() <= 0) {
            baseViewHolder.setText(R.id.suggestTV, "");
        } else {

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            for (int i = 0; i < bean.getDrugList().size(); i++) {

                // Each entry is numbered even when the product name is empty, in which case only
                // the number appears.
                spannableStringBuilder.append((i + 1) + "、");

                DrugListBean drugListBean = bean.getDrugList().get(i);

                if (!TextUtils.isEmpty(drugListBean.getProductName())) {

                    spannableStringBuilder.append(drugListBean.getProductName());

                    // Packing goes on its own line and is shown only when the product name is
                    // present.
                    if (!TextUtils.isEmpty(drugListBean.getPacking())) {
                        spannableStringBuilder.append("\n");
                        String text = context.getString(R.string.mi_use_medicinal_packing) + drugListBean.getPacking();
                        SpannableString span = new SpannableString(text);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.mi_color_99));
                        // The 20dp leading margin indents the packing line under the drug name.
                        LeadingMarginSpan.Standard leadingMarginSpan = new LeadingMarginSpan.Standard(ScreenUtils.dpToPx(context, 20));
                        span.setSpan(CharacterStyle.wrap(colorSpan), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(leadingMarginSpan, 0, span.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(span);
                    }
                }

                // Separators go only between entries, so no trailing newline follows the last
                // drug.
                if (i != bean.getDrugList().size() - 1) {
                    spannableStringBuilder.append("\n");
                }
            }
            baseViewHolder.setText(R.id.suggestTV, new SpannableString(spannableStringBuilder));
        }

        View buyMedBtn = baseViewHolder.getView(R.id.buyMedBtn);
        // The listener is rebound on each bind so a recycled row sends its current bean.
        buyMedBtn.setOnClickListener(v -> onBuyClick(bean, v));
    }

    @SensorsDataInstrumented
    private void onBuyClick(PrescriptionListBean bean, View v) {
        // The snapshot code is passed as the second argument and an empty string as the third.
        presenter.showMedicinalUse(bean.getId(), bean.getSnapshotCode(), "", bean.getApplyFlag());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

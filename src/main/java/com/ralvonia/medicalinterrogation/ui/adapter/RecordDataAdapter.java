/*
 * Binds outpatient history records to list rows and lets the user select any number of them. Each
 * row shows a combined diagnosis line, the visit date, the doctor and the department. Selection is
 * stored as a list of medical history codes held by the adapter, not as flags on the records, so
 * it survives rebinding. Tapping a row's select icon toggles that code, redraws every row and then
 * tells the optional listener.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonia.api.utils.DateUtils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientList;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择历史门诊的adapter
 *
 */
public class RecordDataAdapter extends CommonAdapter<MiOutPatientList.ListBean> {
	/**
	 * Lives as long as the adapter; holds medical history codes, and the click handler adds a code
	 * only when it is absent, so each code appears at most once.
	 */
	private ArrayList<String> selectRecordIds = new ArrayList<>();//已选的记录列表
	private OnSelectRecordListener selectRecordListener;

	public RecordDataAdapter(Context context, List<MiOutPatientList.ListBean> datas) {
		super(context, R.layout.recycle_item_record_data, datas);
	}

	@Override
	protected void convert(ViewHolder viewHolder, final MiOutPatientList.ListBean data, int position) {
		if (data == null) {
			return;
		}

		// Builds e.g. "中医：A;西医：B" when both diagnoses exist; with only the second it is "西医：B"
		// with no leading separator, and with neither the text is empty.
		StringBuilder diaStr = new StringBuilder("");
		if (!TextUtils.isEmpty(data.getTcmDiagnosis())) {
			diaStr.append("中医：");
			diaStr.append(data.getTcmDiagnosis());
		}
		if (!TextUtils.isEmpty(data.getDiagnosis())) {
			if (!TextUtils.isEmpty(diaStr.toString())) {
				diaStr.append(";");
			}
			diaStr.append("西医：");
			diaStr.append(data.getDiagnosis());
		}
		viewHolder.setText(R.id.diagnoseTV, diaStr.toString());
		viewHolder.setText(R.id.recordTimeTV, DateUtils.formatDate(data.getMedicalTime(), DateUtils.YYYY_MM_DD2));
		viewHolder.setText(R.id.recordNameTV, data.getDoctorName());
		viewHolder.setText(R.id.departmentNameTV, data.getDeptName());

		// Selection is matched by medical history code rather than position, so rows that share a
		// code render as selected together. Both branches set the icon and background because a
		// recycled row keeps its previous look.
		if (getSelectRecordIds().contains(data.getMedicalHistoryCode())) {
			viewHolder.setImageResource(R.id.selectRecordIV, R.mipmap.icon_select);
			viewHolder.setBackgroundRes(R.id.recordLL, R.drawable.mi_shape_1e9bff_stroke_1a1e9bff_radius_4);
		} else {
			viewHolder.setImageResource(R.id.selectRecordIV, R.mipmap.icon_un_select);
			viewHolder.setBackgroundRes(R.id.recordLL, R.drawable.mi_shape_f5f5f5_radius_4);
		}
		// The listener is called after the list has changed and gets the same record for add and
		// remove, so it has to check getSelectRecordIds to know which way the toggle went.
		viewHolder.setOnClickListener(R.id.selectRecordIV, v -> {
			if (getSelectRecordIds().contains(data.getMedicalHistoryCode())) {
				getSelectRecordIds().remove(data.getMedicalHistoryCode());
			} else {
				getSelectRecordIds().add(data.getMedicalHistoryCode());
			}
			this.notifyDataSetChanged();
			if (selectRecordListener != null) {
				selectRecordListener.onSelectRecord(data);
			}
		});
	}

	/**
	 * Returns the live list, so callers can preselect codes by adding to it before the rows bind.
	 */
	public ArrayList<String> getSelectRecordIds() {
		if (selectRecordIds == null) {
			selectRecordIds = new ArrayList<>();
		}
		return selectRecordIds;
	}

	public void setOnSelectRecordListener(OnSelectRecordListener selectRecordListener) {
		this.selectRecordListener = selectRecordListener;
	}

	public interface OnSelectRecordListener {
		void onSelectRecord(MiOutPatientList.ListBean record);
	}
}

/*
 * Shows a list of PatientRecord items in a RecyclerView: every position but the last is a patient
 * card, and the last position of data is shown with the add-patient layout instead.
 * onCreateViewHolder picks the holder kind from getItemViewType, convert fills patient cards, and
 * click listeners set in the holders' init blocks report choices through AdapterListener. convert
 * and the click handlers share the selection through preSelectedItemView and
 * preSelectedItemPosition, and restyle rows with applySelectedStyle and applyNormalStyle.
 * onCreateViewHolder must run before convert, because it sets the context that convert reads
 * strings from.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvonia.medicalinterrogation.entity.PatientRecord
import com.ralvonia.medicalinterrogation.ui.adapter.BaseRecyclerAdapter
import com.ralvonia.prescription.utils.StringUtils
import com.ralvonia.medicalinterrogationshell.R

class MiChoosePatientBindCardAdapter : BaseRecyclerAdapter<MiChoosePatientBindCardAdapter.ViewHolder, PatientRecord>() {

    companion object {
        //以下两个变量是viewtype的关键字,与实例化viewholder对应
        const val POSITION_NORMAL = 0  //普通患者：表示条目数据的viewholder的viewtype关键字
        const val POSITION_LAST = 1    //最后一条：表示"添加患者条目"的viewholder的viewtype关键字
    }

    /**
     * 条目点击事件处理所需的变量
     */
    var preSelectedItemView: View? = null
    /**
     * -1 means no patient card is selected, so no position in convert matches it; clicking the add
     * row sets it back to -1.
     */
    var preSelectedItemPosition: Int = -1

    /**
     * Every call goes through a safe call, so clicks only change styles while no listener is set.
     */
    var mAdapterListener: AdapterListener? = null

    interface AdapterListener {
        fun choosePatient(data: PatientRecord?)
        fun createPatient()
        fun editPatient(patientRecord: PatientRecord?)
    }

    override fun getLayoutId(): Int {
        return R.layout.mi_item_choose_patient_bind_card
    }

    override fun getViewHolder(view: View): ViewHolder {
        return ViewHolder(view)
    }

    /**
     * Only NormalViewHolder is filled, so the add row's record is never bound. The selected or
     * normal style is set again on each bind because views are recycled, and a reused view would
     * otherwise keep the style of the row it showed before.
     */
    override fun convert(holder: ViewHolder?, data: PatientRecord?, position: Int) {
        if (holder is NormalViewHolder) {
            data?.run {
                if (position == preSelectedItemPosition) {
                    applySelectedStyle(holder.itemView)
                } else {
                    applyNormalStyle(holder.itemView)
                }

                // Names are split across two lines by length: "ABCD" hides the first line and goes
                // on the second; a 7-character name goes whole on the first line with spaces on
                // the second; "ABCDEFGHI" gives "ABCDEFG" on the first line and "HI" on the
                // second.
                if (name != null) {
                    if (name.length <= 5) {
                        holder.patientNameFirstLineTV?.visibility = View.GONE
                        holder.patientNameSecondLineTV?.text = name
                    } else if (name.length == 6 || name.length == 7) {
                        holder.patientNameFirstLineTV?.visibility = View.VISIBLE
                        holder.patientNameFirstLineTV?.text = name
                        holder.patientNameSecondLineTV?.text = "                                           "
                    } else {
                        holder.patientNameFirstLineTV?.visibility = View.VISIBLE
                        holder.patientNameFirstLineTV?.text = name?.substring(0, 7)
                        holder.patientNameSecondLineTV?.text = name?.substring(7)
                    }
                }

                // Sex and age are shown only when both are non-empty, through the mi_sex_and_age
                // format string; otherwise the row shows a prompt to fill them in. A layout
                // without patientSexAndAgeTV throws here.
                if (!TextUtils.isEmpty(data.sex) && !TextUtils.isEmpty(data.ageView)) {
                    holder.patientSexAndAgeTV
                            ?: throw NullPointerException()
                    holder.patientSexAndAgeTV?.text = String.format(
                            context.resources.getString(R.string.mi_sex_and_age),
                            data.sexEnum.stringValue, StringUtils.isNotNull(data.ageView)
                    )
                } else {
                    holder.patientSexAndAgeTV
                            ?: throw NullPointerException()
                    holder.patientSexAndAgeTV?.text = "请完善性别、年龄"
                }
                // The flag is compared as the string "1", so a null flag counts as not verified
                // and hides the badge.
                if ("1" == data.authenticationFlag) {
                    holder.hasBindCardTV ?: throw NullPointerException()
                    holder.hasBindCardTV?.visibility = View.VISIBLE
                    holder.hasBindCardTV?.text = "已实名"
                } else {
                    holder.hasBindCardTV?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only the last index gets POSITION_LAST; with empty data, size - 1 is -1 and no position
     * matches.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == data.size - 1) {
            return POSITION_LAST
        }
        return POSITION_NORMAL
    }

    /**
     * Used as is for the add row, whose view fields stay null because nothing looks them up.
     * NormalViewHolder runs this init too, but its own setOnClickListener call replaces this
     * listener.
     */
    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        open var choosePatientLL: LinearLayout? = null
        open var patientNameFirstLineTV: TextView? = null
        open var patientNameSecondLineTV: TextView? = null
        open var patientSexAndAgeTV: TextView? = null
        open var hasBindCardTV: TextView? = null

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //恢复上一次选中的item的样式
                    applyNormalStyle(preSelectedItemView)
                    // The add row's view is stored so that the next card click restores its normal
                    // style.
                    preSelectedItemView = itemView
                    preSelectedItemPosition = -1
                    // choosePatient(null) is called before createPatient, so the listener first
                    // clears its chosen patient.
                    mAdapterListener?.choosePatient(null)
                    mAdapterListener?.createPatient()
                }
            })
        }
    }


    private fun createNormalViewHolder(normalView: View): ViewHolder {
        return NormalViewHolder(normalView)
    }

    inner class NormalViewHolder(itemView: View) : ViewHolder(itemView) {

        /**
         * These overrides have their own backing fields, filled by findViewById in the init block
         * below.
         */
        override var choosePatientLL: LinearLayout? = null
        override var patientNameFirstLineTV: TextView? = null
        override var patientNameSecondLineTV: TextView? = null
        override var patientSexAndAgeTV: TextView? = null
        override var hasBindCardTV: TextView? = null

        init {
            choosePatientLL = itemView.findViewById(R.id.choosePatientLL)
            patientNameFirstLineTV = itemView.findViewById(R.id.patientNameFirstLineTV)
            patientNameSecondLineTV = itemView.findViewById(R.id.patientNameSecondLineTV)
            patientSexAndAgeTV = itemView.findViewById(R.id.patientSexAndAgeTV)
            hasBindCardTV = itemView.findViewById(R.id.hasBindCardTV)
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The position can be NO_POSITION while layout is pending, and indexing data
                    // with it would fail.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    //设置这次选中的item样式
                    applySelectedStyle(itemView)
                    //恢复上一次选中的item的样式
                    if (adapterPosition != preSelectedItemPosition) {
                        applyNormalStyle(preSelectedItemView)
                    }
                    preSelectedItemView = itemView
                    preSelectedItemPosition = adapterPosition
                    mAdapterListener?.choosePatient(data[adapterPosition])
                    // After the choice is reported, a record whose flag is not "1" also goes to
                    // editPatient.
                    if ("1" != data[adapterPosition]?.authenticationFlag) {
                        mAdapterListener?.editPatient(data[adapterPosition])
                    }
                }
            })
        }
    }

    private fun createAddPatientViewHolder(addPatientView: View): ViewHolder {
        return ViewHolder(addPatientView)
    }

    /**
     * A null view does nothing; children are found by id on each call, so any row view that has
     * these ids can be styled.
     */
    private fun applySelectedStyle(selectedItemView: View?) {
        val selectedPatientNameTextColor = selectedItemView?.context?.resources
                ?.getColorStateList(R.color.mi_color_choose_patient_text_selected)
        selectedItemView?.findViewById<LinearLayout>(R.id.choosePatientLL)
                ?.setBackgroundResource(R.drawable.mi_choose_patient_bind_card_item_background_selected)
        selectedItemView?.findViewById<TextView>(R.id.patientNameFirstLineTV)
                ?.setTextColor(selectedPatientNameTextColor)
        selectedItemView?.findViewById<TextView>(R.id.patientNameSecondLineTV)
                ?.setTextColor(selectedPatientNameTextColor)
        selectedItemView?.findViewById<TextView>(R.id.hasBindCardTV)?.setBackgroundResource(R.drawable.mi_bg_choose_patient_author)
    }

    /**
     * Mirrors applySelectedStyle with the normal color and backgrounds; a null view does nothing.
     */
    private fun applyNormalStyle(selectedItemView: View?) {
        val normalItemTextColorStateList = selectedItemView?.context?.resources?.getColorStateList(R.color.mi_color_choose_patient_text_normal)
        selectedItemView?.findViewById<LinearLayout>(R.id.choosePatientLL)?.setBackgroundResource(R.drawable.mi_choose_patient_bind_card_item_background)
        selectedItemView?.findViewById<TextView>(R.id.patientNameFirstLineTV)?.setTextColor(normalItemTextColorStateList)
        selectedItemView?.findViewById<TextView>(R.id.patientNameSecondLineTV)?.setTextColor(normalItemTextColorStateList)
        selectedItemView?.findViewById<TextView>(R.id.hasBindCardTV)?.setBackgroundResource(R.drawable.mi_bg_choose_patient_author_normal)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // context is set here because convert reads string resources through it.
        context = parent.context
        val holder: ViewHolder
        // The view type chooses the layout: the add-patient layout gets a base ViewHolder, and any
        // other type gets a NormalViewHolder. Both are inflated with attachToRoot false, as
        // RecyclerView requires.
        if (viewType == POSITION_LAST) {
            holder = createAddPatientViewHolder(LayoutInflater.from(context).inflate(R.layout.mi_item_choose_patient_add_patient, parent, false))
        } else {
            holder = createNormalViewHolder(LayoutInflater.from(context).inflate(R.layout.mi_item_choose_patient_bind_card, parent, false))
        }
        return holder
    }

}

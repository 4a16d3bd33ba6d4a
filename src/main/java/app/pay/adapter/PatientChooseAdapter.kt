/*
 * Lists patient records for selection in a RecyclerView, with the last position drawn as an
 * add-patient row. onCreateViewHolder picks a layout from getItemViewType, and each holder's init
 * installs its click handler: record rows highlight themselves and report their patient, while the
 * add row clears the selection and asks the listener to create a patient. The holders' clicks and
 * bindItem share the selection state in selectedView and selectedPosition. bindItem only fills
 * BindCardViewHolder rows.
 */
package app.pay.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.FormatUtils
import app.interrogation.adapter.RecyclerListAdapter
import com.ralvonia.medicalinterrogation.entity.PatientRecord
import com.ralvonia.medicalinterrogationshell.R
import kotlinx.android.synthetic.main.mi_item_choose_patient_bind_card.view.*

class PatientChooseAdapter : RecyclerListAdapter<PatientChooseAdapter.PatientViewHolder, PatientRecord>() {

	var listener: PatientClickListener? = null

	// selectedView is the row view last tapped, kept so its highlight can be undone on the next
	// tap; selectedPosition stays -1 while no record is selected, including after the add row is
	// tapped.
	var selectedView: View? = null
	var selectedPosition: Int = -1

	override fun getLayoutId() = R.layout.mi_item_choose_patient_bind_card

	override fun bindItem(holder: PatientViewHolder?, data: PatientRecord?, position: Int) {
		if (holder is BindCardViewHolder && data != null) {
			// Style is reapplied on every bind because a recycled view keeps the look of the row
			// it last showed.
			if (position == selectedPosition) {
				applySelectedStyle(holder.itemView)
			} else {
				applyNormalStyle(holder.itemView)
			}
			val patientName = data.name
			// Short names use the second line only; 6-7 characters use the first line; longer names wrap after 7
			if (patientName != null) {
				// For example, a 5-character name shows only on the second line, a 7-character
				// name fills the first line and blanks the second with spaces, and a 10-character
				// name splits into 7 and 3.
				if (patientName.length <= 5) {
					holder.firstLineView?.visibility = View.GONE
					holder.secondLineView?.text = patientName
				} else if (6 <= patientName.length && 7 >= patientName.length) {
					holder.firstLineView?.visibility = View.VISIBLE
					holder.firstLineView?.text = patientName
					holder.secondLineView?.text =
						"                                           "
				} else {
					holder.firstLineView?.visibility = View.VISIBLE
					val firstLineStr = patientName.substring(0, 7)
					val secondLineStr = patientName.substring(7)
					holder.firstLineView?.text = firstLineStr
					holder.secondLineView?.text = secondLineStr
				}
			}
			// The formatted sex-and-age text needs both sex and ageView to be non-empty; otherwise
			// the row shows a prompt to complete sex and age.
			if (!TextUtils.isEmpty(data.sex) && !TextUtils.isEmpty(data.ageView)) {
				holder.sexAndAgeView!!.text =
					String.format(
						context.resources.getString(R.string.mi_sex_and_age),
						data.sexEnum.stringValue,
						FormatUtils.emptyIfNullOrBlank(data.ageView)
					)
			} else {
				holder.sexAndAgeView!!.text =
					"请完善性别、年龄"
			}
			// Only the exact string "1" counts as verified; any other value, including null, hides
			// the verified badge.
			if ("1" == data.authenticationFlag) {
				holder.bindCardView!!.text = "已实名"
				holder.bindCardView?.visibility = View.VISIBLE
			} else {
				holder.bindCardView?.visibility = View.GONE
			}
		}
	}

	override fun createViewHolder(view: View): PatientViewHolder {
		return PatientViewHolder(view)
	}

	private fun createBindCardViewHolder(itemView: View): PatientViewHolder {
		return BindCardViewHolder(itemView)
	}

	private fun createAddViewHolder(itemView: View): PatientViewHolder {
		return PatientViewHolder(itemView)
	}

	private fun applySelectedStyle(view: View?) {
		val selectedTextColor =
			view?.context?.resources?.getColorStateList(R.color.mi_color_choose_patient_text_selected)

		view?.choosePatientLL?.setBackgroundResource(R.drawable.mi_choose_patient_bind_card_item_background_selected)
		view?.patientNameFirstLineTV?.setTextColor(selectedTextColor)
		view?.patientNameSecondLineTV?.setTextColor(selectedTextColor)
		view?.hasBindCardTV?.setBackgroundResource(R.drawable.mi_bg_choose_patient_author)
	}

	private fun applyNormalStyle(view: View?) {
		val normalTextColor =
			view?.context?.resources?.getColorStateList(R.color.mi_color_choose_patient_text_normal)

		view?.choosePatientLL?.setBackgroundResource(R.drawable.mi_choose_patient_bind_card_item_background)
		view?.patientNameFirstLineTV?.setTextColor(normalTextColor)
		view?.patientNameSecondLineTV?.setTextColor(normalTextColor)
		view?.hasBindCardTV?.setBackgroundResource(R.drawable.mi_bg_choose_patient_author_normal)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatientViewHolder {
		// Stored before inflating because bindItem reads string resources through context.
		context = parent.context
		return if (viewType == TYPE_ADD_PATIENT) {
			val addPatientView =
				LayoutInflater.from(context).inflate(R.layout.mi_item_choose_patient_add_patient, parent, false)
			createAddViewHolder(addPatientView)
		} else {
			val bindCardView =
				LayoutInflater.from(context).inflate(R.layout.mi_item_choose_patient_bind_card, parent, false)
			createBindCardViewHolder(bindCardView)
		}
	}

	// The last row is the add-patient entry
	override fun getItemViewType(position: Int): Int {
		// The add row takes the slot of the last element of items itself, so with 3 items,
		// positions 0 and 1 are records and position 2 is the add row.
		return if (position == items.size - 1) TYPE_ADD_PATIENT else TYPE_BIND_CARD
	}

	// The base holder leaves every view field null, so it serves the add row, which bindItem does
	// not fill.
	open inner class PatientViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		open var patientLayout: LinearLayout? = null
		open var firstLineView: TextView? = null
		open var secondLineView: TextView? = null
		open var sexAndAgeView: TextView? = null
		open var bindCardView: TextView? = null

		init {
			itemView.setOnClickListener {
				// Before any tap selectedView is null, and the ?. chain in applyNormalStyle then
				// changes nothing.
				applyNormalStyle(selectedView)
				selectedView = itemView
				selectedPosition = -1

				// The listener first hears that the patient choice was cleared, then is asked to
				// create a new patient.
				listener?.onPatientSelected(null)
				listener?.createPatient()
			}
		}

	}

	inner class BindCardViewHolder(itemView: View) : PatientViewHolder(itemView) {

		/**
		 * These overrides resolve the views from the bind-card layout, so only this subclass gives
		 * bindItem views to fill.
		 */
		override var patientLayout: LinearLayout? = itemView.choosePatientLL
		override var firstLineView: TextView? = itemView.patientNameFirstLineTV
		override var secondLineView: TextView? = itemView.patientNameSecondLineTV
		override var sexAndAgeView: TextView? = itemView.patientSexAndAgeTV
		override var bindCardView: TextView? = itemView.hasBindCardTV

		init {
			// This init runs after the base class init, so this listener replaces the add-row
			// handler that was set there.
			itemView.setOnClickListener {
				// Tapping the row that is already selected skips resetting the old view and only
				// reapplies the selected style.
				if (adapterPosition != selectedPosition) {
					applyNormalStyle(selectedView)
				}
				applySelectedStyle(itemView)

				selectedView = itemView
				// Storing adapterPosition lets bindItem restore the highlight when this position
				// is bound again after scrolling.
				selectedPosition = adapterPosition

				listener?.onPatientSelected(items[adapterPosition])
				if ("1" != items[adapterPosition]?.authenticationFlag) {
					// Unverified patients get this extra callback, after onPatientSelected has
					// already reported them.
					listener?.onUnverifiedPatientSelected(items[adapterPosition])
				}
			}
		}

	}

	interface PatientClickListener {

		fun onPatientSelected(data: PatientRecord?)

		fun createPatient()

		fun onUnverifiedPatientSelected(patientRecord: PatientRecord?)

	}

	companion object {

		/**
		 * View type values returned by getItemViewType and checked in onCreateViewHolder.
		 */
		const val TYPE_BIND_CARD = 0

		const val TYPE_ADD_PATIENT = 1

	}

}

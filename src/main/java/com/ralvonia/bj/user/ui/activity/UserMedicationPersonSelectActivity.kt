/*
 * Shows medication persons in a vertical RecyclerView and returns RESULT_OK to the caller that
 * started it with a request code once a row is selected. The activity serves as the adapter's
 * listener, so selections arrive through onAddressSelected and delete requests open a confirmation
 * dialog. The adapter starts with an empty list.
 */
package com.ralvonia.bj.user.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.user.avatar.MedicationPersonAdapter
import app.login.presenter.SubscriptionPresenter
import com.ralvonia.bj.user.R
import com.jk.mall.model.MallAddress
import com.ralvonia.bj.user.ui.dialog.DeleteMedicationPersonDialog
import kotlinx.android.synthetic.main.user_activity_medication_person_select.*

/**
 * 用药人选择页面
 */
class UserMedicationPersonSelectActivity : UserBaseKtMvpActivity<SubscriptionPresenter>(), MedicationPersonAdapter.MedicationPersonListener {

    companion object {
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, UserMedicationPersonSelectActivity::class.java), requestCode)
        }
    }

    private lateinit var adapter: MedicationPersonAdapter

    override fun getLayoutId(): Int = R.layout.user_activity_medication_person_select

    override fun createPresenter(): SubscriptionPresenter? = SubscriptionPresenter()

    override fun initViews(savedInstanceState: Bundle?) {
        titleTV.text = "选择用药人"

        medicationPersonRV.layoutManager = LinearLayoutManager(this)
        // The activity is passed both as the context and as the listener that receives row
        // selections and delete requests.
        adapter = MedicationPersonAdapter(this, ArrayList(), this)
        medicationPersonRV.adapter = adapter
        backRL.setOnClickListener { finish() }
    }

    override fun setListeners() {
    }

    // The selected position and address are not read; the caller receives only RESULT_OK and this
    // screen closes.
    override fun onAddressSelected(position: Int, userAddress: MallAddress?) {
        val intent = Intent()
        intent.putExtra("", "")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun delete() {
        DeleteDialog().show()
    }

    override fun onAddressEdit(userAddress: MallAddress?) {
    }

    // Declared inner so it can pass the enclosing activity as the dialog's context; confirming
    // only dismisses the dialog.
    inner class DeleteDialog : DeleteMedicationPersonDialog(this@UserMedicationPersonSelectActivity, "是否删除该用药人") {
        override fun onConfirm(dialog: Dialog?) {
            dialog?.dismiss()
        }

        override fun onClick(v: View?) {
        }
    }
}

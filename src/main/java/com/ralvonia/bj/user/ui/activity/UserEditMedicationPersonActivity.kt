/*
 * Form screen for adding or editing a medication person, opened for a result through startAdd or
 * startEdit. The chosen operation travels in the intent under extraOperation. initViews reads it
 * to pick the title and, when editing, to reset the fields, then routes the back, sex and save
 * rows to this activity's onClick. Tapping save runs saveMedicationPerson, which checks the
 * entries in order and shows a toast for the first one that fails.
 */
package com.ralvonia.bj.user.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.login.presenter.SubscriptionPresenter
import com.ralvonia.bj.user.R
import com.jk.mall.model.MallAddress
import kotlinx.android.synthetic.main.user_activity_edit_medication_person.*
import app.util.ToastUtils

class UserEditMedicationPersonActivity : UserBaseKtMvpActivity<SubscriptionPresenter>(), View.OnClickListener {
    override fun createPresenter(): SubscriptionPresenter? {

        return SubscriptionPresenter()

    }

    override fun setListeners() {}

    /**
     * Dispatches by view id; a null view or any other id does nothing.
     */
    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.backRL -> {

                finish()

            }
            R.id.medicationPsersonSexRL -> {

                //性别

            }
            R.id.saveAndUseBT -> {

                saveMedicationPerson()

            }

        }

    }

    /**
     * 保存用药人前校验填写内容
     */
    private fun saveMedicationPerson() {

        val name = medicationPersonNameET.text.toString().trim()

        val sex = medicationPersonSexTV.text.toString().trim()

        val age = medicationPsersonAgeET.text.toString().trim()
        val phone = medicationPersonPhoneET.text.toString().trim()
        val idCard = medicationPersonIdCardET.text.toString().trim()

        // The checkbox state becomes the string "true" or "false".
        val defaultFlag = defaultMedicationPersonCB.isChecked.toString()


        // Checks run top to bottom, and each one stops at its toast, so only the first problem is
        // reported. Name and age are required, while phone and ID card are checked only when
        // filled in.
        when {
            TextUtils.isEmpty(name) -> {
                ToastUtils.show(this, "请填写姓名")
                return
            }
            TextUtils.isEmpty(age) -> {

                ToastUtils.show(this,"请填写年龄")
                return
            }
            // Example: "13800000000" passes, "23800000000" fails on its first digit, and
            // "1380000000" fails on its length of 10.
            !TextUtils.isEmpty(phone) && (!phone.startsWith("1") || phone.length !=11) -> {

                ToastUtils.show(this, "请输入正确格式的手机号")
                return

            }
            // Only the length is checked: any 15- or 18-character string passes, whatever its
            // characters.
            !TextUtils.isEmpty(idCard) && idCard.length != 15 && idCard.length != 18 -> {

                ToastUtils.show(this,"请输入正确格式的身份证号")

            }

        }

    }

    /**
     * lateinit: initViews must set it before any read.
     */
    private lateinit var operation: String

    override fun getLayoutId(): Int {

        return R.layout.user_activity_edit_medication_person

    }

    override fun initViews(savedInstanceState: Bundle?) {

        // Holds operationAdd or operationEdit when the screen is launched through the companion
        // starters.
        operation = intent.getStringExtra(extraOperation)

        // TextUtils.equals compares by content and treats null as unequal, so an unknown operation
        // leaves the title unchanged.
        if (TextUtils.equals(operation, operationAdd)) {

            titleTV.text = "添加用药人"

        } else if (TextUtils.equals(operation, operationEdit)) {

            titleTV.text = "编辑用药人"

            // Editing starts from cleared name, sex, age and ID card fields; the phone field keeps
            // its text.
            medicationPersonNameET.setText("")
            medicationPersonSexTV.text = ""
            medicationPsersonAgeET.setText("")
            medicationPersonIdCardET.setText("")

        }

        backRL.setOnClickListener(this)
        medicationPsersonSexRL.setOnClickListener(this)
        saveAndUseBT.setOnClickListener(this)

    }

    companion object {

        private const val extraOperation = "extra_operation"

        /**
         * Key under which startEdit passes the MallAddress.
         */
        private const val operationEditMedicationPerson = "extra_operation_edit_medication_person"

        private const val operationAdd = "extra_operation_add"
        private const val operationEdit = "extra_operation_edit"

        /**
         * Both starters use startActivityForResult, so the caller's onActivityResult receives this
         * screen's result under requestCode.
         */
        fun startAdd(activity: Activity, requestCode: Int) {

            val intent = Intent(activity, UserEditMedicationPersonActivity::class.java)

            intent.putExtra(extraOperation, operationAdd)

            activity.startActivityForResult(intent, requestCode)
        }

        fun startEdit(activity: Activity, mallAddress: MallAddress, requestCode: Int) {

            val intent = Intent(activity, UserEditMedicationPersonActivity::class.java)

            intent.putExtra(extraOperation, operationEdit)

            intent.putExtra(operationEditMedicationPerson, mallAddress)

            activity.startActivityForResult(intent, requestCode)
        }
    }
}

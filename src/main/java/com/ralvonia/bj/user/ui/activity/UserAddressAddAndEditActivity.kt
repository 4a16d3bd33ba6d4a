/*
 * Lets the user enter a delivery address, either new or an existing MallAddress passed in for
 * editing, and checks the form before saving. The companion launchers put an operation marker, and
 * for edits the address, into the intent. initViews reads that marker once and uses it to choose
 * the title, button text, prefilled fields, and whether the delete entry and default checkbox
 * appear. province, city and area are shared by the picker callback, setAreaText and the save
 * checks, so the shown region always comes from these fields. Success callbacks show a message,
 * return RESULT_OK to the launcher and close the screen.
 */
package com.ralvonia.bj.user.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralvonia.bj.user.view.AddressSelectPicker
import app.login.presenter.AddressAddPresenter
import app.util.KeyboardUtils
import app.login.PhoneValidator
import app.util.ToastUtils
import com.ralvonia.bj.user.R
import com.jk.mall.model.MallAddress
import com.ralvonia.bj.user.model.UserAddressAdd
import com.ralvonia.bj.user.ui.dialog.DeleteMedicationPersonDialog
import user.login.contract.AddressAddView

class UserAddressAddAndEditActivity : UserBaseKtMvpActivity<AddressAddPresenter>(), AddressAddView.Callback,
    View.OnClickListener {
    /**
     * Operation marker read from the launching intent and compared with addValue or editValue; if
     * the extra is missing it stays null and neither mode branch in initViews runs.
     */
    private var operation: String? = null
    /**
     * Region parts come from the picker or from an edited address. Null or empty parts are skipped
     * when shown, and save rejects the region only when all three are empty.
     */
    private var province: String? = null
    private var city: String? = null
    private var area: String? = null
    /**
     * Set only in edit mode; the delete dialog reads it to check whether the address is the
     * default.
     */
    private var address: MallAddress? = null


    /**
     * Opens the picker preset to the given parts. Confirming overwrites all three region fields
     * and refreshes the label, while cancelling leaves them unchanged.
     */
    private fun showAreaPicker(provinceParams: String, cityParams: String, areaParams: String) {
        AddressSelectPicker(this@UserAddressAddAndEditActivity, provinceParams, cityParams, areaParams)
            .setOnCityItemClickListener(object : AddressSelectPicker.SelectePickerValueListener {
                override fun onSelectedValues(provinceLocal: String, cityLocal: String, areaLocal: String) {
                    province = provinceLocal
                    city = cityLocal
                    area = areaLocal
                    setAreaText()
                }

                override fun onCancel() {}
            })
            .show()
    }

    /**
     * Joins the non-empty parts with no separator: province "A", null city and area "C" give "AC".
     * If all three are empty, the label is cleared.
     */
    private fun setAreaText() {
        val stringBuilder = StringBuilder()
        if (!TextUtils.isEmpty(province)) {
            stringBuilder.append(province)
        }
        if (!TextUtils.isEmpty(city)) {
            stringBuilder.append(city)
        }
        if (!TextUtils.isEmpty(area)) {
            stringBuilder.append(area)
        }
        findViewById<TextView>(R.id.areaAddressTV).text = stringBuilder.toString()
    }

    /**
     * Empty values are skipped so the field keeps its hint. The cursor moves to the end so typing
     * continues after the prefilled text.
     */
    private fun setEditText(edittext: EditText, value: String) {
        if (!TextUtils.isEmpty(value)) {
            edittext.setText(value)
            edittext.setSelection(value.length)
        }
    }

    /**
     * Shows the returned message, reports RESULT_OK to the screen that started this one for a
     * result, and closes.
     */
    override fun updateAddresssSuccessView(msg: String?) {
        ToastUtils.showToast(this, msg)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun updateAddresssFailureView(errMsg: String?) {
    }

    override fun createPresenter(): AddressAddPresenter? {
        return AddressAddPresenter(this)
    }

    /**
     * Unlike the update and delete paths, this toast uses a fixed text instead of a message from
     * the result.
     */
    override fun addRecieverAddressSuccessView(mallAddressAdd: UserAddressAdd?) {
        ToastUtils.showToast(this, "地址添加成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun addRecieverAddressFailureView(errMsg: String?) {
    }

    override fun deleteRecieverAddressSuccessView(msg: String?) {
        ToastUtils.showToast(this, msg)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun deleteRecieverAddressFailureView(errMsg: String?) {
    }

    override fun getLayoutId(): Int = R.layout.user_activity_address_add_and_edit

    override fun initViews(savedInstanceState: Bundle?) {
        // The mode is read first because every branch below depends on it. The text watchers are
        // attached before the edit-mode prefill, so setEditText's changes also make the clear
        // icons visible for non-empty fields.
        operation = intent.getStringExtra(operationKey)
        //清除按钮监听
        findViewById<EditText>(R.id.receiverNameET).addTextChangedListener(ClearButtonWatcher(findViewById<ImageView>(R.id.receiverNameIV)))
        findViewById<EditText>(R.id.contactPhoneET).addTextChangedListener(ClearButtonWatcher(findViewById<ImageView>(R.id.contactPhoneIV)))
        findViewById<EditText>(R.id.detailAddressET).addTextChangedListener(ClearButtonWatcher(findViewById<ImageView>(R.id.detailAddressIV)))
        //初始化文案/按钮
        if (addValue == operation) {
            findViewById<TextView>(R.id.titleTV).text = "添加新地址"
            findViewById<Button>(R.id.saveBT).text = "确定"
        } else if (editValue == operation) {
            findViewById<TextView>(R.id.titleTV).text = "地址编辑"
            findViewById<TextView>(R.id.nextTV).text = "删除"
            // The delete entry gets its listener only here, so the nextRL branch of onClick can
            // only run while editing.
            findViewById<View>(R.id.nextRL).setOnClickListener(this)
            findViewById<Button>(R.id.saveBT).text = "保存"
            //设置地址信息
            address = intent.getSerializableExtra(editAddressKey) as MallAddress
            // The cast and !! require the edit launcher to supply a MallAddress with non-null
            // name, phone and detail address; a missing extra or null field throws here.
            setEditText(findViewById<EditText>(R.id.receiverNameET), address?.recieverName!!)
            setEditText(findViewById<EditText>(R.id.contactPhoneET), address?.contacePhone!!)
            // The region goes into the shared fields rather than only the label, so the picker
            // opens preset to it and the save checks see it.
            province = address?.province
            city = address?.city
            area = address?.area
            setAreaText()
            setEditText(findViewById<EditText>(R.id.detailAddressET), address?.detailAddress!!)
            //编辑地址时隐藏默认地址选项
            findViewById<CheckBox>(R.id.defaultAddressCB).visibility = View.GONE
        }
        //事件监听
        findViewById<RelativeLayout>(R.id.backRL).setOnClickListener(this)
        findViewById<TextView>(R.id.areaAddressTV).setOnClickListener(this)
        findViewById<Button>(R.id.saveBT).setOnClickListener(this)
        // Each clear icon empties its own field, and that field's watcher then hides the icon
        // again.
        findViewById<ImageView>(R.id.receiverNameIV).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<EditText>(R.id.receiverNameET).setText(null as String?)
            }
        })
        findViewById<ImageView>(R.id.contactPhoneIV).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<EditText>(R.id.contactPhoneET).setText(null as String?)
            }
        })
        findViewById<ImageView>(R.id.detailAddressIV).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<EditText>(R.id.detailAddressET).setText(null as String?)
            }
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.backRL -> {
                finish()
            }
            R.id.areaAddressTV -> {
                KeyboardUtils.hideKeyboard(this)
                // The picker opens preset to the current selection; a new address has none yet.
                showAreaPicker(province ?: "", city ?: "", area ?: "")
            }
            R.id.saveBT -> {
                // Inputs are trimmed, so whitespace-only entries count as empty. The checks run in
                // order and stop at the first failure, each with its own toast.
                val receiverName = findViewById<EditText>(R.id.receiverNameET).text.toString().trim()
                val contactPhone = findViewById<EditText>(R.id.contactPhoneET).text.toString().trim()
                val areaName = findViewById<TextView>(R.id.areaAddressTV).text.toString().trim()
                val detailAddress = findViewById<EditText>(R.id.detailAddressET).text.toString().trim()
                // The checkbox state becomes the text "true" or "false". In edit mode the checkbox
                // is hidden but is still read here.
                val isDefault = findViewById<CheckBox>(R.id.defaultAddressCB).isChecked.toString()
                if (TextUtils.isEmpty(receiverName)) {
                    ToastUtils.showToast(this, "收货人不能为空")
                    return
                }
                if (TextUtils.isEmpty(contactPhone)) {
                    ToastUtils.showToast(this, "电话号码不能为空")
                    return
                }
                // This format check runs only after the empty check, so a blank field shows the
                // empty message rather than the format message.
                if (!PhoneValidator.isValidPhone(contactPhone)) {
                    ToastUtils.showToast(this, "手机号不正确")
                    return
                }
                // This reads the shared region fields, not the label text, and fails only when all
                // three parts are empty; any one chosen part passes.
                if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(area)) {
                    ToastUtils.showToast(this, "所在地区不能为空")
                    return
                }
                if (TextUtils.isEmpty(detailAddress)) {
                    ToastUtils.showToast(this, "详细地址不能为空")
                    return
                }
                // Length is counted in chars after trimming: "abcd" fails and "abcde" passes.
                if (detailAddress.length < 5) {
                    ToastUtils.showToast(this, "详细地址不少于5个字")
                    return
                }
                if (addValue == operation) {
                } else if (editValue == operation) {
                }
            }
            R.id.nextRL -> {
                // Reachable only in edit mode, where nextRL is given this listener.
                DeleteAddressDialog().show()
            }
        }
    }

    /**
     * Shows its icon whenever the field has text and hides it when the field is empty. It follows
     * every change, including programmatic ones such as setText(null) from the clear icons and the
     * edit-mode prefill.
     */
    inner class ClearButtonWatcher(private var deleteIV: ImageView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (TextUtils.isEmpty(s)) {
                deleteIV.visibility = View.GONE
            } else {
                deleteIV.visibility = View.VISIBLE
            }
        }

        override fun afterTextChanged(s: Editable) {
        }

    }

    override fun setListeners() {
    }

    inner class DeleteAddressDialog : DeleteMedicationPersonDialog(this@UserAddressAddAndEditActivity, "确定要删除改地址吗？") {
        /**
         * The dialog is dismissed first. The default-address check is skipped when no address was
         * loaded, and a default address only produces a message.
         */
        override fun onConfirm(dialog: Dialog?) {
            dialog?.dismiss()
            if (address != null) {
                if (address?.isDefaultAddress!!) {
                    ToastUtils.showMessage(context, "默认地址不可删除")
                }
            }
        }

        override fun onClick(v: View?) {
        }
    }

    /**
     * Callers start this screen through these functions, which place the operation marker, and for
     * edits the address, in the intent that initViews reads.
     */
    companion object AddressLauncher {
        /**
         * 新增地址
         */
        fun launchForAdd(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, UserAddressAddAndEditActivity::class.java)
            intent.putExtra(operationKey, addValue)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * 编辑地址
         */
        fun launchForEdit(activity: Activity, mallAddress: MallAddress, requestCode: Int) {
            val intent = Intent(activity, UserAddressAddAndEditActivity::class.java)
            intent.putExtra(operationKey, editValue)
            intent.putExtra(editAddressKey, mallAddress)
            activity.startActivityForResult(intent, requestCode)
        }


        /**
         * Extra keys and marker values shared by the launchers and initViews; changing one side
         * without the other would stop initViews from finding the mode or address.
         */
        private var operationKey = "extra_operation"
        private var editAddressKey = "extra_operation_edit_address"

        private var addValue = "extra_operation_add"
        private var editValue = "extra_operation_edit"
    }
}

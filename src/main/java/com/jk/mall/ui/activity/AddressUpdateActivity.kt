/*
 * Lets a logged-in user choose a delivery address for an existing order, whose id comes in the
 * launch intent. The presenter fetches the address list and answers through onAddressDataLoaded or
 * onAddressDataLoadError. Item taps store the choice in selectAddress. The bottom button either
 * opens the add-address page or sends the change through the presenter, and the success callback
 * closes the page. Returning from the add or edit page reloads the list, and an address handed
 * back by that page becomes the selection.
 */
package com.jk.mall.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.jk.mall.R
import com.jk.mall.model.MallReceiveAddress
import com.jk.mall.ui.base.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import kotlinx.android.synthetic.main.activity_address_update.*

import app.util.ToastUtils
import app.context.ContextManager
import app.account.AccountService
import app.mall.adapter.AddressUpdateAdapter
import app.mall.contract.AddressUpdateContract
import app.mall.presenter.AddressPresenter

/**
 * 订单更改地址选择界面
 */
@Route(path = "/mall/AddressUpdate")
class AddressUpdateActivity : BaseActivity<AddressPresenter>(), AddressUpdateContract.AddressCallback,
    AddressUpdateAdapter.OnAddressItemClickListener {

    //标记选中地址
    private var selectAddress: MallReceiveAddress? = null
    /**
     * The adapter is created on the first successful load and stays null until then.
     */
    private var mAdapter: AddressUpdateAdapter? = null
    /**
     * This is null if the launching intent had no orderId extra, and it is passed on to
     * chooseAddress unchanged.
     */
    private var orderId: String? = null

    /**
     * These request codes are handed to the add and edit pages, but onActivityResult branches only
     * on resultCode.
     */
    private val REQUESTCODE_EDIT = 105
    private val REQUESTCODE_ADD = 100

    override fun getLayout(): Int {
        return R.layout.activity_address_update
    }

    override fun initData() {
        super.initData()
        orderId = intent.getStringExtra(EXTRA_ORDERID)
    }

    override fun initViews() {
        mallTitleTV.text = getString(R.string.mall_update_address_title)
        mallNextTV.text = getString(R.string.mall_update_address_add)
        mallAddressRV.layoutManager = LinearLayoutManager(this)
        //Back按钮
        mallBackIV.setOnClickListener { v ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        //增加新地址
        mallNextTV.setOnClickListener { v ->
            startAddAddressPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        //底部按钮：无地址时创建新地址，有地址时提交更改
        addressBotBtn.setOnClickListener { v ->
            if (mAdapter?.items.isNullOrEmpty()) {
                startAddAddressPage()
            } else {
                commitUpdateAddress(selectAddress)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The first load shows the full-view loading state. Later reloads pass false.
        getDataFromServer(true)
    }


    /**
     * RESULT_OK and 20030 only reload. 10034 with non-null data parses the "addressBack" extra
     * into selectAddress, marks it selected, then reloads. Any other result, or 10034 with null
     * data, does nothing beyond the superclass call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            getDataFromServer(false)
        } else if (resultCode == 10034) {
            data?.apply {
                selectAddress = JSON.parseObject(getStringExtra("addressBack"),MallReceiveAddress::class.java)
                selectAddress?.apply {
                    isSelected = true
                }
                getDataFromServer(false)
            }
        } else if (resultCode == 20030) {
            getDataFromServer(false)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 更改地址
     * @param selectAddress
     */
    private fun commitUpdateAddress(selectAddress: MallReceiveAddress?) {
        // A non-null address is not enough; its isSelected flag must also be true before the
        // request is sent.
        if (selectAddress == null || !selectAddress.isSelected) {
            ToastUtils.show(this, getString(R.string.mall_update_address_no_select))
            return
        }
        // The dialog opened here is closed in onAddressUpdateSuccess or onAddressUpdateError.
        showDialog("")
        presenter!!.chooseAddress(selectAddress, orderId)
    }

    /**
     * 通过接口获取数据
     */
    private fun getDataFromServer(isShowLoading: Boolean) {
        // When logged out, no request is made and the screen's state view is left as it was.
        if (!AccountService.getInstance2().isLoggedIn) {
            return
        }
        // The current selectAddress is passed with every reload, including one just parsed in
        // onActivityResult.
        showFullViewLoading(isShowLoading) { presenter!!.setDefaultAddress(false, selectAddress) }
    }


    /**
     * 设置RecycleView数据
     */
    private fun setAdapterData(addressList: List<MallReceiveAddress>?) {
        //创建adapter
        if (mAdapter == null) {
            // The adapter is built once and reused, so later loads only replace its items.
            mAdapter = AddressUpdateAdapter(this)
            mallAddressRV.adapter = mAdapter
        }
        mAdapter!!.setItems(addressList)
    }

    /**
     * 去添加地址
     */
    private fun startAddAddressPage() {
        MallAddressAddAndEditActivity.startAddActivity(this, true, REQUESTCODE_ADD)
    }

    /**
     * 地址更改成功，关闭页面
     */
    override fun onAddressUpdateSuccess() {
        dismissDialog()
        // The toast uses ContextManager's context instead of this activity, which is already
        // finishing.
        finish()
        ToastUtils.showSuccess(ContextManager.getContext(), getString(R.string.mall_update_address_success))
    }

    /**
     * 地址更改失败
     */
    override fun onAddressUpdateError(msg: String) {
        dismissDialog()
        ToastUtils.show(this, msg)
    }

    /**
     * 地址请求成功
     */
    override fun onAddressDataLoaded(data: List<MallReceiveAddress>?, selectAddress: MallReceiveAddress?) {
        // The presenter's selection replaces the local one, even when it is null.
        this.selectAddress = selectAddress
        setAdapterData(data)
        // A null or empty list hides the list and the add link and shows the empty container. It
        // also relabels the bottom button, matching the click handler, which then opens the add
        // page.
        if (data != null && !data.isEmpty()) {
            mallNextTV.visibility = View.VISIBLE
            emptyContainer.visibility = View.GONE
            mallAddressRV.visibility = View.VISIBLE
            addressBotBtn.text = getString(R.string.mall_update_address_commit)
        } else {
            emptyContainer.visibility = View.VISIBLE
            mallAddressRV.visibility = View.GONE
            mallNextTV.visibility = View.GONE
            addressBotBtn.text = getString(R.string.mall_update_address_create)
        }
        // The success state is reported for both the filled and the empty case.
        loadSuccess()
    }

    /**
     * 地址请求失败
     */
    override fun onAddressDataLoadError(msg: String) {
        // A message equal to the fixed text is shown as is; any other non-empty message is
        // replaced by a generic failure text. An empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            if ("登录信息已过期，请重新登录！" == msg) {
                ToastUtils.show(this, "登录信息已过期，请重新登录！")
            } else {
                ToastUtils.show(this, "获取地址失败")
            }
        }
        error()
    }

    override fun onEditItemClick(item: MallReceiveAddress, position: Int) {
        // The edit page gets the item, its id and REQUESTCODE_EDIT, and its result comes back
        // through onActivityResult.
        MallAddressAddAndEditActivity.startEditActivity(this, item,true, item.id,REQUESTCODE_EDIT)
    }

    override fun onItemClick(item: MallReceiveAddress, position: Int) {
        // This only stores the tapped item; commitUpdateAddress still checks its isSelected flag.
        this.selectAddress = item
    }


    /**
     * A retry reloads with the full-view loading shown.
     */
    override fun onRepeat() {
        getDataFromServer(true)
    }

    override fun getPresenter(): AddressPresenter {
        return AddressPresenter(this)
    }

    companion object {

        /**
         * 进入本页面跳转常量
         */
        const val EXTRA_ORDERID = "orderId"

        /**
         * 外部页面调用本页面函数
         * @param activity 调用页面
         * @param orderId   订单ID
         * @param requestCode   结果返回
         */
        fun startActivity(activity: Activity, orderId: String, requestCode: Int) {
            // The page is started for a result with the caller's request code.
            val intent = Intent(activity, AddressUpdateActivity::class.java)
            intent.putExtra(EXTRA_ORDERID, orderId)
            activity.startActivityForResult(intent, requestCode)
        }

    }
}

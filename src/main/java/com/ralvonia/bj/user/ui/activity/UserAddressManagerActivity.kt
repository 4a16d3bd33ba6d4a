/*
 * Shows the user's saved mall addresses in a pull-to-refresh list. The list serves either for
 * managing them or, when started with the select flag, for picking one to return to the caller.
 * Launcher builds the intent carrying that flag and the current address id, and initViews reads
 * both and hands them to AddressAdapter. The view callbacks showAddressList and showMessage end
 * any running refresh and switch between the list, the empty view and the failure state. Adding
 * and editing happen in UserAddressAddAndEditActivity, and an OK result from it calls
 * getDataFromServer again.
 */
package com.ralvonia.bj.user.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.ralvonia.bj.user.R
import com.jk.mall.model.MallAddress
import app.util.NetworkUtils
import kotlinx.android.synthetic.main.user_activity_address_manager.*
import app.user.avatar.AddressAdapter
import app.user.avatar.AddressAdapter.AddressItemListener
import user.login.contract.AddressSelectContract.AddressListView
import app.login.presenter.AddressPresenter

class UserAddressManagerActivity : UserBaseKtMvpActivity<AddressPresenter>(),
    AddressListView, AddressItemListener {

    private var adapter: AddressAdapter? = null
    private var selectMode = false
    private var addressId: String? = null
    private val addRequestCode = 100
    private val editRequestCode = 105

    override fun getLayoutId(): Int {
        return R.layout.user_activity_address_manager
    }

    fun initData() {
        // The literal "isSelect" matches isSelectKey, and a missing extra means management mode.
        selectMode = intent.getBooleanExtra("isSelect", false)
        addressId = intent.getStringExtra(addressIdKey)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initData()

        if (selectMode) {
            titleTV.text = "地址选择"
        } else {
            titleTV.text = "地址管理"
        }
        nextTV.text = "添加新地址"

        backRL.setOnClickListener { finish() }
        nextRL.setOnClickListener {
            UserAddressAddAndEditActivity.launchForAdd(this@UserAddressManagerActivity, addRequestCode)
        }

        userAddressRV.layoutManager = LinearLayoutManager(this)
        // The adapter gets the mode and the current address id, and starts with an empty list
        // until showAddressList supplies data.
        adapter = AddressAdapter(this, selectMode, addressId, ArrayList(), this@UserAddressManagerActivity)
        userAddressRV.adapter = adapter

        smartRefreshLayout.setEnableLoadmore(false)
        smartRefreshLayout.setEnableRefresh(true)
        // Pull-to-refresh passes false so the full-screen progress view is not laid over the list
        // already on screen.
        smartRefreshLayout.setOnRefreshListener { getDataFromServer(false) }

        // The first load passes true so the progress view covers the screen while nothing is shown
        // yet.
        getDataFromServer(true)
    }

    companion object Launcher {

        val isSelectKey: String = "isSelect"
        val addressIdKey: String = "addressId"

        fun launch(
            activity: Activity,
            isSelect: Boolean, // 是否为选择地址模式
            addressId: String, // 选中的地址 id
            requestCode: Int
        ) {
            val intent = Intent(activity, UserAddressManagerActivity::class.java)
            intent.putExtra(isSelectKey, isSelect)
            intent.putExtra(addressIdKey, addressId)
            activity.startActivityForResult(intent, requestCode)
        }

    }

    override fun setListeners() {

    }

    override fun createPresenter(): AddressPresenter? {
        return AddressPresenter(this)
    }

    /**
     * Without network the progress view shows its no-network state, and with network it starts
     * loading only when showProgressBar is true; progressBarView is null if the base class skipped
     * adding it.
     */
    private fun getDataFromServer(showProgressBar: Boolean) {
        if (NetworkUtils.hasNetwork(mContext)) {
            if (showProgressBar) {
                progressBarView?.startLoading()
            }
        } else {
            progressBarView?.noNet()
        }
    }

    override fun showAddressList(mallAddresses: List<MallAddress>?) {
        progressBarView?.loadSuccess()

        if (smartRefreshLayout.isRefreshing) {
            smartRefreshLayout.finishRefresh()
        }

        // A null list and an empty list both show the empty view and hide the refresh layout.
        if (mallAddresses?.isNotEmpty() == true) {
            receiverEmptyRV.visibility = View.GONE
            smartRefreshLayout.visibility = View.VISIBLE
            adapter?.setData(mallAddresses)
        } else {
            receiverEmptyRV.visibility = View.VISIBLE
            smartRefreshLayout.visibility = View.GONE
        }

    }

    override fun showMessage(message: String?) {
        if (smartRefreshLayout.isRefreshing) {
            smartRefreshLayout.finishRefresh()
        }
        // The incoming message is ignored, and failure always shows the same fixed text.
        progressBarView?.loadFail("获取地址失败")
    }

    override fun onAddressSelected(position: Int, userAddress: MallAddress?) {
        val intent = Intent()
        // The chosen address is returned as a fastjson string under "address", and its id is also
        // returned on its own under addressIdKey.
        intent.putExtra("address", JSON.toJSONString(userAddress))
        // 把选中的地址 id 回传回去
        intent.putExtra(addressIdKey, userAddress?.addressId)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onAddressEdit(userAddress: MallAddress?) {
        // The !! throws if the adapter reports a null address.
        UserAddressAddAndEditActivity.launchForEdit(this, userAddress!!, editRequestCode)
    }

    // 添加、编辑地址 回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every OK result reloads the list, whether it came from add or edit, because requestCode
        // is not checked.
        if (Activity.RESULT_OK == resultCode) {
            getDataFromServer(true)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

}

/*
 * Shows the shopping cart list with two bottom bars, switched by the title's right-hand button: a
 * settlement bar with select-all, total price and checkout, and a manage bar with its own
 * select-all and a remove button. Data comes in from ShopCartPresenter through the view callbacks,
 * which fill MallShopCarAdapter and keep the check boxes, buttons and totals in step with it. User
 * actions go back out: check and delete requests go to the presenter, while checkout sends the
 * adapter's checked items to MallToinitOrderPresenter once login succeeds. manageMode and the
 * remove button's Boolean tag are shared state that decide which bar and which select-all box each
 * update touches. createPresenter must assign the order presenter, and initViews must build the
 * adapter, before any click or callback uses them.
 */
package com.jk.mall.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account2.LoginCallback
import app.context.ContextManager
import app.loading.DefaultViewFactory
import app.loading.StateViewManager
import app.loading.api.ButtonClickListener
import app.loginflow.LoginHelper
import app.mall.contract.ShopCarContract
import com.jk.mall.ui.presenter.MallToinitOrderPresenter
import app.mall.presenter.ShopCartPresenter
import app.mall.util.SensorsTracker
import app.util.MoneyUtils
import app.util.ToastUtils
import com.ralvonia.core.account.entity.UserInfo
import com.ralvonia.progressbar.ButtonEmptyView
import com.ralvonia.progressbar.impl.AbstractEmptyView
import com.ralvonia.ui.widget.BoldTextView
import com.jk.mall.R
import com.jk.mall.model.MallProductParam
import com.jk.mall.model.MallShopCarDrug
import com.jk.mall.ui.activity.MallDrugDetailActivity
import com.jk.mall.ui.activity.MallSearchHomeActivity
import com.jk.mall.ui.adapter.MallShopCarAdapter
import com.jk.mall.ui.dialogs.MallConfirmDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import mall.base.fragment.BaseFragment
import org.greenrobot.eventbus.EventBus

class MallShopCarFragment : BaseFragment<ShopCarContract.ShopCarPresenter>(), ShopCarContract.ShopCarView {

    /**
     * Assigned in initViews; every click handler and view callback below reads it, so none of them
     * may fire before initViews has run.
     */
    private lateinit var mAdapter: MallShopCarAdapter
    /**
     * Decides which bottom bar is shown and which select-all box showDrugDetail keeps in sync.
     */
    private var manageMode = false //编辑模式

    /**
     * Assigned inside createPresenter rather than at declaration; the checkout handler and
     * onDestroy both rely on that having happened first.
     */
    lateinit var toinitOrderPresenter: MallToinitOrderPresenter

    companion object {
        /**
         * The Bundle is attached only when needBack is true, so newInstance(false) leaves
         * arguments null and initViews hides the back icon.
         */
        fun newInstance(needBack: Boolean): MallShopCarFragment {
            val fragment = MallShopCarFragment()
            if (needBack) {
                val bundle = Bundle().apply { putBoolean("needBack", true) }
                fragment.arguments = bundle
            }
            return fragment
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.mall_fragment_shop_car
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigned before super.onCreateView runs, so the value is already in place during the
        // base class's view creation.
        contentOffset = 75f
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initLoadingView(viewGroup: ViewGroup) {
        // Replaces the default empty view with a ButtonEmptyView placed 70 dp from the top;
        // activity!! throws if the fragment is not attached at this point.
        loadingView = (StateViewManager(object : DefaultViewFactory(context, viewGroup) {
            override fun createEmptyView(): AbstractEmptyView {
                return ButtonEmptyView(activity!!)
            }

            override fun getMarginTopDp(): Int {
                return 70
            }
        }))
        // The state view's default button retries by going through onRetryClicked, which asks the
        // presenter to reload the cart.
        loadingView!!.setDefaultButtonClickListener(object : ButtonClickListener {
            override fun onButtonClicked() {
                onRetryClicked()
            }
        })
    }

    override fun onRetryClicked() {
        presenter?.getShopCarData()
    }

    override fun initViews() {
        val args: Bundle? = arguments
        // The back icon is visible only when the arguments carry needBack = true; missing
        // arguments or false both give GONE.
        requireView().findViewById<ImageView>(R.id.mallBackIV).visibility = if (args != null && args.getBoolean("needBack")) View.VISIBLE else View.GONE
        requireView().findViewById<BoldTextView>(R.id.mallTitleTV).text = getString(R.string.mall_shop_car)
        requireView().findViewById<BoldTextView>(R.id.mallNextTV).text = getString(R.string.mall_manage)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setEnableOverScrollBounce(false)
            setEnableLoadmore(false)
        }

        // The adapter gets both the presenter and this view, so check changes made inside list
        // rows can reach the presenter directly.
        mAdapter = MallShopCarAdapter(presenter!!, this)
        mAdapter.apply {
            // Clicks on invalid items are ignored; for valid items the detail screen opens only
            // when productCode is non-null, and toInt throws if the code is not numeric.
            setItemClickListener { _, data ->
                if (!data.isInvalid) {
                    //Sensors埋点 购物清单商品点击
                    SensorsTracker.trackShoppingList(context, R.string.type_gyqd, "点击购药清单商品（购药商城）")
                    SensorsTracker.trackShoppingList(context, R.string.productId, "商品id" + data.productCode)
                    data.productCode?.let { MallDrugDetailActivity.start(it.toInt(), data.ourPrice.toString()) }
                }
            }

            // Returning true marks the long press as consumed; the single item reaches the
            // presenter only after the user confirms the dialog.
            itemLongClickListener = { _, data ->
                // 删除商品
                object : MallConfirmDialog(mActivity, "您是否要删除该商品？", "返回", "删除") {
                    override fun confirm(dialog: Dialog) {
                        dialog.dismiss()
                        presenter?.showDrugList(mutableListOf<MallShopCarDrug?>(data))
                    }
                }.show()
                true
            }
        }

        requireView().findViewById<RecyclerView>(R.id.listRV).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(mActivity)
            // With no item animator, the row changes from refreshDrug and notifyItemRemoved are
            // applied without animation.
            itemAnimator = null
        }
        // tag 为 true 表示当前没有选中要删除的商品
        requireView().findViewById<Button>(R.id.removeBtn).tag = true
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    presenter?.getShopCarData()
                }
            })
        }

        // The empty-state button opens the search screen instead of retrying.
        loadingView?.setOnEmptyButtonClickListener(object : ButtonClickListener {
            override fun onButtonClicked() {
                startActivity(Intent(activity, MallSearchHomeActivity::class.java))
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {

        // Entering manage mode clears every check in the adapter only, without going through the
        // presenter; leaving it rebuilds the settlement select-all box from the adapter's current
        // selection.
        requireView().findViewById<BoldTextView>(R.id.mallNextTV).setOnClickListener {
            // 编辑按钮
            manageMode = !manageMode
            mAdapter.setEditMode(manageMode)
            if (manageMode) {
                requireView().findViewById<BoldTextView>(R.id.mallNextTV).text = getString(R.string.mall_complete)
                requireView().findViewById<RelativeLayout>(R.id.shopCarBottom).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.shopCarManageBottom).visibility = View.VISIBLE
                // 清算全选状态
                requireView().findViewById<CheckBox>(R.id.manageAllCB).isChecked = false
                // Entering manage mode starts with nothing checked, so the remove button's tag
                // flag is set to true here.
                mAdapter.setAllChecked(false)
                requireView().findViewById<Button>(R.id.removeBtn).tag = true
            } else {
                //Sensors埋点 编辑
                SensorsTracker.trackShoppingList(context, R.string.type_gyqd, "点击编辑")
                requireView().findViewById<BoldTextView>(R.id.mallNextTV).text = getString(R.string.mall_manage)
                requireView().findViewById<RelativeLayout>(R.id.shopCarManageBottom).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.shopCarBottom).visibility = View.VISIBLE
                requireView().findViewById<CheckBox>(R.id.allCB).isChecked = mAdapter.isAllSelected()
            }
        }
        // 全选按钮
        requireView().findViewById<CheckBox>(R.id.allCB).setOnClickListener {
            // Flipping the box back restores its previous state, so it waits for the presenter's
            // refresh instead of showing the click immediately.
            requireView().findViewById<CheckBox>(R.id.allCB).isChecked = !requireView().findViewById<CheckBox>(R.id.allCB).isChecked
            // Asks for the opposite of the restored state, i.e. the state the user clicked
            // towards: a box that was unchecked becomes a request to check all.
            presenter?.setAllChecked(!requireView().findViewById<CheckBox>(R.id.allCB).isChecked)
        }
        // 全选按钮
        requireView().findViewById<CheckBox>(R.id.manageAllCB).setOnClickListener {
            // Unlike the settlement box, this one keeps its toggled state and updates the adapter
            // directly; checking all sets the tag to false, meaning something is selected.
            mAdapter.setAllChecked(requireView().findViewById<CheckBox>(R.id.manageAllCB).isChecked)
            requireView().findViewById<Button>(R.id.removeBtn).tag = !requireView().findViewById<CheckBox>(R.id.manageAllCB).isChecked
        }
        // 删除按钮
        requireView().findViewById<Button>(R.id.removeBtn).setOnClickListener {
            // The tag is kept up to date by the manage select-all box and by showDrugDetail; a
            // true value stops deletion before any dialog is shown.
            if (requireView().findViewById<Button>(R.id.removeBtn).tag as Boolean) {
                ToastUtils.show(ContextManager.getContext(), "请选择你要删除的商品")
                return@setOnClickListener
            }
            object : MallConfirmDialog(mActivity, "是否确定删除？", null, null) {
                override fun confirm(dialog: Dialog) {
                    dialog.dismiss()
                    // Only the items checked in the adapter at confirm time are passed on, after
                    // the dialog is dismissed.
                    presenter?.showDrugList(mAdapter.getCheckedDrugs().toMutableList<MallShopCarDrug?>())
                }
            }.show()
        }
        //返回按钮
        requireView().findViewById<ImageView>(R.id.mallBackIV).setOnClickListener {
            activity?.finish()
        }
        // 结算按钮
        requireView().findViewById<Button>(R.id.settlementBtn).setOnClickListener {
            //Sensors埋点 结算
            SensorsTracker.trackShoppingList(context, R.string.type_gyqd, "点击结算")
            // The order is built only inside loginSuccess; if nothing is checked at that moment, a
            // toast is shown and no order request is sent.
            LoginHelper.loginOrRun(object : LoginCallback {
                override fun loginSuccess(info: UserInfo?) {
                    val checkedDrugs = mAdapter.getCheckedDrugs()
                    if (checkedDrugs.isNullOrEmpty()) {
                        ToastUtils.show(mActivity, "您还未选择商品哦")
                        return
                    }
                    // Each checked item becomes one MallProductParam holding its productCode and
                    // productNum, in the adapter's order.
                    val params = ArrayList<MallProductParam>()
                    checkedDrugs.forEach {
                        params.add(MallProductParam(it.productCode, it.productNum))
                    }
                    toinitOrderPresenter.initOrder("2", params, "", false, null)
                }
            })
        }
    }

    override fun createPresenter(): ShopCartPresenter {
        // Creates the order presenter as a side effect of creating the cart presenter, so both
        // exist from the same point in the lifecycle.
        return ShopCartPresenter(this).also {
            // The order presenter does not use the (first-generation) cart presenter it can be given.
            toinitOrderPresenter = MallToinitOrderPresenter(null)
        }
    }

    /**
     * A successful load stops the pull-to-refresh spinner, shows the manage button again and
     * re-enables both select-all boxes, which loadEmpty had disabled.
     */
    override fun showShopCarData(data: List<MallShopCarDrug>) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        this.mAdapter.updateDatas(data.toMutableList())
        requireView().findViewById<BoldTextView>(R.id.mallNextTV).visibility = View.VISIBLE
        requireView().findViewById<CheckBox>(R.id.allCB).isEnabled = true
        requireView().findViewById<CheckBox>(R.id.manageAllCB).isEnabled = true
        requireView().findViewById<CheckBox>(R.id.allCB).isChecked = this.mAdapter.isAllSelected()
    }

    /**
     * Each value is handled on its own: amount controls the checkout button, money controls the
     * total and shipping note, and freeShippingRange only chooses the note's text.
     */
    override fun updatePriceSummary(money: Int, amount: Int, skuNum: Int, freeShippingRange: Int) {
        // With amount 0 the button shows the plain label and is disabled; with amount 3 it shows
        // the formatted label and is enabled.
        if (amount <= 0) {
            requireView().findViewById<Button>(R.id.settlementBtn).text = resources.getString(R.string.mall_settlement)
            requireView().findViewById<Button>(R.id.settlementBtn).isEnabled = false
        } else {
            val str = resources.getString(R.string.mall_settlement_amount)
            requireView().findViewById<Button>(R.id.settlementBtn).text = String.format(str, amount)
            requireView().findViewById<Button>(R.id.settlementBtn).isEnabled = true
        }
        if (money <= 0) {
            requireView().findViewById<BoldTextView>(R.id.totalMoneyTV).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.shippingInstructionsTV).visibility = View.GONE
        } else {
            val sum = MoneyUtils.format("¥", money.toString())
            requireView().findViewById<BoldTextView>(R.id.totalMoneyTV).text = sum
            requireView().findViewById<BoldTextView>(R.id.totalMoneyTV).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.shippingInstructionsTV).visibility = View.VISIBLE
        }
        // With money 0 and freeShippingRange 0, the free-shipping text is chosen, but the view
        // stays hidden because money <= 0 hid it above.
        if (freeShippingRange <= money) {
            requireView().findViewById<TextView>(R.id.shippingInstructionsTV).text = resources.getString(R.string.mall_free_shipping)
        } else {
            requireView().findViewById<TextView>(R.id.shippingInstructionsTV).text = resources.getString(R.string.mall_not_contain_shipping)
        }
        // Posts skuNum as a bare Int on the default EventBus, so any subscriber to Int events
        // receives it.
        EventBus.getDefault().post(skuNum)
    }

    override fun removeItem(position: Int) {
        // Only notifies the RecyclerView, so the adapter's data list must already have dropped the
        // item at this position.
        mAdapter.notifyItemRemoved(position)
    }

    /**
     * 加载错误
     */
    override fun error(content: String?) {
        super.error(content)
        // On failure, the spinner is stopped and the manage button is hidden, so manage mode
        // cannot be entered without loaded data.
        resetRefreshState()
    }

    override fun error(throwable: Throwable?) {
        super.error(throwable)
        resetRefreshState()
    }

    /**
     * 加载为空
     */
    override fun loadEmpty(content1: String?, content2: String?, res: Int) {
        super.loadEmpty(content1, content2, res)
        resetRefreshState()
        // Clears the list and disables and unchecks both select-all boxes, so neither can act on
        // an empty cart until showShopCarData re-enables them.
        mAdapter.updateDatas(null)
        requireView().findViewById<CheckBox>(R.id.allCB).isEnabled = false
        requireView().findViewById<CheckBox>(R.id.allCB).isChecked = false
        requireView().findViewById<CheckBox>(R.id.manageAllCB).isEnabled = false
        requireView().findViewById<CheckBox>(R.id.manageAllCB).isChecked = false
    }

    /**
     * Shared by both error handlers and loadEmpty.
     */
    private fun resetRefreshState() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<BoldTextView>(R.id.mallNextTV).visibility = View.GONE
    }

    override fun showDrugDetail(drug: MallShopCarDrug) {
        // After one item changes, only the select-all box of the current mode is synced; in manage
        // mode the remove tag becomes true when no items are left checked.
        mAdapter.refreshDrug(drug)
        if (manageMode) {
            requireView().findViewById<CheckBox>(R.id.manageAllCB).isChecked = mAdapter.isAllSelected()
            requireView().findViewById<Button>(R.id.removeBtn).tag = mAdapter.getCheckedDrugs().isEmpty()
        } else {
            requireView().findViewById<CheckBox>(R.id.allCB).isChecked = mAdapter.isAllSelected()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Depends on createPresenter having assigned the lateinit field; otherwise reading it here
        // throws.
        toinitOrderPresenter.onUnSubscribe()
    }

    override fun onStart() {
        super.onStart()
        // Reloads the cart every time the fragment starts, so returning from detail or search
        // screens shows fresh data.
        presenter?.getShopCarData(true)
    }

}

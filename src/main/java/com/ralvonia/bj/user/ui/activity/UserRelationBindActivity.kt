/*
 * Shows whether QQ, WeChat and a third account type (the Sina views) are linked, and lets the user
 * act on the QQ and WeChat rows. initViews marks every row as unlinked and asks the presenter for
 * the binder state. showThirdBinder caches that state in userBinder and repaints the rows. A click
 * on the QQ or WeChat row goes through toggleBinding, which reads the cached state. showBindState,
 * and OK on the showPlatformUnbind dialog, request the state again, so the rows refresh from the
 * presenter's answer.
 */
package com.ralvonia.bj.user.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralvonia.bj.user.R
import com.ralvonia.bj.user.model.UserThirdBinder
import com.ralvonia.bj.user.ui.dialog.UserRelationBindDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ralvonia.api.thirdplatform.Platform
import user.login.contract.ThirdBinderContract
import app.login.presenter.ThirdPartyLoginPresenter
import app.login.ViewUtils

class UserRelationBindActivity : UserBaseKtMvpActivity<ThirdPartyLoginPresenter>(), ThirdBinderContract.View {

    /**
     * The keys "qq" and "wechat" here must match the keys of loginTypePlatforms, because
     * toggleBinding looks them up with !!.
     */
    companion object {
        const val qqType = "qq"
        const val wechatType = "wechat"

        /**
         * A platform missing from this map gives a null label, which the string templates print as
         * "null".
         */
        val platformLabels: Map<Platform, String> = mapOf(
            Platform.QQ to "QQ",
            Platform.WE_Chat to "微信"
        )

        val loginTypePlatforms: Map<String, Platform> = mapOf(
            "qq" to Platform.QQ,
            "wechat" to Platform.WE_Chat
        )
    }

    // Asks to unbind an already bound platform, otherwise starts binding it.
    private fun toggleBinding(type: String) {
        val targetCode = getPlatformCode(type)
        // Returns silently until showThirdBinder has cached a binder, so clicks before the first
        // response do nothing.
        val binder = userBinder ?: return
        // An unknown type gets a null code from getPlatformCode and stops here.
        val targetCodeValue = targetCode ?: return
        if (targetCodeValue.isEmpty()) return

        // The !! throws NullPointerException if the flag for the chosen type is null.
        val isBinded = when (type) {
            qqType -> binder.qqIsBind!!
            wechatType -> binder.wxIsBind!!
            else -> false
        }

        // If the row is not bound, "wechat" maps to Platform.WE_Chat, which goes straight to
        // bindPlatform and no dialog is shown.
        if (!isBinded) {
            presenter?.bindPlatform(loginTypePlatforms[type]!!)
            return
        }

        // The anonymous subclass overrides only the OK action; cancel just closes the dialog.
        object : UserRelationBindDialog(
            mContext,
            "您是否要解除绑定？解除绑定后将不能使用微信账号快速登录",
            "取消",
            "解除绑定"
        ) {
            override fun onOkClicked(dialog: Dialog) {
                super.onOkClicked(dialog)
                // Passes the code from getPlatformCode, for example "2" for WeChat.
                presenter?.loginByThird(targetCodeValue)
            }
        }.show()
    }

    /**
     * When true, the icon is shown and the gray03 color and linked text are used. When false, the
     * icon is INVISIBLE, so it keeps its layout space, and the plain gray color and unlinked text
     * are used.
     */
    private fun updateBindState(tv: TextView, iv: ImageView, binded: Boolean) {
        iv.visibility = if (binded) View.VISIBLE else View.INVISIBLE
        val colorId = if (!binded) R.color.user_font_gray else R.color.user_font_gray03
        tv.setTextColor(mContext.resources.getColor(colorId))
        tv.text = if (!binded) "未关联" else "已关联"
    }

    private fun getPlatformCode(type: String): String? = when (type) {
        qqType -> "1"
        wechatType -> "2"
        else -> null
    }

    private fun getAltPlatformCode(type: String): String? = when (type) {
        qqType -> "2"
        wechatType -> "3"
        else -> null
    }

    /**
     * Gives the screen a defined all-unlinked state before the first binder response arrives.
     */
    private fun resetBindViews() {
        val qqTv = findViewById<TextView>(R.id.connectQqTV)
        val qqIv = findViewById<ImageView>(R.id.connectQqIV)
        updateBindState(qqTv, qqIv, false)

        val wxTv = findViewById<TextView>(R.id.connectWechatTV)
        val wxIv = findViewById<ImageView>(R.id.connectWechatIV)
        updateBindState(wxTv, wxIv, false)

        val wbTv = findViewById<TextView>(R.id.connectSinaTV)
        val wbIv = findViewById<ImageView>(R.id.connectSinaIV)
        updateBindState(wbTv, wbIv, false)
    }

    override fun showThirdBinderError(errorMsg: String) {
        showToast(errorMsg)
    }

    override fun createPresenter(): ThirdPartyLoginPresenter = ThirdPartyLoginPresenter(this)

    /**
     * Shows a notice-only dialog: the cancel text is empty and there is just an acknowledge
     * button.
     */
    override fun showPlatformLogin(platform: Platform) {
        val label = platformLabels[platform]
        val msg = "该${label}账号已经与其他示例应用账号关联您可以选择其他${label}账号进行关联"
        UserRelationBindDialog(mContext, msg, "", "我知道了").show()
    }

    /**
     * Both arguments are ignored; the full state is fetched again, so all rows repaint rather than
     * just one.
     */
    override fun showBindState(isBind: Boolean, loginType: String) {
        presenter?.requestThirdBinders()
    }

    /**
     * Stays null until the first showThirdBinder call.
     */
    private var userBinder: UserThirdBinder? = null

    /**
     * Caches the binder first so toggleBinding can use it, then paints each row; each of the three
     * flags uses !!.
     */
    override fun showThirdBinder(userBinders: UserThirdBinder) {
        userBinder = userBinders

        val qqTv = findViewById<TextView>(R.id.connectQqTV)
        val qqIv = findViewById<ImageView>(R.id.connectQqIV)
        updateBindState(qqTv, qqIv, userBinders.qqIsBind!!)

        val wxTv = findViewById<TextView>(R.id.connectWechatTV)
        val wxIv = findViewById<ImageView>(R.id.connectWechatIV)
        updateBindState(wxTv, wxIv, userBinders.wxIsBind!!)

        val wbTv = findViewById<TextView>(R.id.connectSinaTV)
        val wbIv = findViewById<ImageView>(R.id.connectSinaIV)
        updateBindState(wbTv, wbIv, userBinders.wboIsBind!!)
    }

    override fun getLayoutId(): Int = R.layout.user_activity_user_info_binder

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.titleTV).text = "关联账号"
        resetBindViews()
        // The !! throws if the presenter is null at this point.
        presenter!!.requestThirdBinders()
    }

    override fun showPlatformUnbind(platform: Platform) {
        val label = platformLabels[platform]
        val msg = "您的${label}账号已经与您的账号关联，以后您可以直接用该${label}账号快速登录了"
        object : UserRelationBindDialog(mContext, msg, "", "我知道了") {
            override fun onOkClicked(dialog: Dialog) {
                super.onOkClicked(dialog)
                // Fetches the state again after OK, so the rows show the new link state.
                presenter!!.requestThirdBinders()
            }
        }.show()
    }

    /**
     * One listener serves every row; it picks the action by comparing the clicked view with each
     * looked-up view.
     */
    override fun setListeners() {
        val listener = object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                when (v) {
                    findViewById<RelativeLayout>(R.id.titlebarRL) -> finish()
                    findViewById<RelativeLayout>(R.id.qqRL) -> toggleBinding(qqType)
                    findViewById<RelativeLayout>(R.id.wechatRL) -> toggleBinding(wechatType)
                }
                // Click tracking runs after the dispatch, so it also runs after finish().
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

        ViewUtils.setClickListeners(arrayOf<View>(
            findViewById<RelativeLayout>(R.id.titlebarRL),
            findViewById<RelativeLayout>(R.id.qqRL),
            findViewById<RelativeLayout>(R.id.wechatRL),
            findViewById<RelativeLayout>(R.id.sinaRL)
        ), listener)
    }
}

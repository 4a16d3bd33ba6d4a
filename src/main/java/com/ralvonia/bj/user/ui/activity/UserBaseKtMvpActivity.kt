/*
 * Base activity for MVP screens that fixes the setup order in onCreate. That order is: inflate the
 * layout, create the presenter, set mContext, make the status bar translucent and light, lay the
 * progress view over the content, register with ActivityManagerUtils, then call initViews and
 * setListeners. Subclasses can therefore use presenter, mContext and progressBarView inside
 * initViews. onDestroy releases the presenter and unregisters the activity. The class also
 * supplies BaseView's toast and loading-dialog helpers.
 */
package com.ralvonia.bj.user.ui.activity

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.ralvonia.ui.window.ProgressBarView
import com.ralvonia.ui.window.ShowProgressDialog
import app.util.ActivityManagerUtils
import app.util.ScreenUtils
import app.util.ToastUtils
import app.login.presenter.BasePresenter
import user.base.BaseView
import com.jaeger.library.StatusBarUtil
import app.login.UserFontChangeUtils

abstract class UserBaseKtMvpActivity<T : BasePresenter> : AppCompatActivity(), BaseView {

    lateinit var mContext: Activity
    var progressBarView: ProgressBarView? = null

    var presenter: T? = null
    /**
     * Top offset of the progress overlay, which leaves the title bar uncovered; it only takes
     * effect if changed before onCreate runs addProgressView.
     */
    var topMarginDp = 45f
    /**
     * Setting this to false before onCreate leaves progressBarView null for the whole life of the
     * activity.
     */
    var showProgressBar: Boolean = true

    override fun getResources(): Resources {
        // Every resource lookup goes through UserFontChangeUtils.forbidFontChange.
        return UserFontChangeUtils.forbidFontChange(super.getResources())
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initViews(savedInstanceState: Bundle?)

    abstract fun setListeners()

    private fun addProgressView() {
        if (showProgressBar) {
            progressBarView = ProgressBarView(mContext)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            layoutParams.topMargin = ScreenUtils.dpToPx(this, topMarginDp)
            // addContentView layers the overlay above the layout set in onCreate; with the default
            // 45f it starts 45 dp down, converted to pixels by ScreenUtils.dpToPx.
            addContentView(progressBarView, layoutParams)
        }
    }

    abstract fun createPresenter(): T?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())

        presenter = createPresenter()
        // createPresenter runs before this assignment, so code reached from it must not read
        // mContext, which as a lateinit would throw.
        mContext = this

        //状态栏颜色
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(android.R.id.content))
        StatusBarUtil.setLightMode(this)
        addProgressView()
        ActivityManagerUtils.getInstance().addActivity(this)
        initViews(savedInstanceState)
        setListeners()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // The presenter is released before the activity is unregistered and before
        // super.onDestroy.
        presenter?.release()
        ActivityManagerUtils.getInstance().removeActivity(this)
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
    }

    override fun showToast(message: String?) {
        ToastUtils.showToast(mContext, message)
    }

    override fun showLoading(title: String?) {
        // A null or empty title falls back to the default loading text.
        val content = if (!TextUtils.isEmpty(title)) title else "正在加载"
        ShowProgressDialog.showLoading(mContext, content, null)
    }

    override fun dismissLoading() {
        // Hiding is skipped once the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            ShowProgressDialog.hideDialog()
        }
    }

}

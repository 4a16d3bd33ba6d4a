/*
 * Base activity for MVP pages. onCreate inflates the subclass layout into a new FrameLayout root,
 * creates the presenter, builds a state-view controller on that root and registers the activity
 * with ActivityManagerUtils. It then calls initViews, setListeners and the status bar setup, in
 * that order. Every StateView call (loading, error, empty, no network, success) is forwarded to
 * the controller, whose default button runs onRepeat. onDestroy releases the presenter and
 * unregisters before the superclass call.
 */
package com.jk.mall.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

import app.loading.DefaultViewFactory
import app.loading.StateViewManager
import app.loading.api.StateView
import app.loading.api.StateViewController
import app.mall.presenter.Destroyable
import com.jaeger.library.StatusBarUtil
import app.util.ActivityManagerUtils

abstract class MallBaseKtMvpActivity<T : Destroyable> : AppCompatActivity(), StateView {

    /**
     * This is assigned only after initPresenter returns, so reading it inside initPresenter throws
     * because it is still uninitialized.
     */
    lateinit var mContext: Activity
    /**
     * This stays null if initPresenter returns null, and onDestroy then skips release through the
     * safe call.
     */
    var presenter: T? = null

    var mIProgressBarController: StateViewController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wrapping the layout in this FrameLayout gives the state views and the status bar setup a
        // root container held by this class, whatever the layout's own root type is.
        val mRootContainer = FrameLayout(this)
        LayoutInflater.from(this).inflate(getLayoutId(), mRootContainer)
        setContentView(mRootContainer)

        //初始化Presenter
        presenter = initPresenter()
        //初始化ProgressbarView
        mContext = this
        // The controller is built before initViews, so state calls made from initViews take
        // effect; before this point the null controller would turn them into silent no-ops.
        initProgressBarView(mRootContainer)
        //相关注册
        ActivityManagerUtils.getInstance().register(this)
        //初始化页面
        initViews(savedInstanceState)
        //初始化监听
        setListeners()
        initStatusBar(mRootContainer)
    }

    /**
     * Subclasses may override this; the default makes the status bar translucent around the root
     * container and switches it to light mode.
     */
    open fun initStatusBar(view: View) {
        //设置状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, view)
        StatusBarUtil.setLightMode(this)
    }

    /**
     * 确保，每个使用该ProgressbarView的页面，都触发本身函数
     * @param viewGroup: 每个Activity的根布局
     */
    open fun initProgressBarView(viewGroup: ViewGroup) {
        // An override must still assign mIProgressBarController, otherwise every state method and
        // the retry button do nothing.
        val stateViewFactory = DefaultViewFactory(this, viewGroup)
        mIProgressBarController = StateViewManager(stateViewFactory)
        mIProgressBarController?.setDefaultButtonClickListener {
            onRepeat()
        }
    }

    override fun onDestroy() {
        // The presenter is released before unregistering and before the superclass teardown.
        presenter?.release()
        //反注册
        ActivityManagerUtils.getInstance().unregister(this)
        super.onDestroy()
    }

    /*
    *   返回LayoutId
    * */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /*
    *  初始化View
    */
    abstract fun initViews(savedInstanceState: Bundle?)

    /*
    *   初始化监听
    */
    abstract fun setListeners()

    /*
    *   初始化Presenter
    */
    abstract fun initPresenter(): T?

    /*
    *   重新加载方法
    *   点击状态页按钮时调用
    */
    abstract fun onRepeat()

    /**
     * ▶1 开始加载loading
     */
    override fun startLoading() {
        mIProgressBarController?.startLoading()
    }

    override fun startOnlyOnce(): Boolean {
        return mIProgressBarController?.startOnlyOnce()!!
    }

    /**
     * 加载异常error, 自定义内容
     *
     * @param content 显示内容
     */
    override fun error(content: String?) {
        mIProgressBarController?.error(content)
    }

    override fun loadEmpty(content: String?) {
        mIProgressBarController?.loadEmpty(content)
    }

    override fun error(content: String?, res: Int) {
        mIProgressBarController?.error(content, res)
    }

    override fun loadEmpty(content: String?, res: Int) {
        mIProgressBarController?.loadEmpty(content, res)
    }

    override fun error(content1: String?, content2: String?, res: Int) {
        mIProgressBarController?.error(content1, content2, res)
    }

    override fun loadEmpty(content1: String?, content2: String?, res: Int) {
        mIProgressBarController?.loadEmpty(content1, content2, res)
    }

    override fun error(throwable: Throwable?) {
        mIProgressBarController?.error(throwable)
    }

    override fun noNet() {
        mIProgressBarController?.noNet()
    }

    /**
     * 加载异常,点击重试
     */
    override fun error() {
        mIProgressBarController?.error()
    }

    /**
     * 加载成功
     */
    override fun loadSuccess() {
        mIProgressBarController?.loadSuccess()
    }

    /**
     * 数据为空
     */
    override fun loadEmpty() {
        mIProgressBarController?.loadEmpty()
    }
}

/*
 * Base fragment for presenter-driven screens. It wraps the subclass layout in a FrameLayout so a
 * progress controller can overlay it. Every IProgressView call is forwarded to that controller.
 * onCreateView builds the presenter and the layout. onViewCreated then runs initDatas, initViews
 * and setListeners in that order, and onDestroyView unsubscribes the presenter.
 */
package com.jk.mall.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.ralvonia.progressbar.DefaultProgressBar
import com.ralvonia.progressbar.DefaultProgressBarFactory
import com.ralvonia.progressbar.interfaces.IProgressBarController
import com.ralvonia.progressbar.interfaces.IProgressView
import com.ralvonia.progressbar.interfaces.OnButtonClickListener
import com.jk.mall.ui.presenter.MallIBasePresenter

/**
 * Until onCreateView creates the controller, the forwarding methods below do nothing because of
 * the safe calls.
 */
abstract class MallBaseKtMvpFragment<T : MallIBasePresenter> : Fragment(), IProgressView {

    abstract fun getLayoutId(): Int
    abstract fun onRepeat()
    abstract fun initPresenter(): T?
    abstract fun initViews(savedInstanceState: Bundle?)
    abstract fun setListeners()

    protected lateinit var mActivity: Activity
    private var rootLayout: FrameLayout? = null
    protected open var presenter: T? = null

    //loading动画控制器
    protected var progressBarController: IProgressBarController? = null

    /**
     * loading动画的下偏移量
     */
    protected var loadingOffset: Float = 50f

    /**
     * Unlike the other forwarders, this one throws NullPointerException when no controller exists
     * yet.
     */
    override fun startOnlyOnce(): Boolean = progressBarController?.let {
        it.startOnlyOnce()
    } ?: throw NullPointerException()

    override fun startLoading() {
        progressBarController?.startLoading()
    }

    override fun loadSuccess() {
        progressBarController?.loadSuccess()
    }

    override fun noNet() {
        progressBarController?.noNet()
    }

    override fun error(throwable: Throwable?) {
        progressBarController?.error(throwable)
    }

    override fun error(content: String?) {
        progressBarController?.error(content)
    }

    override fun error(content: String?, res: Int) {
        progressBarController?.error(content, res)
    }

    override fun error(content1: String?, content2: String?, res: Int) {
        progressBarController?.error(content1, content2, res)
    }

    override fun error() {
        progressBarController?.error()
    }

    override fun loadEmpty() {
        progressBarController?.loadEmpty()
    }

    override fun loadEmpty(content: String?) {
        progressBarController?.loadEmpty(content)
    }

    override fun loadEmpty(content: String?, res: Int) {
        progressBarController?.loadEmpty(content, res)
    }

    override fun loadEmpty(content1: String?, content2: String?, res: Int) {
        progressBarController?.loadEmpty(content1, content2, res)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Throws if the fragment is not attached to an activity.
        mActivity = activity!!
        // A new presenter is made every time the view is rebuilt, and before the subclass's init
        // hooks run so they can use it.
        presenter = initPresenter()
        rootLayout = FrameLayout(mActivity)
        rootLayout!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val view = inflater.inflate(getLayoutId(), container, false)
        rootLayout!!.addView(view)
        // The controller is attached to the wrapper, not to the inflated layout, so its loading
        // and error views sit over the subclass content.
        initProgressBar(rootLayout!!)
        return rootLayout
    }

    /**
     * Subclasses may replace the controller. The default routes the repeat button to onRepeat.
     */
    protected open fun initProgressBar(viewGroup: ViewGroup) {
        progressBarController = DefaultProgressBar(DefaultProgressBarFactory(context, viewGroup))
        progressBarController!!.setOnRepeatButtonClickListener(object : OnButtonClickListener {
            override fun onButtonClicked() {
                onRepeat()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDatas(savedInstanceState)
        initViews(savedInstanceState)
        setListeners()
    }

    open fun initDatas(savedInstanceState: Bundle?) {}

    override fun onDestroyView() {
        // Unsubscribing before the view goes away keeps presenter callbacks from reaching a
        // destroyed view.
        presenter?.onUnSubscribe()
        super.onDestroyView()
    }
}

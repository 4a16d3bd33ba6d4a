/*
 * Base fragment that wires a layout, a presenter and a loading-state controller together.
 * onCreateView creates the presenter, wraps the inflated layout in a full-size frame and hands
 * that frame to the loading controller. onViewCreated then runs onBeforeInit, initData and
 * initViews in that order, and onDestroyView releases the presenter. Every StateView call is
 * forwarded to the controller.
 */
package mall.base.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.loading.DefaultViewFactory
import app.loading.StateViewManager
import app.loading.api.ButtonClickListener
import app.loading.api.StateView
import app.loading.api.StateViewController
import app.mall.presenter.Destroyable

abstract class BaseFragment<T : Destroyable?> : Fragment(), StateView {

    open var presenter: T? = null

    lateinit var mActivity: Activity

    var loadingView: StateViewController? = null

    var contentOffset: Float = 50.0f

    private var rootLayout: FrameLayout? = null


    /**
     * Builds the controller on the given container and routes its default button to
     * onRetryClicked; it is open, so a subclass may replace the controller setup.
     */
    open fun initLoadingView(viewGroup: ViewGroup) {
        loadingView = StateViewManager(DefaultViewFactory(context, viewGroup))
        loadingView!!.setDefaultButtonClickListener(object : ButtonClickListener {
            override fun onButtonClicked() {
                onRetryClicked()
            }
        })
    }

    /**
     * Like the other state forwards, this does nothing while loadingView is null.
     */
    override fun error() {
        loadingView?.error()
    }

    override fun loadEmpty() {
        loadingView?.loadEmpty()
    }

    override fun loadSuccess() {
        loadingView?.loadSuccess()
    }

    override fun noNet() {
        loadingView?.noNet()
    }

    abstract fun getLayoutId(): Int
    abstract fun createPresenter(): T?
    abstract fun onRetryClicked(): Unit

    abstract fun initData(savedInstanceState: Bundle?)
    abstract fun initViews()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Throws if the fragment is not attached, since activity is null then.
        mActivity = activity!!
        presenter = createPresenter()
        rootLayout = FrameLayout(mActivity)
        val layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootLayout!!.layoutParams = layoutParams
        // The container is used only for layout params, with attachToRoot false, because the frame
        // and not the container becomes the parent.
        val view: View = inflater.inflate(getLayoutId(), container, false)
        // 加载主布局
        rootLayout!!.addView(view)

        // 创建 loadingView
        initLoadingView(rootLayout!!)
        return rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //数据初始化之前操作
        onBeforeInit(savedInstanceState)
        initData(savedInstanceState)
        initViews()
    }

    override fun startLoading() {
        loadingView?.startLoading()
    }

    override fun startOnlyOnce(): Boolean {
        // Unlike the other forwards this asserts non-null, so it throws if called before
        // onCreateView has set up the controller.
        return loadingView!!.startOnlyOnce()
    }

    /**
     * 数据初始化之前,可以在此初始化 一些变量
     */
    open fun onBeforeInit(savedInstanceState: Bundle?) {}

    override fun onDestroyView() {
        // Released before the view is torn down; createPresenter runs again on the next
        // onCreateView.
        presenter?.release()
        super.onDestroyView()
    }

    override fun error(content: String?) {
        loadingView?.error(content)
    }

    override fun loadEmpty(content: String?) {
        loadingView?.loadEmpty(content)
    }

    override fun error(content: String?, res: Int) {
        loadingView?.error(content, res)
    }

    override fun loadEmpty(content: String?, res: Int) {
        loadingView?.loadEmpty(content, res)
    }

    override fun error(content1: String?, content2: String?, res: Int) {
        loadingView?.error(content1, content2, res)
    }

    override fun loadEmpty(content1: String?, content2: String?, res: Int) {
        loadingView?.loadEmpty(content1, content2, res)
    }

    override fun error(throwable: Throwable?) {
        loadingView?.error(throwable)
    }

}

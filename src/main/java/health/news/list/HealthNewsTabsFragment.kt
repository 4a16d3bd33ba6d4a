/*
 * Builds a scrollable tab strip over a ViewPager of news columns: two fixed tabs, then the
 * subscribed columns. When its view is created it registers with EventBus, pads for the status
 * bar, wires the title bar and the "more" button, and calls presenter.saveColumns(). The view
 * callbacks showOtherColumns and onEditError fill tabColumns and tabSubscribedColumns, then call
 * setupPager, which builds the adapter and the tabs. Later a posted column list rebuilds the lists
 * through refreshTabData on the existing adapter. Subclasses supply the page fragments, the
 * tracking names, follow-state refresh and the column-manager mode.
 */
package health.news.list

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.ui.BaseMvpFragment
import app.context.ContextManager
import app.healthnews.contract.ColumnEditContract.ColumnEditPresenter
import app.healthnews.contract.ColumnEditContract.ColumnEditView
import app.healthnews.pager.HealthPagerAdapter
import app.health.column.presenter.NavPresenterImpl
import app.health.stats.ClickGuard
import app.health.stats.HealthNewsFollowCache
import app.health.stats.SensorsTracker
import app.util.ScreenUtils
import com.google.android.material.tabs.TabLayout
import com.ralvonia.healthnews.R
import com.ralvonia.healthnews.model.AttentionStateBean
import com.ralvonia.healthnews.model.HnColumnBean
import com.ralvonia.healthnews.model.HnHasNewFollowBean
import com.ralvonia.healthnews.model.HnRedPointBean
import com.ralvonia.healthnews.model.LoginStateBean
import com.ralvonia.healthnews.view.HnColumnManagerActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.android.synthetic.main.hn_fragment_health_news.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class HealthNewsTabsFragment : BaseMvpFragment<ColumnEditPresenter>(), ColumnEditView {

    val emptyEvent: Void? = null
    /**
     * Filled from createFragments(pageColumns) and handed to the pager adapter together with
     * tabTitles.
     */
    var pageFragments: MutableList<Fragment> = ArrayList()
    /**
     * Columns shown after the two fixed tabs; setupPager and refreshTabData turn them into
     * pageColumns and tabTitles.
     */
    var tabColumns: MutableList<HnColumnBean> = ArrayList()
    /**
     * Passed to the column manager as the subscribed set; the list event replaces it.
     */
    var tabSubscribedColumns: MutableList<HnColumnBean> = ArrayList()
    var tabUnSubscribedColumns: MutableList<HnColumnBean> = ArrayList()
    /**
     * Appended to by showOtherColumns and never cleared here, so each call adds to what is already
     * there.
     */
    var allColumns: MutableList<HnColumnBean> = ArrayList()
    /**
     * Two placeholder beans followed by tabColumns, so index i is tab i and page i;
     * onActivityResult and onPageSelected look columns up by that index.
     */
    var pageColumns: MutableList<HnColumnBean> = ArrayList()
    var tabTitles: MutableList<String> = ArrayList()

    /**
     * The two fixed labels are compared with labelName in onActivityResult and with tabTitles in
     * updateRedPoint.
     */
    companion object {
        const val FOLLOW_TAB_LABEL = "关注"
        const val DEFAULT_TAB_LABEL = "推荐"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_SHOW_BACK = "extra_show_back"
        const val EXTRA_ADD_STATUS_PADDING = "extra_add_status_padding"
    }

    override fun getLayoutId(): Int = R.layout.hn_fragment_health_news

    override fun initData() {

    }

    override fun createPresenter(): ColumnEditPresenter = NavPresenterImpl(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription lasts until onDestroyView unregisters it, so events are handled only
        // while the view exists.
        EventBus.getDefault().register(this)
        setupViews()
    }

    private fun setupViews() {
        // Padding is skipped only when the argument is present and explicitly false; with no
        // arguments, or with the key missing (default true), the status bar height is added on
        // top.
        if (arguments == null || arguments?.getBoolean(EXTRA_ADD_STATUS_PADDING, true)!!) {
            rootLL.setPadding(
                0,
                ScreenUtils.getStatusBarHeight(ContextManager.getContext()),
                0,
                0
            )
        } else {
            rootLL.setPadding(0, 0, 0, 0)
        }

        setupTitleBar()

        // The tabs do not exist after this call; they appear only once a view callback calls
        // setupPager.
        initHeader();
        //标签编辑更多按钮
        setupMoreMenu();
    }

    private fun setupTitleBar() {
        // A missing or empty title argument falls back to the fixed default title.
        val mTitle: String? = if (arguments != null) arguments?.getString(EXTRA_TITLE) else null
        titleTV?.let {
            it.text = if (TextUtils.isEmpty(mTitle)) "健康资讯" else mTitle
            it.setTextColor(Color.BLACK)
        }
        // The back button is shown only when EXTRA_SHOW_BACK is true; otherwise it is GONE.
        val checkState = if (arguments != null) arguments!!.getBoolean(EXTRA_SHOW_BACK, false) else false
        backIV?.let {
            it.visibility = if (checkState) View.VISIBLE else View.GONE
            it.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    // A rapid repeat click is still reported to the tracker but does not close the
                    // activity.
                    if (ClickGuard.isRapidClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    activity?.finish()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
        }

        titleDividerView?.let {
            it.visibility = View.VISIBLE
            it.setBackgroundColor(it.resources.getColor(R.color.hn_color_f5))
        }
    }

    /**
     * 标签编辑更多按钮
     */
    private fun setupMoreMenu() {
        tabMoreMenuIV.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                if (ClickGuard.isRapidClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Mode 2 is sent when the subclass enables column management, otherwise 1; request
                // code 101 is the one onActivityResult checks.
                HnColumnManagerActivity.startForResult(
                    this@HealthNewsTabsFragment,
                    tabSubscribedColumns,
                    tabUnSubscribedColumns,
                    allColumns,
                    if (isColumnManageEnabled()) 2 else 1,
                    101
                )
                SensorsTracker.trackHeadlineType("“我的栏目”图标", getSensorPageTitle())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    abstract fun getSensorPageTitle(): String?

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 301 for request 101 is handled; any other result leaves the tabs
        // unchanged.
        if (requestCode == 101 && resultCode == 301) {
            val column =
                data?.getSerializableExtra("extra.result.column.follow.bean") as HnColumnBean
            // A bean with no labelCode stands for a fixed tab and is identified by name: the
            // recommend label selects tab 0 and the follow label selects tab 1.
            if (TextUtils.isEmpty(column.labelCode)) {
                if (DEFAULT_TAB_LABEL == column.labelName) {
                    //推荐
                    tabLayout.post(SelectTabRunnable(0, this, column))
                } else if (FOLLOW_TAB_LABEL == column.labelName) {
                    //关注
                    tabLayout.post(SelectTabRunnable(1, this, column))
                }
            } else {
                // For example, with pageColumns [recommend, follow, A, B] and a result carrying
                // B's code, tab 3 is selected; when no code matches, nothing is selected.
                for (i in pageColumns.indices) {
                    if (TextUtils.equals(pageColumns[i].labelCode, column.labelCode)) {
                        tabLayout.post(SelectTabRunnable(i, this, column))
                        break
                    }
                }
            }
        }
    }

    // region 页面初始化

    /**
     * 顶部初始化
     */
    private fun initHeader() {
        presenter.saveColumns()
    }

    /**
     * Fallback path: keeps only the cached follow columns whose forbidden flag is true. It builds
     * the pager even when the cache is null, which leaves just the two fixed tabs.
     */
    override fun onEditError(errMsg: String?) {
        if (HealthNewsFollowCache.instance.followColumns != null) {
            for (column in HealthNewsFollowCache.instance.followColumns!!) {
                if (column != null && column.forbidden) {
                    tabSubscribedColumns.add(column)
                }
            }
            tabColumns.addAll(tabSubscribedColumns)
        }
        setupPager()
    }

    /**
     * The red point stays hidden while loading; hideEditLoading posts HnHasNewFollowBean(true) and
     * then shows it on the follow tab.
     */
    override fun showEditLoading() {
        updateRedPoint(false)
    }

    override fun hideEditLoading() {
        EventBus.getDefault().post(HnHasNewFollowBean(true))
        updateRedPoint(true)
    }

    override fun showOtherColumns(othColumnBeans: List<HnColumnBean>?) {
        // With no other columns the pager is built from whatever tabColumns already holds.
        if (othColumnBeans.isNullOrEmpty()) {
            setupPager()
            return
        }
        allColumns.addAll(othColumnBeans)

        // After an edit, each cached follow column is replaced by the instance with the same
        // labelCode in allColumns. That instance is marked not forbidden and the matched list is
        // written back to the cache. Cached columns with no match are dropped.
        if (HealthNewsFollowCache.instance.isEdited) {
            val cacheBeans = HealthNewsFollowCache.instance.followColumns
            if (cacheBeans != null) {
                for (column in cacheBeans) {
                    if (column == null) {
                        continue
                    }
                    val matchingColumn = findMatchingColumn(allColumns, column)
                    if (matchingColumn != null) {
                        matchingColumn.forbidden = false
                        tabSubscribedColumns.add(matchingColumn)
                    }
                }
                HealthNewsFollowCache.instance.followColumns = tabSubscribedColumns
                tabColumns.addAll(tabSubscribedColumns)
            }
        } else {
            // 取前三个栏目
            var number = 0
            val size = allColumns.size
            while (number < size && number < 3) {
                val column = allColumns[number]
                if (column != null) {
                    tabColumns.add(column)
                    tabSubscribedColumns.add(column)
                }
                number++
            }
        }
        setupPager()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(followColumnBeans: MutableList<HnColumnBean>) {
        tabColumns.clear()
        tabColumns.addAll(followColumnBeans)
        tabSubscribedColumns.clear()
        tabSubscribedColumns.addAll(followColumnBeans)
        refreshTabData()
    }

    /**
     * Same list building as setupPager, but it notifies the existing adapter instead of creating a
     * new one, and it does not add listeners again. If setupPager has not run yet, the adapter is
     * null and only the lists change.
     */
    private fun refreshTabData() {
        pageColumns.clear()
        tabTitles.clear()
        tabTitles.add(DEFAULT_TAB_LABEL)
        tabTitles.add(FOLLOW_TAB_LABEL)

        pageColumns.add(HnColumnBean(2, DEFAULT_TAB_LABEL))
        pageColumns.add(HnColumnBean(2, FOLLOW_TAB_LABEL))
        for (tabColumn in tabColumns) {
            if (tabColumn == null) {
                continue
            }
            pageColumns.add(tabColumn)
            val labelName = tabColumn.labelName
            if (labelName != null) {
                tabTitles.add(labelName)
            }
        }

        pageFragments.clear()
        pageFragments.addAll(createFragments(pageColumns))

        val pageAdapter = containerVP.adapter
        // Because setupWithViewPager tied the TabLayout to this adapter, the notify rebuilds the
        // tabs from the adapter titles. refreshTabViews must then install the custom views again.
        pageAdapter?.notifyDataSetChanged()
        refreshTabViews()
    }

    /**
     * A linear scan that returns the first column with an equal labelCode; two null codes count as
     * equal under Kotlin ==.
     */
    private fun findMatchingColumn(
        allColumns: MutableList<HnColumnBean>,
        column: HnColumnBean
    ): HnColumnBean? {
        for (item in allColumns) {
            if (item == null) {
                continue
            }
            if (item.labelCode == column.labelCode) {
                return item
            }
        }
        return null
    }

    /**
     * 内容区 ViewPager 初始化
     */
    private fun setupPager() {
        pageColumns.clear()
        tabTitles.clear()
        tabTitles.add(DEFAULT_TAB_LABEL)
        tabTitles.add(FOLLOW_TAB_LABEL)

        pageColumns.add(HnColumnBean(2, DEFAULT_TAB_LABEL))
        pageColumns.add(HnColumnBean(2, FOLLOW_TAB_LABEL))
        for (tabColumn in tabColumns) {
            if (tabColumn == null) {
                continue
            }
            pageColumns.add(tabColumn)
            val labelName = tabColumn.labelName
            if (labelName != null) {
                tabTitles.add(labelName)
            }
        }

        pageFragments.clear()
        pageFragments.addAll(createFragments(pageColumns))

        // A new adapter is created on every call, over the current pageFragments and tabTitles.
        val pageAdapter = HealthPagerAdapter(childFragmentManager, pageFragments, tabTitles)
        containerVP.adapter = pageAdapter
        // A limit equal to the tab count keeps every page alive once it has been created.
        containerVP.offscreenPageLimit = tabTitles.size
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        // This rebuilds the tabs from the adapter titles, so refreshTabViews has to come after it.
        tabLayout.setupWithViewPager(containerVP)
        refreshTabViews()

        //viewPager滑动切换监听
        containerVP.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // For the fixed tabs the placeholder label is tracked, for example the recommend
                // label plus the tag suffix.
                trackTabClick(pageColumns[position].labelName + "标签")
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        //设置直接点击头部切换监听
        tabLayout.setOnTabSelectedListener(tabSelectedListener)

    }

    abstract fun trackTabClick(sensorStr: String)

    /**
     * Each tab gets the hn_tab_item view with its title taken from tabTitles by index. The tab
     * matching the pager's current item gets the selected style. Each tab's custom view must
     * exist, or the !! throws.
     */
    private fun refreshTabViews() {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            tab?.setCustomView(R.layout.hn_tab_item)

            val tabTitle = tab!!.customView!!.findViewById<TextView>(R.id.title)
            tabTitle.text = tabTitles[i]
            val contentViewPager = containerVP
            updateTabStyle(tab, i == contentViewPager.currentItem)
        }
    }

    /**
     * Only the tab titled with the follow label can show the point; every other tab hides it.
     */
    private fun updateRedPoint(showRedPoint: Boolean) {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)

            val tabRedPoint = tab!!.customView!!.findViewById<TextView>(R.id.redPoint)
            if (tabTitles[i] == FOLLOW_TAB_LABEL && showRedPoint) {
                tabRedPoint.visibility = View.VISIBLE
            } else {
                tabRedPoint.visibility = View.GONE
            }
        }
    }

    /**
     * A property initialiser, so the listener exists from construction on and is ready whenever
     * setupPager runs.
     */
    var tabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        @SensorsDataInstrumented
        override fun onTabSelected(tab: TabLayout.Tab) {
            updateTabStyle(tab, true)
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            updateTabStyle(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }

    /**
     * A selected tab gets the black color at 20sp; an unselected one gets the b3 color at 18sp.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        val tabTitle = tab?.customView?.findViewById<TextView>(R.id.title)
        if (selected) {
            tabTitle?.let {
                it.setTextColor(resources.getColor(R.color.hn_color_black))
                it.textSize = 20f
            }
        } else {
            tabTitle?.let {
                it.setTextColor(resources.getColor(R.color.hn_color_b3))
                it.textSize = 18f
            }
        }
    }

    override fun onDestroyView() {
        // Unregistering here, before super, stops bus events from reaching views that are being
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshFollowState()
            // Child page fragments do not get onHiddenChanged from the platform, so the current
            // page is told by hand. The bounds check covers a current item beyond the fragment
            // list.
            if (containerVP.currentItem < pageFragments.size) {
                pageFragments[containerVP.currentItem].onHiddenChanged(hidden)
            }
        }
    }

    abstract fun refreshFollowState()

    // endregion

    abstract fun isColumnManageEnabled(): Boolean

    abstract fun createFragments(pageColumns: MutableList<HnColumnBean>): MutableList<Fragment>

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(attentionStateBean: AttentionStateBean) {
        refreshFollowState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(loginStateBean: LoginStateBean) {
        // Logging in triggers a follow refresh; logging out hides the red point.
        if (loginStateBean.isLogin) {
            refreshFollowState()
        } else {
            updateRedPoint(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(hnRedPointBean: HnRedPointBean) {
        // This event can only hide the red point, never show it.
        if (!hnRedPointBean.isShow) {
            updateRedPoint(false)
        }
    }

    /**
     * Runs later on the TabLayout's queue and looks the tab up only then; a position with no tab
     * gives null and nothing is selected.
     */
    class SelectTabRunnable(
        private val position: Int, private val fragment: HealthNewsTabsFragment, private val bean : HnColumnBean): Runnable {
        override fun run() {
            val tab: TabLayout.Tab? = fragment.tabLayout.getTabAt(position)
            tab?.select()

        }
    }
}

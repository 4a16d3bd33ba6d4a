/*
 * A base fragment that shows a pull-to-refresh list of doctor feeds, a strip of up to two
 * recommended doctors and a loading layer, leaving the actual request to subclasses through
 * requestData. onViewCreated builds the loading layer and then initFeedView, which wires the
 * refresh layout, recycler view and doctor clicks before the first load. Results come back through
 * the view callbacks showFeeds, setRefreshing and onLoadFailed, which all meet in applyFeedResult
 * to replace or extend the adapter's items. Follow changes are posted on EventBus as
 * AttentionStateBean and received by every registered instance, including this one, which then
 * updates matching feed items.
 */
package health.news.list

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.account.AccountService
import app.base.ui.LoadingFragment
import app.healthnews.contract.DoctorFeedsContract
import app.healthnews.pager.DoctorFeedAdapter
import g.w.imageloader.ImageRequest
import app.loading.DefaultViewFactory
import app.loading.StateViewManager
import app.loading.api.ButtonClickListener
import app.ui.banner.BannerItem
import app.ui.loader.AdsImageLoader
import app.util.ScreenUtils
import app.util.ToastUtils

import com.ralvonia.healthnews.R
import com.ralvonia.healthnews.model.AttentionStateBean
import com.ralvonia.healthnews.model.CombinationBannerBean
import com.ralvonia.healthnews.model.DoctorFeedsBean
import com.ralvonia.healthnews.model.LoginStateBean
import com.ralvonia.healthnews.model.RecommendDoctorInfo
import com.ralvonia.ui.widget.CircularImageView
import com.ralvonia.ui.widget.seniorbanner.SeniorAdsLooper
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class HealthNewsListFragment<T : DoctorFeedsContract.DoctorFeedsPresenter> : LoadingFragment<T>(),
    DoctorFeedsContract.DoctorFeedsView {
    /**
     * Mirrors the latest value passed to setUserVisibleHint; the load guard reads userVisibleHint
     * instead.
     */
    var isVisibleToUser = false
    private var rotateAnimation: Animation? = null
    /**
     * Cached in onViewCreated, but the methods below look the views up again through requireView
     * each time.
     */
    var refreshLayout: SmartRefreshLayout? = null
    var adsLooper: SeniorAdsLooper? = null
    var refreshDoctorsLayout: View? = null
    /**
     * Source of the single cached item that applyFeedResult puts at the head of a refreshed list;
     * loadFeeds resets it to null before each refresh request.
     */
    var feeds: List<DoctorFeedsBean>? = null
    var feedAdapter: DoctorFeedAdapter? = null
    /**
     * isViewReady is true only between onViewCreated and onDestroyView, and isLoaded records that
     * the first load for this view has run; both are reset in onDestroyView so a recreated view
     * loads again.
     */
    var isViewReady = false
    var isLoaded = false
    /**
     * Passed to the adapter when initRecyclerView builds it, so an override must return its value
     * before the view is created.
     */
    open var isFollowEnabled = true
    
    /**
     * Fills one recommended-doctor slot and stores the doctor as the slot's tag, which the click
     * listeners from bindRecommendDoctorClicks read back. A null doctor leaves the slot and its
     * old tag unchanged, but the refresh icon's spin is stopped either way. For openUserType 1 the
     * introduction replaces the hospital and the title row is made INVISIBLE, keeping its space;
     * otherwise the title reads department and title joined by a space, with null parts as empty
     * strings, so a null department and title "X" give " X".
     */
    private fun bindRecommendDoctor(recommendDoctorView: View?, attentionDoctorInfo: RecommendDoctorInfo?) {
        requireView().findViewById<ImageView>(R.id.refreshDoctorIV).clearAnimation()
        if (attentionDoctorInfo != null) {
            recommendDoctorView?.tag = attentionDoctorInfo
            recommendDoctorView?.findViewById<ImageView>(R.id.recommendHeadIV)?.apply {
                ImageRequest.with(context)
                    .url(attentionDoctorInfo.headImg)
                    .placeholderResId(R.mipmap.hn_img_doctor_default)
                    .errorResId(R.mipmap.hn_img_doctor_default)
                    .into(this)
            }
            recommendDoctorView?.findViewById<TextView>(R.id.recommendNameTV)?.text = attentionDoctorInfo.realName
            if (attentionDoctorInfo.openUserType == 1) {
                recommendDoctorView?.findViewById<TextView>(R.id.recommendHospitalTV)?.text = attentionDoctorInfo.introduce
                recommendDoctorView?.findViewById<TextView>(R.id.recommendTitleTV)?.visibility = View.INVISIBLE
            } else {
                recommendDoctorView?.findViewById<TextView>(R.id.recommendHospitalTV)?.text = attentionDoctorInfo.hospitalName
                recommendDoctorView?.findViewById<TextView>(R.id.recommendTitleTV)?.visibility = View.VISIBLE
                recommendDoctorView?.findViewById<TextView>(R.id.recommendTitleTV)?.text =
                    (attentionDoctorInfo.departmentName ?: "") + " " + (attentionDoctorInfo.doctorTitle ?: "")
            }
            // The follow button's text, colour and background switch between a followed and an
            // unfollowed style; context!! throws if the fragment is detached.
            if (attentionDoctorInfo.isFollow) {
                recommendDoctorView?.findViewById<TextView>(R.id.recommendFollowTV)?.text = "已关注"
                recommendDoctorView?.findViewById<TextView>(R.id.recommendFollowTV)?.setTextColor(
                    ContextCompat.getColor(context!!, R.color.hn_color_cb))
                recommendDoctorView?.findViewById<TextView>(R.id.recommendFollowTV)?.setBackgroundResource(
                    R.drawable.hn_shape_f5f5f5_radius_20)
            } else {
                recommendDoctorView?.findViewById<TextView>(R.id.recommendFollowTV)?.text = "+ 关注"
                recommendDoctorView?.findViewById<TextView>(R.id.recommendFollowTV)?.setTextColor(ContextCompat.getColor(
                    context!!, R.color.hn_color_1e9bff))
                recommendDoctorView?.findViewById<TextView>(R.id.recommendFollowTV)?.setBackgroundResource(
                    R.drawable.hn_shape_1e9bff_radius_20)
            }
        }
    }
    
    /**
     * Pull-to-refresh reloads without the loading layer, since the refresh header already shows
     * progress; load-more goes to showNoDataState.
     */
    open fun setListeners() {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener { loadFeeds(false) }
        refreshLayout.setOnLoadmoreListener { showNoDataState() }
    }
    
    private fun finishRefreshing() {
        val refreshLayout = requireView().findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadmore()
    }
    
    /**
     * The order matters: the adapter must exist before onVisibleLoad can trigger a load whose
     * results are written into it.
     */
    open fun initFeedView() {
        hideAdsBanner()
        bindRecommendDoctorClicks()
        setListeners()
        initRecyclerView()
        onVisibleLoad()
    }
    
    abstract fun requestData(isRefresh: Boolean, isNeedLoading: Boolean)
    
    /**
     * msg is not used; the whole recommendation strip is simply hidden.
     */
    fun hideRecommendDoctors(msg: String?) {
        val recommendDoctorLayout = requireView().findViewById<LinearLayout>(R.id.recommendDoctorLayout)
        recommendDoctorLayout.visibility = View.GONE
    }
    
    /**
     * Each of the two slots is shown only if the list has an item for it, so a one-item list shows
     * the first slot and hides the second, and items past the second are ignored. A null list
     * makes the strip visible but leaves both slots as they were.
     */
    fun showRecommendDoctors(list: List<RecommendDoctorInfo>?) {
        requireView().findViewById<ImageView>(R.id.refreshDoctorIV).clearAnimation()
        val recommendDoctorLayout = requireView().findViewById<LinearLayout>(R.id.recommendDoctorLayout)
        recommendDoctorLayout.visibility = View.VISIBLE
        if (list != null) {
            if (list.size > 0) {
                requireView().findViewById<View>(R.id.recommendDoctorFirst).visibility = View.VISIBLE
                bindRecommendDoctor(requireView().findViewById<View>(R.id.recommendDoctorFirst), list[0])
            } else {
                requireView().findViewById<View>(R.id.recommendDoctorFirst).visibility = View.GONE
            }
            if (list.size > 1) {
                requireView().findViewById<View>(R.id.recommendDoctorSecond).visibility = View.VISIBLE
                bindRecommendDoctor(requireView().findViewById<View>(R.id.recommendDoctorSecond), list[1])
            } else {
                requireView().findViewById<View>(R.id.recommendDoctorSecond).visibility = View.GONE
            }
        }
    }

    /**
     * Refresh results replace the adapter contents; any other result is appended as the next page.
     * If a refresh leaves nothing to show, the adapter is cleared and the empty state appears
     * instead of the list.
     */
    private fun applyFeedResult(isRefresh: Boolean, list: List<DoctorFeedsBean>?) {
        if (isRefresh) {
            val sourceList = feeds
            val mixedList = ArrayList<DoctorFeedsBean>()
            // On refresh, one randomly picked cached feed is put before the new page
            sourceList?.let {
                if (it.isNotEmpty()) {
                    // Math.random() is below 1, so the index stays in 0..size-1; with 3 cached
                    // feeds and a random value of 0.7, 0.7 * 3 = 2.1 gives index 2.
                    val index = (Math.random() * it.size.toDouble()).toInt()
                    mixedList.add(it[index])
                }
            }
            if (list != null) {
                mixedList.addAll(list)
            }
            if (mixedList.isEmpty()) {
                feedAdapter?.let { adapter ->
                    adapter.replaceItems(emptyList())
                    adapter.notifyDataSetChanged()
                }
                showEmptyState()
            } else {
                loadSuccess()
                feedAdapter?.replaceItems(mixedList)
            }
        } else {
            loadSuccess()
            if (list != null) {
                feedAdapter?.appendItems(list)
            }
        }
    }

    /**
     * Treats the call as the end of data: any pull animation is stopped, a refresh is applied with
     * no new items, load-more is switched off, and the no-more-data footer is shown only if the
     * list still has items.
     */
    override fun setRefreshing(refreshing: Boolean) {
        finishRefreshing()
        applyFeedResult(refreshing, null)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadmore(false)
        val adapter = feedAdapter
        if (adapter != null && adapter.items.size != 0) {
            requireView().findViewById<TextView>(R.id.noDataLL).visibility = View.VISIBLE
        }
    }
    
    // Load-more handler: requests the next page without the loading layer
    private fun showNoDataState() {
        requireView().findViewById<TextView>(R.id.noDataLL).visibility = View.GONE
        requestData(false, false)
    }
    
    /**
     * Loads once per view, and only when the fragment is visible and its view exists; whichever of
     * onViewCreated or setUserVisibleHint comes last triggers it, and isLoaded stops the other
     * from loading twice.
     */
    open fun loadDataIfVisible() {
        if (userVisibleHint && isViewReady && !isLoaded) {
            loadFeeds(true)
            isLoaded = true
        }
    }
    
    open fun onVisibleLoad() {
        loadDataIfVisible()
    }
    
    /**
     * The posted event reaches updateFollowState in every registered list fragment, this one
     * included, so all visible feed lists mark the doctor as followed.
     */
    override fun showDoctorStatus(doctorId: String?) {
        ToastUtils.show(activity, "关注成功")
        EventBus.getDefault().post(AttentionStateBean(doctorId, true))
    }
    
    /**
     * The container passed in is itself the progress container, and findViewById returns the view
     * itself when its id matches, so the lookup succeeds; with no activity the layer is not built.
     * The layer's button retries by running a full load with the loading layer.
     */
    override fun initLoadingLayer(container: FrameLayout?) {
        val activity = activity ?: return
        val containerView = container?.findViewById<FrameLayout>(R.id.progressContainer) ?: return
        loading = StateViewManager(object : DefaultViewFactory(activity, containerView) {
            override fun getMarginTopDp(): Int = 0
        })
        loading!!.setDefaultButtonClickListener(object : ButtonClickListener {
            override fun onButtonClicked() {
                onLoadingReady()
            }
        })
    }
    
    override fun onLoadingReady() {
        loadFeeds(true)
    }
    
    override fun getLayoutId(): Int {
        return R.layout.hn_fragment_health_news_list
    }
    
    override fun onLoadMore() {
        ToastUtils.show(activity, "分享失败")
    }

    override fun initData() {
    }
    
    /**
     * Ignored while logged out. Feed items are matched by comparing the doctor id as a string, so
     * a numeric id 42 matches the event id "42"; every match gets isFollow 1 or 0, then the whole
     * list is redrawn.
     */
    open fun updateFollowState(attentionStateBean: AttentionStateBean) {
        val accountService = AccountService.getInstance2()
        if (!accountService.isLoggedIn) {
            return
        }
        feedAdapter?.let { adapter ->
            for (bean in adapter.items) {
                if (TextUtils.equals(bean.doctorId.toString() + "", attentionStateBean.doctorId)) {
                    bean.setIsFollow(if (attentionStateBean.isAttention) 1 else 0)
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Posts the unfollowed state to all registered fragments, as showDoctorStatus does for
     * following.
     */
    override fun onDoctorSelected(doctorId: String?) {
        ToastUtils.show(activity, "取消关注成功")
        EventBus.getDefault().post(AttentionStateBean(doctorId, false))
    }
    
    override fun hideLoading() {
    }

    override fun showLoading() {
        ToastUtils.show(activity, "取消关注失败")
    }

    override fun showRefreshing() {
    }
    
    override fun onRetry() {
    }
    
    fun showEmptyState() {
        loadEmpty("暂无内容", R.mipmap.hn_img_empty_heath_news)
    }
    
    override fun showEmpty() {
    }
    
    /**
     * Shows the empty state only when an adapter exists and holds no items, so a failed refresh
     * keeps a list that is already shown.
     */
    override fun onLoadFailed(msg: String?, refreshing: Boolean) {
        finishRefreshing()
        if (feedAdapter?.itemCount == 0) {
            showEmptyState()
        }
    }
    
    open fun onLoginStateChanged(loginStateBean: LoginStateBean) {
    }
    
    /**
     * Registration spans the fragment's whole lifetime, not its view's, so events can arrive while
     * no view exists; updateFollowState only touches the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        isViewReady = false
        isLoaded = false
    }
    
    override fun onLoadFinished() {
    }
    
    /**
     * Both subscribers run on the main thread because their handlers change the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(attentionStateBean: AttentionStateBean) {
        updateFollowState(attentionStateBean)
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(loginStateBean: LoginStateBean) {
        onLoginStateChanged(loginStateBean)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout = requireView().findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refreshLayout)
        adsLooper = requireView().findViewById<com.ralvonia.ui.widget.seniorbanner.SeniorAdsLooper>(R.id.bannerView)
        // Must be set before initFeedView, whose onVisibleLoad call loads nothing while isViewReady
        // is false.
        isViewReady = true
        // The loading layer is built before initFeedView so it exists when the first loadFeeds can
        // run.
        initLoadingLayer(requireView().findViewById(R.id.progressContainer))
        initFeedView()
    }

    /**
     * Each banner item must be a BannerItem whose data is a CombinationBannerBean.BannerListBean,
     * otherwise the casts throw. The 12dp bottom padding leaves room below the rounded image for
     * the shadow background.
     */
    var adsPicLoader: AdsImageLoader = object : AdsImageLoader {
        override fun loadAdsPic(uri: Any, adsLooperIV: CircularImageView) {
            if (activity == null) {
                return
            }
            adsLooperIV.setRadius(5)
            val bannerBean = (uri as BannerItem).data as CombinationBannerBean.BannerListBean
            ImageRequest.with(activity).url(bannerBean.imageUrl).errorResId(R.mipmap.hn_img_banner_default)
                .centerCrop().into(adsLooperIV)
            adsLooperIV.setBackgroundResource(R.mipmap.hn_img_banner_shadows)
            adsLooperIV.setPadding(0, 0, 0, ScreenUtils.dpToPx(requireActivity(), 12f))
        }
    }

    /**
     * The spin runs at constant speed and stops when showRecommendDoctors or bindRecommendDoctor
     * clears the icon's animation.
     */
    fun startRefreshAnimation() {
        rotateAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.hn_rotate)
        val lirInterpolator = LinearInterpolator()
        rotateAnimation?.interpolator = lirInterpolator
        requireView().findViewById<ImageView>(R.id.refreshDoctorIV).startAnimation(rotateAnimation)
    }

    /**
     * Loads only when the fragment is resumed; before its view exists, the load waits for
     * onViewCreated through initFeedView.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser && isResumed) {
            onVisibleLoad()
        }
    }
    
    /**
     * Re-enables load-more, which setRefreshing turns off, and hides the no-more-data footer
     * before asking for the first page.
     */
    open fun loadFeeds(isNeedLoading: Boolean) {
        feeds = null
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadmore(true)
        requireView().findViewById<TextView>(R.id.noDataLL).visibility = View.GONE
        requestData(true, isNeedLoading)
    }
    
    open fun hideAdsBanner() {
        requireView().findViewById<SeniorAdsLooper>(R.id.bannerView).visibility = View.GONE
    }
    
    /**
     * Hides the recommendation strip until showRecommendDoctors reveals it. Every listener reads
     * the slot's tag at click time, so a slot that was never bound does nothing when clicked.
     */
    open fun bindRecommendDoctorClicks() {
        requireView().findViewById<LinearLayout>(R.id.recommendDoctorLayout).visibility = View.GONE
        refreshDoctorsLayout = requireView().findViewById<LinearLayout>(R.id.refreshDoctorsLayout)
        requireView().findViewById<View>(R.id.recommendDoctorFirst)?.setOnClickListener {
            if (requireView().findViewById<View>(R.id.recommendDoctorFirst).tag is RecommendDoctorInfo) {
                val doctor = requireView().findViewById<View>(R.id.recommendDoctorFirst).tag as RecommendDoctorInfo
                openDoctorHome(doctor.openUserType, doctor.userId.toString())
            }
        }
        requireView().findViewById<View>(R.id.recommendDoctorSecond)?.setOnClickListener {
            if (requireView().findViewById<View>(R.id.recommendDoctorSecond).tag is RecommendDoctorInfo) {
                val doctor = requireView().findViewById<View>(R.id.recommendDoctorSecond).tag as RecommendDoctorInfo
                openDoctorHome(doctor.openUserType, doctor.userId.toString())
            }
        }
        requireView().findViewById<View>(R.id.recommendDoctorFirst)?.findViewById<TextView>(R.id.recommendFollowTV)
            ?.setOnClickListener {
                if (requireView().findViewById<View>(R.id.recommendDoctorFirst).tag is RecommendDoctorInfo) {
                    val doctor = requireView().findViewById<View>(R.id.recommendDoctorFirst).tag as RecommendDoctorInfo
                    onFollowDoctor(doctor.userId.toString(), doctor.realName ?: "")
                }
            }
        requireView().findViewById<View>(R.id.recommendDoctorSecond)?.findViewById<TextView>(R.id.recommendFollowTV)
            ?.setOnClickListener {
                if (requireView().findViewById<View>(R.id.recommendDoctorSecond).tag is RecommendDoctorInfo) {
                    val doctor = requireView().findViewById<View>(R.id.recommendDoctorSecond).tag as RecommendDoctorInfo
                    onFollowDoctor(doctor.userId.toString(), doctor.realName ?: "")
                }
            }
    }
    
    fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.newsRV).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.newsRV).layoutManager = LinearLayoutManager(context)
        feedAdapter = DoctorFeedAdapter(requireActivity(), isFollowEnabled)
        feedAdapter!!.setItemClickListener(getFeedTab())
        requireView().findViewById<RecyclerView>(R.id.newsRV).adapter = feedAdapter
    }
    
    /**
     * Null entries are dropped before the list reaches the adapter.
     */
    override fun showFeeds(result: List<DoctorFeedsBean?>, refreshing: Boolean) {
        finishRefreshing()
        applyFeedResult(refreshing, result.filterNotNull())
    }
    
    companion object {
        const val extraDoctorId = "EXTRA_DOCTOR_ID"
    }
}

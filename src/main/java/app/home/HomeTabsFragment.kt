package app.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.doctor.search.AttentionFragment
import app.doctor.search.LabelFragment
import app.doctor.search.RecommendFragment
import app.health.stats.SensorsTracker
import com.ralvonia.healthnews.model.HnColumnBean
import health.news.list.HealthNewsTabsFragment

/**
 * 健康头条：推荐、关注和订阅的栏目，每个栏目一页。用于首页的健康头条tab和HealthNewsActivity。
 */
class HomeTabsFragment : HealthNewsTabsFragment() {

    override fun getSensorPageTitle(): String? = arguments?.getString(EXTRA_TITLE)

    override fun trackTabClick(sensorStr: String) {
        SensorsTracker.trackHeadlineType(sensorStr, getSensorPageTitle())
    }

    /**
     * Asks for the patient navigation; a newer follow feed shows the red point on the follow tab.
     */
    override fun refreshFollowState() {
        presenter.loadColumns(ROLE_PATIENT)
    }

    /**
     * The column manager runs in the patient role.
     */
    override fun isColumnManageEnabled(): Boolean = false

    /**
     * Position 0 is 推荐 and 1 is 关注 (setupPager puts them first); every other page is a column.
     */
    override fun createFragments(pageColumns: MutableList<HnColumnBean>): MutableList<Fragment> {
        val fragments: MutableList<Fragment> = ArrayList()
        for ((index, column) in pageColumns.withIndex()) {
            fragments.add(
                when (index) {
                    0 -> RecommendFragment.newInstance()
                    1 -> AttentionFragment.newInstance()
                    else -> LabelFragment.newInstance(column.labelCode)
                }
            )
        }
        return fragments
    }

    class Factory {
        fun create(title: String?, addStatusPadding: Boolean, showBack: Boolean): HomeTabsFragment {
            val fragment = HomeTabsFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_TITLE, title)
                putBoolean(EXTRA_ADD_STATUS_PADDING, addStatusPadding)
                putBoolean(EXTRA_SHOW_BACK, showBack)
            }
            return fragment
        }
    }

    companion object {
        private const val ROLE_PATIENT = 1

        @JvmField
        val factory = Factory()
    }
}

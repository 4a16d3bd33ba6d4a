package app.healthnews.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HealthPagerAdapter(fragmentManager: FragmentManager,
                         private val fragments: List<Fragment>,
                         private val titles: List<String>)
    :FragmentPagerAdapter(fragmentManager){

    override fun getCount() = fragments.size

    /**
     * getCount uses fragments.size, so titles needs at least as many entries or this throws.
     */
    override fun getPageTitle(position: Int)=titles[position]

    override fun getItem(position: Int)=fragments[position]

    /**
     * Each page's own id, from its title (the fragment manager's tag holds it), so after the list is
     * rebuilt each page is found by its column rather than by the position it had.
     */
    override fun getItemId(position: Int) = titles[position].hashCode().toLong()

    /**
     * POSITION_NONE makes every page count as moved after notifyDataSetChanged, so the pages are
     * rebuilt.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE
}

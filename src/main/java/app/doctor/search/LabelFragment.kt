/*
 * Shows the doctor feed for one column code given when the fragment is created. newInstance stores
 * the code in the arguments bundle, and initFeedView copies it into columnCode. requestData then
 * sends it to the presenter together with the login flag: 1 when logged in with user info,
 * otherwise 0. The code is read once, during view setup.
 */
package app.doctor.search

import android.os.Bundle
import app.account.AccountService
import app.health.column.presenter.LabelFeedsPresenter
import app.healthnews.contract.DoctorFeedsContract.DoctorFeedsPresenter
import app.health.stats.SensorsTracker

class LabelFragment : DoctorFeedsBaseFragment<DoctorFeedsPresenter>() {
    /**
     * Stays null when the fragment has no arguments or the key is absent. In that case null is
     * what the presenter receives.
     */
    private var columnCode: String? = null
    override fun initFeedView() {
        val arguments = arguments
        if (arguments != null) {
            // Set before super.initFeedView(), so any request made during base setup already carries
            // the column code.
            columnCode = arguments.getString(columnCodeKey)
        }
        super.initFeedView()
    }

    override fun createPresenter(): DoctorFeedsPresenter {
        return LabelFeedsPresenter(this)
    }

    override fun requestData(isRefresh: Boolean, isNeedLoading: Boolean) {
        // The fourth argument is always null here, and the column code goes in the fifth position.
        presenter?.getHealthNewsData(if (AccountService.getInstance2()
                        .isLoggedIn && AccountService.getInstance2()
                        .getUserInfo() != null
            ) 1 else 0, isRefresh, isNeedLoading, null, columnCode)
    }

    override fun isFromDoctorPage(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = "app_fzylqtpage_b"
    }

    override fun onResume() {
        super.onResume()
        // Tracks the page on every resume, under the same source string that onCreate assigns.
        SensorsTracker.trackHealthDoctorPageField("app_fzylqtpage_b", "方舟医疗其他标签汇总页")
    }

    companion object {
        /**
         * The same key is written by newInstance and read by initFeedView.
         */
        const val columnCodeKey = "extra.column.code"
        @JvmStatic
        fun newInstance(columnCode: String?): LabelFragment {
            val fragment = LabelFragment()
            val bundle = Bundle()
            // A null columnCode is stored as null and later read back as null.
            bundle.putString(columnCodeKey, columnCode)
            fragment.arguments = bundle
            return fragment
        }
    }
}

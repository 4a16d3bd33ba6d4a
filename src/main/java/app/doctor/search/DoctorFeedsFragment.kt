/*
 * Shows the feed of one doctor. The doctor's id arrives in the fragment arguments through
 * newInstance, is read in initFeedView and is sent with each data request. Pull-to-refresh is
 * turned off, and isFromDoctorPage is true, so avatar taps don't navigate. isFollowEnabled simply
 * reads and writes loginReady.
 */
package app.doctor.search

import android.os.Bundle
import app.account.AccountService
import app.health.column.presenter.DoctorFeedsPresenter
import app.healthnews.contract.DoctorFeedsContract

class DoctorFeedsFragment : DoctorFeedsBaseFragment<DoctorFeedsContract.DoctorFeedsPresenter>() {

    private var doctorId: String? = null
    private var loginReady: Boolean = false

    override fun setListeners() {
        super.setListeners()
        // Runs after super.setListeners, so the base setup can't turn refresh back on.
        refreshLayout?.setEnableRefresh(false)
    }

    override fun initFeedView() {
        // doctorId is read before super.initFeedView(), so it is already set if that call leads to
        // requestData.
        arguments?.let {
            doctorId = it.getString("EXTRA_DOCTOR_ID")
        }
        super.initFeedView()
    }

    override var isFollowEnabled: Boolean
        get() = loginReady
        set(enabled) {
            loginReady = enabled
        }

    public override fun createPresenter(): DoctorFeedsContract.DoctorFeedsPresenter {
        return DoctorFeedsPresenter(this)
    }

    override fun requestData(isRefresh: Boolean, isNeedLoading: Boolean) {
        val loginStatus =
            if (AccountService.getInstance2().isLoggedIn() && AccountService.getInstance2().userInfo != null) 1 else 0;
        // With no presenter, no request is made; doctorId is null if the argument was never set.
        presenter?.getHealthNewsData(loginStatus, isRefresh, isNeedLoading, doctorId)
    }

    override fun isFromDoctorPage(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * A null doctorId is stored as is and later sent as null.
         */
        @JvmStatic fun newInstance(doctorId: String?): DoctorFeedsFragment {
            return DoctorFeedsFragment().apply {
                arguments = Bundle().apply {
                    putString("EXTRA_DOCTOR_ID", doctorId)
                }
            }
        }
    }

}

/*
 * Pairs a view that learns of success or a limit with a presenter that sends another question on
 * an existing inquiry.
 */
package app.ask.contract

interface AskAgainContract {

    interface View {
        fun showAskAgainSuccess()
        fun showAskAgainLimit()
    }

    interface Presenter : app.base.presenter.Presenter {
        fun askAgain(
            inquiryCtx: String,
            inquiryId: String,
            questionImages: List<String>?
        )
    }
}

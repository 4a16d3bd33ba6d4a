// The kotlin-android-extensions synthetic properties of layout mall_fragment_order_details_tumu_online, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.mall_fragment_order_details_tumu_online

import com.jk.mall.R

/**
 * Every getter goes through requireView(), which throws IllegalStateException outside the
 * fragment's view lifecycle. Reads from callbacks that can arrive after onDestroyView therefore
 * fail rather than return null.
 */
inline val androidx.fragment.app.Fragment.accountPayAmountLL: android.widget.LinearLayout get() = requireView().findViewById(R.id.accountPayAmountLL)
inline val androidx.fragment.app.Fragment.accountPayAmountTV: android.widget.TextView get() = requireView().findViewById(R.id.accountPayAmountTV)
/**
 * connectInvoice and makeUpInvoice are typed as plain View, so any widget class matches their ids.
 * Only View members are available without a further cast.
 */
inline val androidx.fragment.app.Fragment.connectInvoice: android.view.View get() = requireView().findViewById(R.id.connectInvoice)
/**
 * drugPriceTV, like several other names here, is also declared for Activity in other packages. The
 * Fragment receiver keeps them apart, and each lookup searches only this fragment's own view tree.
 */
inline val androidx.fragment.app.Fragment.drugPriceTV: android.widget.TextView get() = requireView().findViewById(R.id.drugPriceTV)
inline val androidx.fragment.app.Fragment.drugSubsidyLL: android.widget.LinearLayout get() = requireView().findViewById(R.id.drugSubsidyLL)
inline val androidx.fragment.app.Fragment.makeUpInvoice: android.view.View get() = requireView().findViewById(R.id.makeUpInvoice)
inline val androidx.fragment.app.Fragment.payMethodTV: android.widget.TextView get() = requireView().findViewById(R.id.payMethodTV)
inline val androidx.fragment.app.Fragment.receiptInfoTV: android.widget.TextView get() = requireView().findViewById(R.id.receiptInfoTV)
inline val androidx.fragment.app.Fragment.receiptTipTV: android.widget.TextView get() = requireView().findViewById(R.id.receiptTipTV)
inline val androidx.fragment.app.Fragment.reimbursableAmountLL: android.widget.LinearLayout get() = requireView().findViewById(R.id.reimbursableAmountLL)
inline val androidx.fragment.app.Fragment.reimbursableAmountTV: android.widget.TextView get() = requireView().findViewById(R.id.reimbursableAmountTV)
inline val androidx.fragment.app.Fragment.seeReceiptTV: android.widget.TextView get() = requireView().findViewById(R.id.seeReceiptTV)
inline val androidx.fragment.app.Fragment.sendEmailTV: android.widget.TextView get() = requireView().findViewById(R.id.sendEmailTV)
inline val androidx.fragment.app.Fragment.totalMoneyTV: android.widget.TextView get() = requireView().findViewById(R.id.totalMoneyTV)
/**
 * Each name matches its R.id field in com.jk.mall.R, so renaming a layout id breaks compilation
 * here first.
 */
inline val androidx.fragment.app.Fragment.totalMoneyTitleTV: android.widget.TextView get() = requireView().findViewById(R.id.totalMoneyTitleTV)

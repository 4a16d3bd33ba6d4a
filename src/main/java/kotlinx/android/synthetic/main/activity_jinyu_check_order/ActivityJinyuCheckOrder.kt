// The kotlin-android-extensions synthetic properties of layout activity_jinyu_check_order, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.activity_jinyu_check_order

import com.jk.mall.R

/**
 * Each property here runs a new findViewById on the activity's current content view every time it
 * is read. The getter is inlined at each use and nothing is cached, so code that touches a view
 * many times can keep it in a local.
 */
inline val android.app.Activity.cancelTV: android.widget.TextView get() = findViewById(R.id.cancelTV)
inline val android.app.Activity.checkListLL: android.widget.LinearLayout get() = findViewById(R.id.checkListLL)
inline val android.app.Activity.contactLL: android.widget.LinearLayout get() = findViewById(R.id.contactLL)
inline val android.app.Activity.copyOrderCodeTV: android.widget.TextView get() = findViewById(R.id.copyOrderCodeTV)
inline val android.app.Activity.goodsPriceTV: android.widget.TextView get() = findViewById(R.id.goodsPriceTV)
/**
 * Typed only as View, so any widget class under this id matches, but callers get only View members
 * without a cast of their own.
 */
inline val android.app.Activity.makeUpInvoice: android.view.View get() = findViewById(R.id.makeUpInvoice)
/**
 * mallBackIV and mallTitleTV are also declared for Activity in the activity_address_update and
 * mall_activity_drug_detail packages. A caller gets whichever one it imports, and both read the
 * same com.jk.mall.R id.
 */
inline val android.app.Activity.mallBackIV: android.widget.ImageView get() = findViewById(R.id.mallBackIV)
inline val android.app.Activity.mallTitleTV: android.widget.TextView get() = findViewById(R.id.mallTitleTV)
inline val android.app.Activity.orderCodeTV: android.widget.TextView get() = findViewById(R.id.orderCodeTV)
/**
 * The declared type becomes the cast target at the call site. If the layout puts a different class
 * under payMethodLL, the read fails with ClassCastException instead of returning a wrong view.
 */
inline val android.app.Activity.payMethodLL: android.widget.LinearLayout get() = findViewById(R.id.payMethodLL)
inline val android.app.Activity.payMethodTV: android.widget.TextView get() = findViewById(R.id.payMethodTV)
inline val android.app.Activity.payStatusIV: android.widget.ImageView get() = findViewById(R.id.payStatusIV)
inline val android.app.Activity.payStatusTV: android.widget.TextView get() = findViewById(R.id.payStatusTV)
inline val android.app.Activity.payTV: android.widget.TextView get() = findViewById(R.id.payTV)
inline val android.app.Activity.payTimeLL: android.widget.LinearLayout get() = findViewById(R.id.payTimeLL)
inline val android.app.Activity.payTimeTV: android.widget.TextView get() = findViewById(R.id.payTimeTV)
inline val android.app.Activity.receiptNameTV: android.widget.TextView get() = findViewById(R.id.receiptNameTV)
inline val android.app.Activity.receiptTipTV: android.widget.TextView get() = findViewById(R.id.receiptTipTV)
inline val android.app.Activity.remainTimeTV: android.widget.TextView get() = findViewById(R.id.remainTimeTV)
inline val android.app.Activity.remarkLL: android.widget.LinearLayout get() = findViewById(R.id.remarkLL)
inline val android.app.Activity.remarkTV: android.widget.TextView get() = findViewById(R.id.remarkTV)
inline val android.app.Activity.seeReceiptTV: android.widget.TextView get() = findViewById(R.id.seeReceiptTV)
inline val android.app.Activity.seeTV: android.widget.TextView get() = findViewById(R.id.seeTV)
inline val android.app.Activity.sendEmailTV: android.widget.TextView get() = findViewById(R.id.sendEmailTV)
inline val android.app.Activity.submitOrderTimeTV: android.widget.TextView get() = findViewById(R.id.submitOrderTimeTV)
inline val android.app.Activity.tipsTV: android.widget.TextView get() = findViewById(R.id.tipsTV)
/**
 * Each property name equals its R.id field, so renaming an id in the layout stops this file
 * compiling until the property follows it.
 */
inline val android.app.Activity.totalMoneyTV: android.widget.TextView get() = findViewById(R.id.totalMoneyTV)

// The kotlin-android-extensions synthetic properties of layout mi_activity_order_submit_check_list, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.mi_activity_order_submit_check_list

import com.ralvonia.medicalinterrogationshell.R

/**
 * btn_confirm_pay and tv_rmb keep the snake_case ids as they stand, and each property reads the
 * R.id field of the same name.
 */
inline val android.app.Activity.btn_confirm_pay: android.widget.TextView get() = findViewById(R.id.btn_confirm_pay)
inline val android.app.Activity.fpDetailTV: android.widget.TextView get() = findViewById(R.id.fpDetailTV)
inline val android.app.Activity.fpLL: android.widget.LinearLayout get() = findViewById(R.id.fpLL)
inline val android.app.Activity.orderRemarkET: android.widget.EditText get() = findViewById(R.id.orderRemarkET)
inline val android.app.Activity.payTypeRLV: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.payTypeRLV)
/**
 * A fresh findViewById runs on each read, so toggling progressBar repeatedly repeats the search.
 * The cast to ProgressBar fails if the layout holds another class under this id.
 */
inline val android.app.Activity.progressBar: android.widget.ProgressBar get() = findViewById(R.id.progressBar)
inline val android.app.Activity.recyclerview: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recyclerview)
/**
 * titleBar is typed View only, so any title widget class fits.
 */
inline val android.app.Activity.titleBar: android.view.View get() = findViewById(R.id.titleBar)
inline val android.app.Activity.tv_rmb: android.widget.TextView get() = findViewById(R.id.tv_rmb)

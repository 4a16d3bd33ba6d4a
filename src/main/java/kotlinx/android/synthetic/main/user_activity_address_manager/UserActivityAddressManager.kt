// The kotlin-android-extensions synthetic properties of layout user_activity_address_manager, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.user_activity_address_manager

import com.ralvonia.bj.user.R

/**
 * backRL, nextRL, nextTV and titleTV also exist for Activity in sibling user_activity_* packages,
 * with the same ids from com.ralvonia.bj.user.R. A file that star-imports two of these packages
 * must disambiguate any name it uses from both.
 */
inline val android.app.Activity.backRL: android.widget.RelativeLayout get() = findViewById(R.id.backRL)
inline val android.app.Activity.nextRL: android.widget.RelativeLayout get() = findViewById(R.id.nextRL)
inline val android.app.Activity.nextTV: android.widget.TextView get() = findViewById(R.id.nextTV)
inline val android.app.Activity.progressBarView: android.view.View get() = findViewById(R.id.progressBarView)
inline val android.app.Activity.receiverEmptyRV: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.receiverEmptyRV)
/**
 * The read casts to SmartRefreshLayout, so the layout must use that widget class or a subclass
 * under this id.
 */
inline val android.app.Activity.smartRefreshLayout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById(R.id.smartRefreshLayout)
inline val android.app.Activity.titleTV: android.widget.TextView get() = findViewById(R.id.titleTV)
inline val android.app.Activity.userAddressRV: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.userAddressRV)

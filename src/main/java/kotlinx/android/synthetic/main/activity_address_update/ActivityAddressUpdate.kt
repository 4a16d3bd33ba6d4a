// The kotlin-android-extensions synthetic properties of layout activity_address_update, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.activity_address_update

import com.jk.mall.R

inline val android.app.Activity.addressBotBtn: android.widget.Button get() = findViewById(R.id.addressBotBtn)
inline val android.app.Activity.emptyContainer: android.widget.FrameLayout get() = findViewById(R.id.emptyContainer)
inline val android.app.Activity.mallAddressRV: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.mallAddressRV)
inline val android.app.Activity.mallBackIV: android.widget.ImageView get() = findViewById(R.id.mallBackIV)
inline val android.app.Activity.mallNextTV: android.widget.TextView get() = findViewById(R.id.mallNextTV)
inline val android.app.Activity.mallTitleTV: android.widget.TextView get() = findViewById(R.id.mallTitleTV)

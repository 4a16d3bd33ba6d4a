// The kotlin-android-extensions synthetic properties of layout item_notification_list (View receiver), written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.item_notification_list.view

import com.ralvonia.doctor.R

inline val android.view.View.contentTV: android.widget.TextView get() = findViewById(R.id.contentTV)
inline val android.view.View.effectiveTimeTV: android.widget.TextView get() = findViewById(R.id.effectiveTimeTV)
inline val android.view.View.lookTV: android.widget.TextView get() = findViewById(R.id.lookTV)
inline val android.view.View.messageTitleTV: android.widget.TextView get() = findViewById(R.id.messageTitleTV)

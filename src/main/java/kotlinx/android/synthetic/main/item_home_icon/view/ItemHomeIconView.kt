// The kotlin-android-extensions synthetic properties of layout item_home_icon (View receiver), written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.item_home_icon.view

import com.ralvonia.doctor.R

inline val android.view.View.iconIV: android.widget.ImageView get() = findViewById(R.id.iconIV)
inline val android.view.View.iconNameTV: android.widget.TextView get() = findViewById(R.id.iconNameTV)

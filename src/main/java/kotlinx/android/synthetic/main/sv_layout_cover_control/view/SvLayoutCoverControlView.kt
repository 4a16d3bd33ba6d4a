// The kotlin-android-extensions synthetic properties of layout sv_layout_cover_control (View receiver), written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.sv_layout_cover_control.view

import com.ralvonia.shortvideo.R

inline val android.view.View.svControllerBottomLayout: android.view.View get() = findViewById(R.id.svControllerBottomLayout)
inline val android.view.View.svCoverController: android.widget.SeekBar get() = findViewById(R.id.svCoverController)

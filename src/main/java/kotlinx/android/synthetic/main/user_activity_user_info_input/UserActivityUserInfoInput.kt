// The kotlin-android-extensions synthetic properties of layout user_activity_user_info_input, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.user_activity_user_info_input

import com.ralvonia.bj.user.R

inline val android.app.Activity.inputET: android.widget.EditText get() = findViewById(R.id.inputET)
inline val android.app.Activity.nextRL: android.widget.RelativeLayout get() = findViewById(R.id.nextRL)
inline val android.app.Activity.nextTV: android.widget.TextView get() = findViewById(R.id.nextTV)
inline val android.app.Activity.titleTV: android.widget.TextView get() = findViewById(R.id.titleTV)
inline val android.app.Activity.titlebarRL: android.widget.RelativeLayout get() = findViewById(R.id.titlebarRL)

// The kotlin-android-extensions synthetic properties of layout user_activity_user_info, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.user_activity_user_info

import com.ralvonia.bj.user.R

inline val android.app.Activity.backRL: android.widget.RelativeLayout get() = findViewById(R.id.backRL)
inline val android.app.Activity.titleTV: android.widget.TextView get() = findViewById(R.id.titleTV)
inline val android.app.Activity.userAvatarIV: android.widget.ImageView get() = findViewById(R.id.userAvatarIV)
inline val android.app.Activity.userAvatarRL: android.widget.RelativeLayout get() = findViewById(R.id.userAvatarRL)
inline val android.app.Activity.userNameRL: android.widget.RelativeLayout get() = findViewById(R.id.userNameRL)
inline val android.app.Activity.userNameTV: android.widget.TextView get() = findViewById(R.id.userNameTV)

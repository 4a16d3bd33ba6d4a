// The kotlin-android-extensions synthetic properties of layout user_dialog_choose_avatar, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.user_dialog_choose_avatar

import com.ralvonia.bj.user.R

inline val android.app.Dialog.avatarRV: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.avatarRV)
inline val android.app.Dialog.closeIV: android.widget.ImageView get() = findViewById(R.id.closeIV)
inline val android.app.Dialog.sureTV: android.widget.TextView get() = findViewById(R.id.sureTV)

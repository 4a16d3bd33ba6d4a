// The kotlin-android-extensions synthetic properties of layout user_dialog_relation_bind, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.user_dialog_relation_bind

import com.ralvonia.bj.user.R

inline val android.app.Dialog.btCenterLineView: android.view.View get() = findViewById(R.id.btCenterLineView)
inline val android.app.Dialog.cancelBT: android.widget.Button get() = findViewById(R.id.cancelBT)
inline val android.app.Dialog.contentTV: android.widget.TextView get() = findViewById(R.id.contentTV)
inline val android.app.Dialog.okBT: android.widget.Button get() = findViewById(R.id.okBT)

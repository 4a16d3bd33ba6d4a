// The kotlin-android-extensions synthetic properties of layout user_dialog_three, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.user_dialog_three

import com.ralvonia.bj.user.R

inline val android.app.Dialog.userThreeCancelBT: android.widget.Button get() = findViewById(R.id.userThreeCancelBT)
inline val android.app.Dialog.userThreeDescTV: android.widget.TextView get() = findViewById(R.id.userThreeDescTV)
inline val android.app.Dialog.userThreeOKBT: android.widget.Button get() = findViewById(R.id.userThreeOKBT)
inline val android.app.Dialog.userThreeTitleTV: android.widget.TextView get() = findViewById(R.id.userThreeTitleTV)

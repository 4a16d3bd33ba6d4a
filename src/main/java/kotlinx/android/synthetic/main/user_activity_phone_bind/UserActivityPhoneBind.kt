// The kotlin-android-extensions synthetic properties of layout user_activity_phone_bind, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.user_activity_phone_bind

import com.ralvonia.bj.user.R

/**
 * Each getter is inlined at its use and looks the view up again on every read, so nothing is
 * cached between reads.
 */
inline val android.app.Activity.backRL: android.widget.RelativeLayout get() = findViewById(R.id.backRL)
inline val android.app.Activity.bindPhoneNumBT: android.widget.Button get() = findViewById(R.id.bindPhoneNumBT)
inline val android.app.Activity.titleTV: android.widget.TextView get() = findViewById(R.id.titleTV)
inline val android.app.Activity.userBindTipsTV: android.widget.TextView get() = findViewById(R.id.userBindTipsTV)
/**
 * Shares the userCaptchaView name and id with user_activity_change_phone. The read casts to
 * UserCaptchaView and fails if the layout holds another class.
 */
inline val android.app.Activity.userCaptchaView: com.ralvonia.bj.user.view.UserCaptchaView get() = findViewById(R.id.userCaptchaView)
inline val android.app.Activity.userPhoneET: android.widget.EditText get() = findViewById(R.id.userPhoneET)
inline val android.app.Activity.userPhoneHintIV: android.widget.ImageView get() = findViewById(R.id.userPhoneHintIV)

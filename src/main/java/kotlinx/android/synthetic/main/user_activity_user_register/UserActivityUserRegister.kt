// The kotlin-android-extensions synthetic properties of layout user_activity_user_register, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.user_activity_user_register

import com.ralvonia.bj.user.R

/**
 * Every property here does a fresh findViewById on the activity when read. It finds a view only
 * while the activity's content contains that id, and repeated reads repeat the search.
 */
inline val android.app.Activity.backRL: android.widget.RelativeLayout get() = findViewById(R.id.backRL)
inline val android.app.Activity.titleDividerView: android.view.View get() = findViewById(R.id.titleDividerView)
inline val android.app.Activity.titleTV: android.widget.TextView get() = findViewById(R.id.titleTV)
/**
 * This property is typed as the module's own view class rather than a platform widget, through the
 * same generic lookup.
 */
inline val android.app.Activity.userCaptchaView: com.ralvonia.bj.user.view.UserCaptchaView get() = findViewById(R.id.userCaptchaView)
inline val android.app.Activity.userPhoneET: android.widget.EditText get() = findViewById(R.id.userPhoneET)
inline val android.app.Activity.userPhoneHintIV: android.widget.ImageView get() = findViewById(R.id.userPhoneHintIV)
inline val android.app.Activity.userProtocolCB: android.widget.CheckBox get() = findViewById(R.id.userProtocolCB)
/**
 * userProtocolCB and userProtocolLL are separate ids, a CheckBox and the LinearLayout, and each is
 * looked up on its own.
 */
inline val android.app.Activity.userProtocolLL: android.widget.LinearLayout get() = findViewById(R.id.userProtocolLL)
inline val android.app.Activity.userPwdHiddenIV: android.widget.ImageView get() = findViewById(R.id.userPwdHiddenIV)
inline val android.app.Activity.userRegisterSerivceTipTV: android.widget.TextView get() = findViewById(R.id.userRegisterSerivceTipTV)
/**
 * userPwdET and userPhoneET share the EditText type, so only the id tells them apart.
 */
inline val android.app.Activity.userPwdET: android.widget.EditText get() = findViewById(R.id.userPwdET)
inline val android.app.Activity.userRegisterBT: android.widget.Button get() = findViewById(R.id.userRegisterBT)

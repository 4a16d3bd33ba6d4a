// The kotlin-android-extensions synthetic properties of layout user_activity_user_info_reset_pwd, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.user_activity_user_info_reset_pwd

import com.ralvonia.bj.user.R

/**
 * Each read runs findViewById on the activity's current content view with no caching, and the
 * declared type is the cast target at the call site.
 */
inline val android.app.Activity.backRL: android.widget.RelativeLayout get() = findViewById(R.id.backRL)
inline val android.app.Activity.nextRL: android.widget.RelativeLayout get() = findViewById(R.id.nextRL)
inline val android.app.Activity.nextTV: android.widget.TextView get() = findViewById(R.id.nextTV)
inline val android.app.Activity.okBTN: android.widget.Button get() = findViewById(R.id.okBTN)
/**
 * titleDividerView is typed View, so any widget class under that id fits.
 */
inline val android.app.Activity.titleDividerView: android.view.View get() = findViewById(R.id.titleDividerView)
inline val android.app.Activity.userPwdET: android.widget.EditText get() = findViewById(R.id.userPwdET)
inline val android.app.Activity.userPwdHiddenIV: android.widget.ImageView get() = findViewById(R.id.userPwdHiddenIV)
inline val android.app.Activity.userPwdHiddenRepeatIV: android.widget.ImageView get() = findViewById(R.id.userPwdHiddenRepeatIV)
inline val android.app.Activity.userPwdRepeatET: android.widget.EditText get() = findViewById(R.id.userPwdRepeatET)
/**
 * Each name equals its R.id field in com.ralvonia.bj.user.R, so renaming a layout id breaks this
 * file's compilation until the property follows it.
 */
inline val android.app.Activity.userResetPwdTipsTV: android.widget.TextView get() = findViewById(R.id.userResetPwdTipsTV)

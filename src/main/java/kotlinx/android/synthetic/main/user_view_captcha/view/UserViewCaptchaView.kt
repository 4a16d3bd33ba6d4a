// The kotlin-android-extensions synthetic properties of layout user_view_captcha (View receiver), written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.user_view_captcha.view

import com.ralvonia.bj.user.R

/**
 * With a View receiver, these properties search only the subtree of the view they are read on, not
 * a whole activity, and each read runs findViewById again. Read from a view outside this layout,
 * they find none of its views.
 */
inline val android.view.View.userCodeET: android.widget.EditText get() = findViewById(R.id.userCodeET)
inline val android.view.View.userCodeHintIV: android.widget.ImageView get() = findViewById(R.id.userCodeHintIV)
inline val android.view.View.userGetCodeTV: android.widget.TextView get() = findViewById(R.id.userGetCodeTV)
inline val android.view.View.userImageCaptchaClearIV: android.widget.ImageView get() = findViewById(R.id.userImageCaptchaClearIV)
inline val android.view.View.userImageCaptchaET: android.widget.EditText get() = findViewById(R.id.userImageCaptchaET)
/**
 * userImageCaptchaIV and userImageCaptchaET are distinct ids, an ImageView and an EditText.
 */
inline val android.view.View.userImageCaptchaIV: android.widget.ImageView get() = findViewById(R.id.userImageCaptchaIV)
inline val android.view.View.userImageCaptchaLL: android.widget.LinearLayout get() = findViewById(R.id.userImageCaptchaLL)

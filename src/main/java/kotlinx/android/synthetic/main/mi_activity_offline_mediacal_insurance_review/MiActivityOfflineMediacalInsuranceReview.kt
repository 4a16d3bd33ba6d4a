// The kotlin-android-extensions synthetic properties of layout mi_activity_offline_mediacal_insurance_review, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.mi_activity_offline_mediacal_insurance_review

import com.ralvonia.medicalinterrogationshell.R

inline val android.app.Activity.bannerIV: android.widget.ImageView get() = findViewById(R.id.bannerIV)
inline val android.app.Activity.miChoosePatientAddress: android.widget.TextView get() = findViewById(R.id.miChoosePatientAddress)
inline val android.app.Activity.miCopyAddressTV: android.widget.TextView get() = findViewById(R.id.miCopyAddressTV)
inline val android.app.Activity.miScrollView: android.widget.ScrollView get() = findViewById(R.id.miScrollView)

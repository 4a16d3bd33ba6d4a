// The kotlin-android-extensions synthetic properties of layout user_activity_medication_person_select, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.user_activity_medication_person_select

import com.ralvonia.bj.user.R

inline val android.app.Activity.backRL: android.widget.RelativeLayout get() = findViewById(R.id.backRL)
inline val android.app.Activity.medicationPersonRV: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.medicationPersonRV)
inline val android.app.Activity.titleTV: android.widget.TextView get() = findViewById(R.id.titleTV)

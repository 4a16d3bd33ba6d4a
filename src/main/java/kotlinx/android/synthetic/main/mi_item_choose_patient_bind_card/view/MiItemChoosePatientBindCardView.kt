// The kotlin-android-extensions synthetic properties of layout mi_item_choose_patient_bind_card (View receiver), written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.mi_item_choose_patient_bind_card.view

import com.ralvonia.medicalinterrogationshell.R

inline val android.view.View.choosePatientLL: android.widget.LinearLayout get() = findViewById(R.id.choosePatientLL)
inline val android.view.View.patientNameFirstLineTV: android.widget.TextView get() = findViewById(R.id.patientNameFirstLineTV)
inline val android.view.View.patientNameSecondLineTV: android.widget.TextView get() = findViewById(R.id.patientNameSecondLineTV)
inline val android.view.View.patientSexAndAgeTV: android.widget.TextView get() = findViewById(R.id.patientSexAndAgeTV)
inline val android.view.View.hasBindCardTV: android.widget.TextView get() = findViewById(R.id.hasBindCardTV)

// The kotlin-android-extensions synthetic properties of layout user_activity_edit_medication_person, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.user_activity_edit_medication_person

import com.ralvonia.bj.user.R

/**
 * Each getter runs findViewById on the activity's current content view at every read, with no
 * caching.
 */
inline val android.app.Activity.backRL: android.widget.RelativeLayout get() = findViewById(R.id.backRL)
/**
 * The cast to CheckBox happens at the read site, so a layout that swaps in another class under
 * this id fails there with ClassCastException.
 */
inline val android.app.Activity.defaultMedicationPersonCB: android.widget.CheckBox get() = findViewById(R.id.defaultMedicationPersonCB)
inline val android.app.Activity.medicationPersonIdCardET: android.widget.EditText get() = findViewById(R.id.medicationPersonIdCardET)
inline val android.app.Activity.medicationPersonNameET: android.widget.EditText get() = findViewById(R.id.medicationPersonNameET)
inline val android.app.Activity.medicationPersonPhoneET: android.widget.EditText get() = findViewById(R.id.medicationPersonPhoneET)
inline val android.app.Activity.medicationPersonSexTV: android.widget.TextView get() = findViewById(R.id.medicationPersonSexTV)
/**
 * Each property name matches its R.id field letter for letter, so renaming only one side leaves
 * the other unresolved and the file no longer compiles.
 */
inline val android.app.Activity.medicationPsersonAgeET: android.widget.EditText get() = findViewById(R.id.medicationPsersonAgeET)
inline val android.app.Activity.medicationPsersonSexRL: android.widget.RelativeLayout get() = findViewById(R.id.medicationPsersonSexRL)
/**
 * saveAndUseBT is read as a Button, so the layout must not hold a plain TextView under this id.
 */
inline val android.app.Activity.saveAndUseBT: android.widget.Button get() = findViewById(R.id.saveAndUseBT)
inline val android.app.Activity.titleTV: android.widget.TextView get() = findViewById(R.id.titleTV)

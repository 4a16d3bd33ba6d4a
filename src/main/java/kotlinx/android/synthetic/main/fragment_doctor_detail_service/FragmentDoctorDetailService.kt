// The kotlin-android-extensions synthetic properties of layout fragment_doctor_detail_service, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.fragment_doctor_detail_service

import com.ralvonia.medicalinterrogationshell.R

// As the plugin's own properties: none (null) once the fragment's view is gone, as onDestroy's appraiseTabFL?. read expects.
@PublishedApi
@Suppress("UNCHECKED_CAST")
internal fun <T : android.view.View?> androidx.fragment.app.Fragment.syntheticView(id: Int): T = view?.findViewById<android.view.View>(id) as T

inline val androidx.fragment.app.Fragment.doctorDetailServiceRecyclerView: androidx.recyclerview.widget.RecyclerView get() = syntheticView(R.id.doctorDetailServiceRecyclerView)
inline val androidx.fragment.app.Fragment.expandAppraiseTabTV: android.widget.TextView get() = syntheticView(R.id.expandAppraiseTabTV)
inline val androidx.fragment.app.Fragment.seeMoreAppraiseTV: android.widget.TextView get() = syntheticView(R.id.seeMoreAppraiseTV)
inline val androidx.fragment.app.Fragment.appraiseTabFL: com.ralvonia.ui.widget.taglayout.TagFlowLayout get() = syntheticView(R.id.appraiseTabFL)
inline val androidx.fragment.app.Fragment.emptyAssessment: android.view.View get() = syntheticView(R.id.emptyAssessment)
inline val androidx.fragment.app.Fragment.tvUserEvaluate: android.widget.TextView get() = syntheticView(R.id.tvUserEvaluate)

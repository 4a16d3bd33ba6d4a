// The kotlin-android-extensions synthetic properties of layout fragment_doctor_detail_service, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin; DEPS.md 2.7).
package kotlinx.android.synthetic.main.fragment_doctor_detail_service

import com.ralvonia.medicalinterrogationshell.R

inline val androidx.fragment.app.Fragment.doctorDetailServiceRecyclerView: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.doctorDetailServiceRecyclerView)
inline val androidx.fragment.app.Fragment.expandAppraiseTabTV: android.widget.TextView get() = requireView().findViewById(R.id.expandAppraiseTabTV)
inline val androidx.fragment.app.Fragment.seeMoreAppraiseTV: android.widget.TextView get() = requireView().findViewById(R.id.seeMoreAppraiseTV)
inline val androidx.fragment.app.Fragment.appraiseTabFL: com.ralvonia.ui.widget.taglayout.TagFlowLayout get() = requireView().findViewById(R.id.appraiseTabFL)
inline val androidx.fragment.app.Fragment.emptyAssessment: android.view.View get() = requireView().findViewById(R.id.emptyAssessment)
inline val androidx.fragment.app.Fragment.tvUserEvaluate: android.widget.TextView get() = requireView().findViewById(R.id.tvUserEvaluate)

// The kotlin-android-extensions synthetic properties of layout hn_fragment_health_news, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.hn_fragment_health_news

import com.ralvonia.healthnews.R

/**
 * requireView() throws IllegalStateException when the fragment has no view, that is before
 * onCreateView returns or after onDestroyView. Unlike syntheticView in
 * fragment_doctor_detail_service, these getters never yield null and must only be read while the
 * view exists.
 */
inline val androidx.fragment.app.Fragment.backIV: android.widget.ImageView get() = requireView().findViewById(R.id.backIV)
inline val androidx.fragment.app.Fragment.containerVP: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.containerVP)
inline val androidx.fragment.app.Fragment.rootLL: android.widget.LinearLayout get() = requireView().findViewById(R.id.rootLL)
/**
 * The cast target is the Material TabLayout, so the layout must hold that class or a subclass
 * under this id.
 */
inline val androidx.fragment.app.Fragment.tabLayout: com.google.android.material.tabs.TabLayout get() = requireView().findViewById(R.id.tabLayout)
inline val androidx.fragment.app.Fragment.tabMoreMenuIV: android.widget.ImageView get() = requireView().findViewById(R.id.tabMoreMenuIV)
inline val androidx.fragment.app.Fragment.titleDividerView: android.view.View get() = requireView().findViewById(R.id.titleDividerView)
inline val androidx.fragment.app.Fragment.titleTV: android.widget.TextView get() = requireView().findViewById(R.id.titleTV)

// The kotlin-android-extensions synthetic properties of layout mall_activity_drug_detail, written by hand
// (the compiler plugin cannot run under kotlin-maven-plugin).
package kotlinx.android.synthetic.main.mall_activity_drug_detail

import com.jk.mall.R

/**
 * adsBanner is cast to the AdsLooper widget at each read, so the layout must declare that class or
 * a subclass under this id; otherwise the read throws ClassCastException.
 */
inline val android.app.Activity.adsBanner: com.ralvonia.ui.widget.banner.AdsLooper get() = findViewById(R.id.adsBanner)
inline val android.app.Activity.addToCarBtn: android.widget.Button get() = findViewById(R.id.addToCarBtn)
inline val android.app.Activity.askDoctorTV: android.widget.TextView get() = findViewById(R.id.askDoctorTV)
inline val android.app.Activity.buyBtn: android.widget.Button get() = findViewById(R.id.buyBtn)
inline val android.app.Activity.defaultIV: android.widget.ImageView get() = findViewById(R.id.defaultIV)
inline val android.app.Activity.drugNameTV: android.widget.TextView get() = findViewById(R.id.drugNameTV)
inline val android.app.Activity.drugPriceTV: android.widget.TextView get() = findViewById(R.id.drugPriceTV)
inline val android.app.Activity.effectMoreIV: android.widget.ImageView get() = findViewById(R.id.effectMoreIV)
inline val android.app.Activity.effectTV: android.widget.TextView get() = findViewById(R.id.effectTV)
inline val android.app.Activity.factoryTV: android.widget.TextView get() = findViewById(R.id.factoryTV)
inline val android.app.Activity.guaranteeMoreIV: android.widget.ImageView get() = findViewById(R.id.guaranteeMoreIV)
/**
 * These use the same ids as mallBackIV and mallTitleTV in the other com.jk.mall activity packages,
 * and only the import decides which property a caller uses.
 */
inline val android.app.Activity.mallBackIV: android.widget.ImageView get() = findViewById(R.id.mallBackIV)
inline val android.app.Activity.mallTitleTV: android.widget.TextView get() = findViewById(R.id.mallTitleTV)
inline val android.app.Activity.packageTV: android.widget.TextView get() = findViewById(R.id.packageTV)
inline val android.app.Activity.rxTagTV: android.widget.TextView get() = findViewById(R.id.rxTagTV)
/**
 * Declared as NestedScrollView, not the platform ScrollView used by miScrollView elsewhere, so
 * swapping the layout widget means changing this type too.
 */
inline val android.app.Activity.scrollView: androidx.core.widget.NestedScrollView get() = findViewById(R.id.scrollView)
inline val android.app.Activity.shopCarTV: android.widget.TextView get() = findViewById(R.id.shopCarTV)
/**
 * The lookup returns the same WebView object while the content view stays in place, so reading
 * webView repeatedly does not create or reset the page.
 */
inline val android.app.Activity.webView: android.webkit.WebView get() = findViewById(R.id.webView)

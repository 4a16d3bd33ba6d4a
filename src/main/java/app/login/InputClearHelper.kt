/*
 * Wires clear icons to the text fields they sit beside. bindClearListeners gives each ImageView a
 * listener that empties its paired EditText and then reports the click to
 * SensorsDataAutoTrackHelper. updateClearVisibility shows each icon only while its field holds
 * text. The two functions share no state.
 */
package app.login

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object InputClearHelper {
    fun bindClearListeners(vararg params: Pair<ImageView, EditText>) {
        for (param in params) {
            // Each pair gets its own listener. If one ImageView appears in two pairs, the later
            // call replaces the earlier listener.
            param.first.setOnClickListener(ClearClickListener(param))
        }
    }

    fun updateClearVisibility(vararg params: Pair<ImageView, EditText>) {
        for (param in params) {
            val clearView = param.first
            val text = param.second.text
            // Null or empty text gives GONE rather than INVISIBLE, so a hidden icon takes no
            // layout space.
            clearView.visibility = when {
                text != null && text.isNotEmpty() -> {
                    View.VISIBLE
                }
                else -> View.GONE
            }
        }
    }

    class ClearClickListener(private val pair: Pair<ImageView, EditText>) : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View) {
            // Clearing does not hide the icon here. Visibility only changes when
            // updateClearVisibility runs again.
            pair.second.setText(null)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

}

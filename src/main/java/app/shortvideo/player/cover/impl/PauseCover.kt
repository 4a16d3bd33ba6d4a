/*
 * Shows a pause overlay driven by the int_data value of player event -99031, and requests resume
 * when its button is tapped. Value 4 shows the overlay at once, 6 shows it after 200 ms, and 3, 1
 * or 2 hide it. Other values change nothing, including 0, which is what getInt returns when the
 * key is missing.
 */
package app.shortvideo.player.cover.impl

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.ralvonia.playerbase.receiver.BaseCover
import com.ralvonia.shortvideo.R

class PauseCover(context: Context?) : BaseCover(context) {
    private val hostContext: Context?
    private val handler: Handler

    //////////////////////////  播放行为回调  //////////////////////////
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        if (eventCode == -99031) {
            val state: Int? = bundle?.getInt("int_data")
            if (null != state && state == 4) {
                // Clearing the handler first drops any pending delayed show; for example, 6 at 0
                // ms followed by 3 at 100 ms leaves the overlay hidden.
                handler.removeCallbacksAndMessages(null)
                setCoverShown(true)
            } else if (null != state && state == 6) {
                handler.postDelayed({ setCoverShown(true) }, 200)
            } else if (state == 3 || state == 1 || state == 2) {
                handler.removeCallbacksAndMessages(null)
                setCoverShown(false)
            }
        }
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onCreateCoverView(context: Context): View {
        return View.inflate(context, R.layout.sv_layout_cover_pause, null)
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        view.findViewById<ImageView>(R.id.svCoverPausedBtn).setOnClickListener {
            requestResume(null)
        }
    }

    override fun getCoverLevel(): Int {
        return levelMedium(3)
    }

    private fun setCoverShown(show: Boolean) {
        if (show) {
            setCoverVisibility(View.VISIBLE)
        } else {
            setCoverVisibility(View.GONE)
        }
    }

    init {
        hostContext = context
        // Using the main looper makes the delayed show run on the UI thread.
        handler = Handler(Looper.getMainLooper())
    }
}

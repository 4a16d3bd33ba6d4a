/*
 * Shows a pause overlay with a resume button, driven by the player's state-change event. A
 * main-looper Handler delays showing the overlay for one state. Every other handled state, and any
 * error, first clears pending callbacks, so an earlier delayed show cannot override a later hide.
 */
package com.ralvonia.shortvideo.player.cover

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.ralvonia.playerbase.receiver.BaseCover
import com.ralvonia.shortvideo.R

class PauseCover(private val mContext: Context?) : BaseCover(
    mContext
) {
    /**
     * Bound to the main looper, so delayed visibility changes run on the UI thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    override fun getCoverLevel(): Int {
        return levelMedium(3)
    }

    override fun onCreateCoverView(context: Context): View {
        return View.inflate(context, R.layout.sv_layout_cover_pause, null)
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onReceiverBind() {
        super.onReceiverBind()
        // Tapping the button asks the player to resume with no extra data; the listener is
        // attached each time the receiver is bound.
        view.findViewById<ImageView>(R.id.svCoverPausedBtn).setOnClickListener { requestResume(null) }
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // Player state change: the new state is carried as "int_data"
        if (eventCode == -99031) {
            // A null bundle yields null and matches no branch, so visibility stays as it was.
            when (bundle?.getInt("int_data")) {
                3, 1, 2 ->{
                    handler.removeCallbacksAndMessages(null)
                    setPauseVisible(false)
                }
                4 -> {
                    handler.removeCallbacksAndMessages(null)
                    setPauseVisible(true)
                }
                // State 6 shows the overlay only after 200 ms; a state 3, 1, 2 or 4 event, or an
                // error, within that window cancels it.
                6 -> handler.postDelayed(
                    { setPauseVisible(true) },
                    200
                )
            }
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        handler.removeCallbacksAndMessages(null)
        setPauseVisible(false)
    }

    private fun setPauseVisible(isPause: Boolean) {
        if (isPause) {
            setCoverVisibility(View.VISIBLE)
        } else {
            setCoverVisibility(View.GONE)
        }
    }
}

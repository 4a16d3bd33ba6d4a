/*
 * Shows an animated buffering indicator over the player while playback is buffering, and hides it
 * otherwise. The AnimationDrawable is taken from the inflated view when the receiver is bound, so
 * binding must come before any event reaches updateBuffering. On attach, the cover syncs with the
 * player's current buffering flag. After that, player and error events start or stop the animation
 * together with the cover's visibility.
 */
package com.ralvonia.shortvideo.player.cover

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvonia.playerbase.receiver.BaseCover
import com.ralvonia.playerbase.receiver.PlayerStateGetter
import com.ralvonia.shortvideo.R

class BufferCover : BaseCover {
    /**
     * Assigned in onReceiverBind from the image view's background; updateBuffering dereferences it
     * with !!, so it must be set before any event arrives.
     */
    private var bufferAnimation: AnimationDrawable? = null

    constructor(context: Context?) : super(context)

    /**
     * Returns 0 directly, without the levelHigh or levelMedium helpers the other covers use.
     */
    override fun getCoverLevel(): Int {
        return 0
    }

    override fun onCreateCoverView(context: Context): View {
        return View.inflate(context, R.layout.sv_layout_cover_buffer, null)
    }

    // Buffering is only shown outside the end, error, idle, initialized and stopped states
    private fun isBufferableState(stateGetter: PlayerStateGetter): Boolean {
        val state = stateGetter.state
        // For example, state 3 is not in the listed five, so it counts as bufferable, while state
        // 0 returns false.
        if (!(state == -2 || state == -1 || state == 0 || state == 1 || state == 5)) {
            return true
        }
        return false
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        // With no state getter, or in one of the listed states, the cover's visibility is left as
        // it was.
        val stateGetter = playerStateGetter
        if (stateGetter != null
            && isBufferableState(stateGetter)) {
            updateBuffering(stateGetter.isBuffering())
        }
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        val svBufferingIV = view.findViewById(R.id.svBufferingIV) as ImageView
        bufferAnimation = svBufferingIV.getBackground() as AnimationDrawable
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        val svBufferingIV = view.findViewById(R.id.svBufferingIV) as ImageView
        svBufferingIV.clearAnimation()
        // Stopping the drawable on unbind keeps it from running while the cover is detached from
        // the receiver.
        bufferAnimation?.stop()
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // Two codes show the indicator and four hide it; any other code leaves the cover
        // unchanged.
        when (eventCode) {
            -99013, -99010 -> updateBuffering(true)
            -99052, -99014, -99011, -99007 -> updateBuffering(
                false
            )
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        // Every error hides the indicator, whatever the eventCode.
        updateBuffering(false)
    }

    private fun updateBuffering(isBuffering: Boolean) {
        if (isBuffering) {
            bufferAnimation!!.start()
            setCoverVisibility(View.VISIBLE)
        } else {
            bufferAnimation!!.stop()
            setCoverVisibility(View.GONE)
        }
    }
}

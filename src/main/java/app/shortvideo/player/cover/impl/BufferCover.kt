/*
 * Shows an animated buffering indicator over the player. Player events -99013 and -99010 start the
 * animation and show the cover; events -99052, -99014, -99011 and -99007, and any error, stop it
 * and hide the cover. The animation drawable is captured when the receiver binds, so every show or
 * hide depends on bind having run first. Attaching to a window resynchronizes the cover with the
 * player's isBuffering flag.
 */
package app.shortvideo.player.cover.impl

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvonia.playerbase.receiver.BaseCover
import com.ralvonia.playerbase.receiver.PlayerStateGetter
import com.ralvonia.shortvideo.R

class BufferCover(context: Context?) : BaseCover(context) {
    private var bufferAnimation: AnimationDrawable? = null

    //////////////////////////  播放行为回调  //////////////////////////
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99013, -99010 -> updateAnimation(
                true
            )

            -99052, -99014, -99011, -99007 -> updateAnimation(
                false
            )
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        updateAnimation(false)
    }

    /**
     * Returns false for states -2, -1, 0, 1 and 5 and true for any other value; for example, state
     * 3 gives true, so on attach the cover follows isBuffering.
     */
    private fun isActiveState(playerStateGetter: PlayerStateGetter): Boolean {
        val state = playerStateGetter.state
        return (state != -2 && state != -1 && state != 0
                && state != 1 && state != 5)
    }

    override fun onCreateCoverView(context: Context): View {
        return View.inflate(context, R.layout.sv_layout_cover_buffer, null)
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        val ivBuffering = view.findViewById<ImageView>(R.id.svBufferingIV)!!
        // The layout's background must be an AnimationDrawable; otherwise this cast throws when
        // the receiver binds.
        bufferAnimation = ivBuffering.background as AnimationDrawable
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        // 涂层挂载后同步播放器状态
        val stateGetter = playerStateGetter
        // Syncs to isBuffering only in an active state; otherwise visibility stays as it was.
        if (stateGetter != null && isActiveState(stateGetter)) {
            updateAnimation(stateGetter.isBuffering)
        }
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}

    override fun getCoverLevel(): Int {
        return 0
    }

    //////////////////////////  按需覆写部分  //////////////////////////
    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        val ivBuffering = view.findViewById<ImageView>(R.id.svBufferingIV)!!
        ivBuffering.clearAnimation()
    }

    /**
     * Uses !! on the drawable, so calling this before onReceiverBind throws.
     */
    private fun updateAnimation(isShow: Boolean) {
        if (isShow) {
            bufferAnimation!!.start()
            setCoverVisibility(View.VISIBLE)
        } else {
            bufferAnimation!!.stop()
            setCoverVisibility(View.GONE)
        }
    }
}

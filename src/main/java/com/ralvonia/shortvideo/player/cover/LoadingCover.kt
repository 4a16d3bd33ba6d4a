/*
 * Shows a loading cover with a preview image while the player prepares, and hides it when later
 * player events or an error arrive. On attach, it matches its visibility to the player's buffering
 * flag when the state allows it. One player event loads the data source's image URL into the
 * cover's image view with Glide, and other events switch visibility.
 */
package com.ralvonia.shortvideo.player.cover

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ralvonia.playerbase.entity.DataSource
import com.ralvonia.playerbase.receiver.BaseCover
import com.ralvonia.playerbase.receiver.PlayerStateGetter
import com.ralvonia.shortvideo.R

class LoadingCover : BaseCover {
    constructor(context: Context?) : super(context)

    override fun getCoverLevel(): Int {
        return levelHigh(1)
    }

    override fun onCreateCoverView(context: Context): View {
        return View.inflate(context, R.layout.sv_layout_cover_loading, null)
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        val stateGetter = playerStateGetter
        if (stateGetter != null
            && isBufferableState(stateGetter)) {
            setLoadingVisible(stateGetter.isBuffering())
        }
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99001 -> {
                // The cast is non-null, so this event must carry a DataSource under
                // "serializable_data"; a null bundle or a missing entry throws here.
                var dataSource: DataSource = bundle?.getSerializable("serializable_data") as DataSource
                var imgUrl: String? = dataSource.getImgUrl()
                // With no image URL, Glide is not called and the image view keeps its current
                // content.
                if (imgUrl != null) {
                    Glide.with(context)
                        .load(imgUrl)
                        .into(view.findViewById<ImageView>(R.id.svLoadingImg));
                }
            }
            -99050 -> setLoadingVisible(true)
            -99052,
            -99015,
            -99007 -> setLoadingVisible(false)
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        setLoadingVisible(false)
    }

    private fun setLoadingVisible(isVisible: Boolean) {
        setCoverVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    // Loading is only shown outside the end, error, idle, initialized and stopped states
    private fun isBufferableState(stateGetter: PlayerStateGetter): Boolean {
        // Same rule as the buffering check, so state 5 gives false and state 3 gives true.
        val state = stateGetter.state
        return (state != -2
                && state != -1
                && state != 0
                && state != 1
                && state != 5)
    }
}

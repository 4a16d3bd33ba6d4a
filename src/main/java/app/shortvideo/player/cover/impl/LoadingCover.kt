/*
 * Shows a loading overlay with a cover image. Event -99001 loads the DataSource's imgUrl into the
 * overlay image, -99050 shows the overlay, and -99052, -99015, -99007 or any error hide it. On
 * attach it shows or hides according to the player's isBuffering flag. It does this only for
 * states other than -2, -1, 0, 1 and 5, using the same check as BufferCover.
 */
package app.shortvideo.player.cover.impl

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import g.w.imageloader.ImageRequest
import com.ralvonia.playerbase.receiver.BaseCover
import com.ralvonia.playerbase.receiver.PlayerStateGetter
import com.ralvonia.playerbase.entity.DataSource
import com.ralvonia.shortvideo.R

class LoadingCover(context: Context?) : BaseCover(context) {
    //////////////////////////  播放行为回调  //////////////////////////
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99001 -> {
                // The event must carry a DataSource under serializable_data; a null bundle or a
                // missing entry makes this non-null cast throw, while a null imgUrl only skips the
                // image load.
                val ds = bundle?.getSerializable("serializable_data") as DataSource
                val imgUrl = ds.imgUrl
                if (imgUrl != null) {
                    ImageRequest.with(context).url(imgUrl).into(view.findViewById<ImageView>(R.id.svLoadingImg))
                }
            }

            -99052, -99015, -99007 -> setLoadingVisible(
                false
            )

            -99050 -> setLoadingVisible(true)
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        setLoadingVisible(false)
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}
    override fun onCreateCoverView(context: Context): View {
        return View.inflate(
            context,
            R.layout.sv_layout_cover_loading, null
        )
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        // 涂层挂载后同步播放器状态
        val stateGetter = playerStateGetter
        if (stateGetter != null && isActiveState(stateGetter)) {
            setLoadingVisible(stateGetter.isBuffering)
        }
    }

    override fun getCoverLevel(): Int {
        return levelHigh(1)
    }

    private fun isActiveState(playerStateGetter: PlayerStateGetter): Boolean {
        val state = playerStateGetter.state
        return (state != -2 && state != -1 && state != 0
                && state != 1 && state != 5)
    }

    private fun setLoadingVisible(show: Boolean) {
        setCoverVisibility(if (show) View.VISIBLE else View.GONE)
    }
}

// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package app.player.config

import android.content.Context
import com.ralvonia.playerbase.config.PlayerConfig
import com.ralvonia.playerbase.config.PlayerLibrary
import com.ralvonia.playerbase.entity.DecoderPlan

/** PlayerConfig under another name; buffer and retry settings have no effect in the stand-in. */
object PlayerSettings {
    fun addDecoderPlan(plan: DecoderPlan) = PlayerConfig.addDecoderPlan(plan)

    fun setBufferSize(size: Int) {}

    fun setRetryCount(count: Int) {}

    fun setAutoRetry(autoRetry: Boolean) {}
}

/** PlayerLibrary under another name. */
object PlayerEngine {
    fun initialize(context: Context) = PlayerLibrary.init(context)
}

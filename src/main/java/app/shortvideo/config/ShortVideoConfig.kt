/*
 * Holds the app-wide player choice and registers decoder plans with the player library. setup
 * first maps the incoming flag to playerType. It then adds two decoder plans whose ids are the
 * FLAG_PLAYER values 1 and 3, sets buffer and retry options, and initializes PlayerLibrary with
 * the application context. isAliPlayer is true only when playerType equals FLAG_PLAYER_1.
 */
package app.shortvideo.config

import android.content.Context
import com.ralvonia.playerbase.entity.DecoderPlan
import com.ralvonia.playerbase.playerImpl.aliyun.AliListMediaPlayer
import com.ralvonia.playerbase.playerImpl.aliyun.AliMediaPlayer
import com.ralvonia.playerbase.config.PlayerLibrary
import com.ralvonia.playerbase.config.PlayerConfig
import com.ralvonia.playerbase.log.PLog

object ShortVideoConfig {
    const val TAG = "SV-TAG"
    const val FLAG_PLAYER_1 = 1
    private const val FLAG_PRIVATE_1 = 1
    const val FLAG_PLAYER_2 = 2
    private const val FLAG_PRIVATE_2 = 2
    const val FLAG_PLAYER_3 = 3
    private const val FLAG_PRIVATE_3 = 3

    /**
     * The getter is renamed on the JVM because getPlayerType() below would otherwise clash with
     * the property's generated getter signature.
     */
    @get:JvmName("playerTypeValue")
    var playerType:Int = FLAG_PLAYER_3

    fun getPlayerType(): Int = playerType

    fun isAliPlayer():Boolean{
        return playerType == FLAG_PLAYER_1
    }

    fun setup(app: Context, flag:Int){
        applyFlag(flag)
        initPlayers(app)
    }

    private fun initPlayers(app: Context){
        PLog.LOG_OPEN = false
        PlayerConfig.addDecoderPlan(DecoderPlan(FLAG_PLAYER_1, AliMediaPlayer::class.java.name,"AliPlayer"))
        PlayerConfig.addDecoderPlan(DecoderPlan(FLAG_PLAYER_3, AliListMediaPlayer::class.java.name,"AliListPlayer"))
        PlayerConfig.setBufferSize(200)
        PlayerConfig.setRetryCount(3)
        PlayerConfig.setAutoRetry(true)
        PlayerLibrary.init(app.applicationContext)
    }

    private fun applyFlag(flag:Int){
        // Each known flag maps to the player value with the same number; any other flag, such as 0
        // or 7, falls back to FLAG_PLAYER_3.
        playerType = when(flag){
            FLAG_PRIVATE_1 -> FLAG_PLAYER_1
            FLAG_PRIVATE_2 -> FLAG_PLAYER_2
            FLAG_PRIVATE_3 -> FLAG_PLAYER_3
            else -> FLAG_PLAYER_3
        }
    }
}

/*
 * Builds ReceiverGroups of player covers through one lazily created factory instance. Each
 * receiver is keyed by a fixed name. Both builders use the same pause_cover and controller_cover
 * keys, so a lookup by either key works on either kind of group. The overloads without a
 * GroupValue pass null to the group constructor.
 */
package app.shortvideo.player.cover

import android.content.Context
import app.shortvideo.player.cover.impl.BufferCover
import app.shortvideo.player.cover.impl.ErrorCover
import app.shortvideo.player.cover.impl.LoadingCover
import app.shortvideo.player.cover.impl.PauseCover
import com.ralvonia.playerbase.receiver.GroupValue
import com.ralvonia.playerbase.receiver.ReceiverGroup
import com.ralvonia.shortvideo.player.cover.ControllerCover

/**
 * Singleton reached through factory. Each create call returns a new ReceiverGroup with fresh cover
 * instances.
 */
class CoverFactory private constructor() {

    /**
     * 包含暂停和控制器两个基本涂层
     */
    fun createBasicGroup(context: Context?): ReceiverGroup {
        return createBasicGroup(context, null)
    }

    /**
     * A null groupValue is passed straight to ReceiverGroup.
     */
    fun createBasicGroup(context: Context?, groupValue: GroupValue?): ReceiverGroup {
        val coverGroup = ReceiverGroup(groupValue)
        coverGroup.addReceiver("pause_cover", PauseCover(context))
        coverGroup.addReceiver("controller_cover", ControllerCover(context))
        return coverGroup
    }

    /**
     * 创建带有全部涂层的图层
     */
    fun createFullGroup(context: Context?): ReceiverGroup {
        return createFullGroup(context, null)
    }

    fun createFullGroup(context: Context?, groupValue: GroupValue?): ReceiverGroup {
        // Adds the basic group's two covers plus the loading, buffer and error covers, five
        // receivers in all.
        val coverGroup = ReceiverGroup(groupValue)
        coverGroup.addReceiver("loading_cover", LoadingCover(context))
        coverGroup.addReceiver("controller_cover", ControllerCover(context))
        coverGroup.addReceiver("buffer_cover", BufferCover(context))
        coverGroup.addReceiver("error_cover", ErrorCover(context))
        coverGroup.addReceiver("pause_cover", PauseCover(context))
        return coverGroup
    }

    companion object {
        @Volatile
        private var instance: CoverFactory? = null
        val factory: CoverFactory?
            get() {
                if (instance == null) {
                    synchronized(CoverFactory::class.java) {
                        if (instance == null) instance = CoverFactory()
                    }
                }
                return instance
            }
    }
}

/*
 * Builds receiver groups of player cover views through one lazily created shared instance. The
 * companion's instance getter creates the manager on first read, using double-checked locking on
 * the class, so get() returns that same object every time even though its type is nullable. Each
 * build call makes a new ReceiverGroup, optionally seeded with a GroupValue, and registers new
 * cover objects under ReceiverKey names. The lite group holds only the pause and controller
 * covers, while the full group adds the loading, buffer and error covers.
 */
package com.ralvonia.shortvideo.player

import android.content.Context

import com.ralvonia.playerbase.receiver.GroupValue
import com.ralvonia.playerbase.receiver.ReceiverGroup
import com.ralvonia.shortvideo.player.DataInter.ReceiverKey
import com.ralvonia.shortvideo.player.cover.BufferCover
import com.ralvonia.shortvideo.player.cover.ControllerCover
import com.ralvonia.shortvideo.player.cover.ErrorCover
import com.ralvonia.shortvideo.player.cover.LoadingCover
import com.ralvonia.shortvideo.player.cover.PauseCover

class ReceiverGroupManager private constructor() {

    companion object {
        /**
         * The custom getter on this volatile field does the lazy creation, so reading instance is
         * enough to get the manager.
         */
        @Volatile
        private var instance: ReceiverGroupManager? = null
            get() {
                if (field == null) {
                    synchronized(ReceiverGroupManager::class.java) {
                        if (field == null) {
                            field = ReceiverGroupManager()
                        }
                    }
                }
                return field
            }

        fun get(): ReceiverGroupManager? {
            return instance
        }
    }

    /**
     * 视频暂停封面和控制器封面
     */
    @JvmOverloads
    fun getLiteReceiverGroup(context: Context?, groupValue: GroupValue? = null): ReceiverGroup {
        // Each call builds new covers, so two players never share a cover view.
        val group = ReceiverGroup(groupValue)
        group.addReceiver(ReceiverKey.KEY_PAUSE_COVER, PauseCover(context))
        group.addReceiver(ReceiverKey.KEY_CONTROLLER_COVER, ControllerCover(context))
        return group
    }

    /**
     * JvmOverloads gives Java callers an overload without groupValue, which then passes null.
     */
    @JvmOverloads
    fun getReceiverGroup(context: Context?, groupValue: GroupValue? = null): ReceiverGroup {
        val group = ReceiverGroup(groupValue)
        group.addReceiver(ReceiverKey.KEY_LOADING_COVER, LoadingCover(context))
        group.addReceiver(ReceiverKey.KEY_CONTROLLER_COVER, ControllerCover(context))
        group.addReceiver(ReceiverKey.KEY_BUFFER_COVER, BufferCover(context))
        group.addReceiver(ReceiverKey.KEY_ERROR_COVER, ErrorCover(context))
        group.addReceiver(ReceiverKey.KEY_PAUSE_COVER, PauseCover(context))
        return group
    }
}

package app.shortvideo.player.cover

import android.content.Context
import app.player.receiver.CoverGroup
import app.player.receiver.GroupValue
import app.shortvideo.player.cover.impl.BufferCover
import app.shortvideo.player.cover.impl.ErrorCover
import app.shortvideo.player.cover.impl.LoadingCover
import app.shortvideo.player.cover.impl.PauseCover
import com.ralvonia.shortvideo.player.cover.ControllerCover

/**
 * Singleton reached through factory. Each create call returns a new CoverGroup with fresh cover
 * instances.
 */
class CoverFactory private constructor() {

    /**
     * 包含暂停和控制器两个基本涂层
     */
    fun createBasicGroup(context: Context?): CoverGroup {
        return createBasicGroup(context, null)
    }

    /**
     * A null groupValue is passed straight to CoverGroup.
     */
    fun createBasicGroup(context: Context?, groupValue: GroupValue?): CoverGroup {
        val coverGroup = CoverGroup(groupValue)
        coverGroup.add("pause_cover", PauseCover(context))
        coverGroup.add("controller_cover", ControllerCover(context))
        return coverGroup
    }

    /**
     * 创建带有全部涂层的图层
     */
    fun createFullGroup(context: Context?): CoverGroup {
        return createFullGroup(context, null)
    }

    /**
     * Uses the same keys as createBasicGroup, so a lookup by "pause_cover" or "controller_cover"
     * works on either group.
     */
    fun createFullGroup(context: Context?, groupValue: GroupValue?): CoverGroup {
        val coverGroup = CoverGroup(groupValue)
        coverGroup.add("loading_cover", LoadingCover(context))
        coverGroup.add("controller_cover", ControllerCover(context))
        coverGroup.add("buffer_cover", BufferCover(context))
        coverGroup.add("error_cover", ErrorCover(context))
        coverGroup.add("pause_cover", PauseCover(context))
        return coverGroup
    }

    companion object {
        @Volatile
        private var instance: CoverFactory? = null
        /**
         * Double-checked lazy init under the class lock. The getter never returns null, though the
         * type is nullable.
         */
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

/*
 * Keeps one lazily created, process-wide object holding three health-news follow settings, each
 * copied into a CacheStore named "jk_patient_health_news" whenever it is assigned. On construction
 * it reads all three back from that store, so each property starts from its stored value. Callers
 * reach it through instance: reads come from memory, while writes go to both memory and the store.
 */
package app.health.stats

import app.context.ContextManager
import app.util.CacheStore
import com.ralvonia.healthnews.model.HnColumnBean

class HealthNewsFollowCache private constructor() {

    private val mCache = CacheStore(ContextManager.getContext(), "jk_patient_health_news")

    var isEdited: Boolean = false
        set(edited) {
            field = edited
            mCache.putBoolean(HealthNewsFollowCache.FOLLOW_EDITED_KEY, edited)
        }

    var followColumns: List<HnColumnBean>? = null
        set(list) {
            field = list
            mCache.putObject(HealthNewsFollowCache.FOLLOW_COLUMN_KEY, list)
        }

    var maxAxis: HashMap<String, Long>? = null
        set(axis) {
            field = axis
            mCache.putObject(HealthNewsFollowCache.FOLLOW_MAX_AXIS_KEY, axis)
        }

    init {
        // load assigns through the setters, so each restored value is also written back to the
        // store straight away.
        load()
    }

    @Suppress("UNCHECKED_CAST")
    private fun load() {
        // If no flag has been stored, it defaults to false.
        isEdited = mCache.getBoolean(HealthNewsFollowCache.FOLLOW_EDITED_KEY, false)
        followColumns = mCache.getObject(HealthNewsFollowCache.FOLLOW_COLUMN_KEY) as List<HnColumnBean>?
        maxAxis = mCache.getObject(HealthNewsFollowCache.FOLLOW_MAX_AXIS_KEY) as HashMap<String, Long>?
    }

    companion object {
        const val FOLLOW_COLUMN_KEY = "jk.hn.column.follow"
        const val FOLLOW_EDITED_KEY = "jk.hn.column.follow.edited"
        const val FOLLOW_MAX_AXIS_KEY = "jk.hn.follow.max.axis"

        private var sInstance: HealthNewsFollowCache? = null

        val instance: HealthNewsFollowCache
            get() {
                if (sInstance == null) {
                    sInstance = HealthNewsFollowCache()
                }
                return sInstance!!
            }
    }
}

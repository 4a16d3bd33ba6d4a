/*
 * Persists whether the short-video guide has been shown, through a lazily created singleton backed
 * by a CacheStore.
 */
package app.shortvideo.guide

import app.context.ContextManager
import app.util.CacheStore

class GuideConfig private constructor() {
    
    private val prefs: CacheStore

    private var guideShown = false
    
    /**
     * The stored flag is read through the setter, so construction also writes the loaded value
     * back to prefs.
     */
    init {
        prefs = CacheStore(ContextManager.getContext(), "jk_patient_short_video")
        loadGuideState()
    }
    
    private fun loadGuideState() {
        isGuideShown = prefs.getBoolean(GUIDE_INIT_KEY, false)
    }
    
    /**
     * Each assignment updates the in-memory flag and storage together.
     */
    var isGuideShown: Boolean
        get() = guideShown
        set(value) {
            guideShown = value
            prefs.putBoolean(GUIDE_INIT_KEY, value)
        }
    
    companion object {
        private var instance: GuideConfig? = null
        const val GUIDE_INIT_KEY = "jk.sv.guide.init"
        
        fun getInstance(): GuideConfig {
            if (instance == null) {
                setInstance(GuideConfig())
            }
            return instance!!
        }
        
        private fun setInstance(config: GuideConfig?) {
            instance = config
        }
    }
}

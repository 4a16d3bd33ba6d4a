package app.util2

import android.app.Activity
import android.app.Application

class AppLifecycle {

    /**
     * Companion state is shared process-wide, not per instance.
     */
    companion object {
        private const val splashDelay = 375
        private var loadCount = 0
        private var clickCount = 0

        // Currently does nothing with the given application and activity.
        fun init(application: Application, activity: Activity) {}
    }
}

package app.login

import android.content.res.Resources

object UserFontChangeUtils {

    /**
     * Keeps the screens at the default font scale whatever the system font size is set to.
     */
    fun forbidFontChange(resources: Resources): Resources {
        val configuration = resources.configuration
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }
}

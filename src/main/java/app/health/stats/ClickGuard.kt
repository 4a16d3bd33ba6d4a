package app.health.stats

object ClickGuard {

    private const val MIN_CLICK_INTERVAL = 300L // ms
    private var lastClickTime: Long = 0

    /**
     * Returns true if the current click should be ignored (too fast after the previous one).
     */
    fun isRapidClick(): Boolean {
        val now = System.currentTimeMillis()
        val delta = now - lastClickTime
        // Ignored clicks keep lastClickTime, so the 300 ms window runs from the last accepted
        // click.
        return if (delta in 1..MIN_CLICK_INTERVAL) {
            true
        } else {
            lastClickTime = now
            false
        }
    }
}

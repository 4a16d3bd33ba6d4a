package app.shortvideo.guide

object ClickDebouncer {
    private var lastClickTime: Long = 0

    // True when called again within 300 ms of the last accepted click.
    fun isRapidClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeDelta = currentTime - lastClickTime
        // Gaps under 1 ms, including a clock that moved backwards, are accepted like gaps over 300
        // ms.
        if (1L > timeDelta || 300 < timeDelta) {
            lastClickTime = currentTime
            return false
        }
        return true
    }
}

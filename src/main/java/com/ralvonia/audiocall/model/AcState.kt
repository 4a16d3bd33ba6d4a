/*
 * Call lifecycle states, each carrying an integer code from 1 to 5.
 */
package com.ralvonia.audiocall.model

enum class AcState(var state: Int) {
    BEFORE_CONNECT(1),
    CONNECTING(2),
    CONNECTED(3),
    CONNECT_END(4),
    IDLE(5);

    companion object {
        /**
         * Maps a code back to its state; any other code, such as 0, yields null.
         */
        fun valueOf(value: Int): AcState? {
            return when (value) {
                1 -> BEFORE_CONNECT
                2 -> CONNECTING
                3 -> CONNECTED
                4 -> CONNECT_END
                5 -> IDLE
                else -> null
            }
        }
    }
}

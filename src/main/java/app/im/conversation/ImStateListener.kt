/*
 * Callbacks that report when an IM call starts and when it is hung up.
 */
package app.im.conversation

interface ImStateListener {

    /**
     * im通话开始
     */
    fun onCallStarted()

    /**
     * im挂断
     */
    fun onCallEnded()
}

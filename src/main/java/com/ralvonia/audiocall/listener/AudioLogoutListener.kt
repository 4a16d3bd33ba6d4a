/*
 * Declares two callbacks: interrupting the current call and closing the screen.
 */
package com.ralvonia.audiocall.listener

interface AudioLogoutListener {

    /**
     * 打断通话
     */
    fun interruptCall()

    /**
     * 关闭界面
     */
    fun closeAct()
}

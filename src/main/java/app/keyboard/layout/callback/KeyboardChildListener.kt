/*
 * KeyboardAdjuster calls these after hiding a panel and after resize steps.
 */
package app.keyboard.layout.callback

interface KeyboardChildListener {
    fun onHideFinished()

    fun onShowFinished()
}

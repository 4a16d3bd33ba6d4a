/*
 * Declares one release() method for implementers to free what they hold.
 */
package app.mall.presenter

interface Destroyable {
    fun release()
}

/*
 * Immutable pair of an int location and an int length, read through getters.
 */
package app.geometry

class IntRange(private val location: Int,private val length: Int) {

    fun getLength(): Int {
        return length
    }

    fun getLocation(): Int {
        return location
    }
}

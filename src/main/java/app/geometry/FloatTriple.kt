/*
 * Immutable holder of two float coordinates and one associated float value, read through getters.
 */
package app.geometry

class FloatTriple(private val x: Float,private val y: Float,private val value: Float) {

    fun getX(): Float {
        return x
    }

    fun getY(): Float {
        return y
    }

    fun getValue(): Float {
        return value
    }

}

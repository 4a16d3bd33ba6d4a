/*
 * Immutable rectangle in doubles, given by its origin x and y plus width and height, read through
 * getters.
 */
package app.geometry

class RectDouble(private val x: Double,private val y: Double,private val width: Double,private val height: Double) {

    fun getHeight(): Double {
        return height
    }

    fun getWidth(): Double {
        return width
    }

    fun getX(): Double {
        return x
    }

    fun getY(): Double {
        return y
    }
}

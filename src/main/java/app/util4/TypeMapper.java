/*
 * Maps the input 3 to 4 and every other int to 1.
 */
package app.util4;

public class TypeMapper {
    public static int mapType(int vssPlayback) {
        return vssPlayback == 3 ? 4 : 1;
    }
}

/*
 * Generic contract exposing two accessors, get and peek, each returning T.
 */
package g.w.imageloader;

public interface Provider<T> {
    T get();
    T peek();
}

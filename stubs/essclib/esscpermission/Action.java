// Stand-in for the Pingan ESSC SDK (essclib), which cannot be had here: a permission-result callback.
package essclib.esscpermission;

public interface Action<T> {
    void onAction(T data);
}

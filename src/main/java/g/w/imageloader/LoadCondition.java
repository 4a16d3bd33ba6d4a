/*
 * Generic contract: an active flag and a test of one model.
 */
package g.w.imageloader;

public interface LoadCondition<T> {

    boolean isActive();


    boolean matches(T model);
}

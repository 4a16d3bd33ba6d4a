/*
 * Null-tolerant forEach: a null list is ignored, otherwise each element is passed in order to the
 * Consumer.
 */
package app.mall.util;

import androidx.core.util.Consumer;

import java.util.List;

public class ListUtils {
    public static <T> void forEach(List<T> list, Consumer<? super T> action) {
        if (list == null) {
            return;
        }
        for (T element : list) {
            action.accept(element);
        }
    }
}

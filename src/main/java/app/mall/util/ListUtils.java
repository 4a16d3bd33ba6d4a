package app.mall.util;

import d.j.q.c_2;

import java.util.List;

public class ListUtils {
    /**
     * A null list is a no-op. action must be non-null for a non-empty list.
     */
    public static <T> void forEach(List<T> list, c_2<? super T> action) {
        if (list == null) {
            return;
        }
        for (T element : list) {
            action.accept(element);
        }
    }
}

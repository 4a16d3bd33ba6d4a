/*
 * Runs an action on each list element in order; a null list does nothing, while a null action
 * throws on the first element.
 */
package com.jk.mall.utils;

import androidx.core.util.Consumer;

import java.util.List;

public class MallMapUtils {


    public static <T> void forEach(List<T> list, Consumer<? super T> action) {
        if (list == null) {
            return;
        }
        for (T t : list) {
            action.accept(t);
        }
    }
}

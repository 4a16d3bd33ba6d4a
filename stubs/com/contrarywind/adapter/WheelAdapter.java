// Stand-in for WheelView 4.x (com.contrarywind, part of Android-PickerView), not served by Maven Central: only what this app calls.
package com.contrarywind.adapter;

/** The items a WheelView shows. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
